package com.galnorio.ebologger.model;

/**
 * Placeholder with no members; getMarker returns null for now.
 */
@SuppressWarnings("unused")
public class TrackedMarker {
    // TODO: Identification
    // TODO: Loggable (used for exceptions)
    // TODO: Named
    // TODO: HasSource
    // TODO: HasParent
}
