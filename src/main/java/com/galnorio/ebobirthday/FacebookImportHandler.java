/*
 * Callbacks through which an import reports log lines, an error, or its finish.
 */
package com.galnorio.ebobirthday;

interface FacebookImportHandler {
    void logMessage(String text);
    void onError();
    void onFinish();
}
