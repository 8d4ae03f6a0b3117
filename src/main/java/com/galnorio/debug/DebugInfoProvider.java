package com.galnorio.debug;

/**
 * Interface implemented by objects that can report their state into a common
 * DebugInfo structure.
 */
public interface DebugInfoProvider {
    /**
     * DebugInfo.add(String, Object) calls this to nest the provider's state under a key.
     */
    DebugInfo getDebugInfo();
}
