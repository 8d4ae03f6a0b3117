package com.galnorio.ebologger.model;

/**
 * Pre-defined log markers. Markers are special strings used to help organize
 * logs obtained from potentially multiple threads.
 */
public class Markers {
    /**
     * Marker for log messages that originate from user interaction.
     */
    public static final String USER_INTERACTION = "USER INTERACTION";
}
