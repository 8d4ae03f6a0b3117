/*
 * Empty type; getContext in both log message classes returns null.
 */
package com.galnorio.ebologger.model;

@SuppressWarnings("unused")
public class TrackedContext {
    // TODO: Model.
}
