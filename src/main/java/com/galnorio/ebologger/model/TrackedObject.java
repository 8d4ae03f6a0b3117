package com.galnorio.ebologger.model;

/**
 * Placeholder with no members; getObject returns null for now.
 */
@SuppressWarnings("unused")
public class TrackedObject {
    // TODO: Identification
    // TODO: Loggable
}
