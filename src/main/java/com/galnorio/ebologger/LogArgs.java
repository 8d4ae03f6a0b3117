/*
 * pii ignores its argument and always returns the placeholder "[PII]".
 */
package com.galnorio.ebologger;

public class LogArgs extends LogArgsBase {
    public static String pii(String value) {
        return "[PII]";
    }
}
