package com.galnorio.ebologger.model;

/**
 * Placeholder with no members; getThread returns null for now.
 */
@SuppressWarnings("unused")
public class TrackedThread {
    // TODO: Thread id
    // TODO: Thread name
}
