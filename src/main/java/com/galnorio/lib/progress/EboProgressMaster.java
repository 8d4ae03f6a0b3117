/*
 * Callbacks for reporting progress messages, detailed log lines, an error and a success.
 */
package com.galnorio.lib.progress;

public interface EboProgressMaster {

    void onProgressLog(String str);

    void onProgressDetailLog(String detailLog);

    void onProgressErrorOccured(String error);

    void onProgressSuccessful(String success);
}
