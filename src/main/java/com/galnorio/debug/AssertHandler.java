package com.galnorio.debug;

/**
 * Receives the assertion failures reported by {@link Debug}.
 */
public interface AssertHandler {
    /**
     * Implementations may return instead of throwing, so code in Debug runs on after a failed
     * check.
     */
    void throwAssertion(String message);
}
