/*
 * Empty type; getCallHierarchy in both log message classes returns null.
 */
package com.galnorio.ebologger.model;

@SuppressWarnings("unused")
public class CallHierarchy {
    // TODO: Model
}
