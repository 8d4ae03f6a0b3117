package com.galnorio.ebologger;

/**
 * Both helpers map null to "(null)" so building a log line does not throw.
 */
public class LogArgsBase {
    /** Safely create a string representation of an object. */
    public static String string(Object object) {
        return (object == null) ? "(null)" : object.toString();
    }

    /** Add a safety in case string input is null. */
    public static String nullable(String nullableString) {
        return (nullableString == null) ? "(null)" : nullableString;
    }
}
