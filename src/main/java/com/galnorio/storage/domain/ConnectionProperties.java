package com.galnorio.storage.domain;

public interface ConnectionProperties {
    /**
     * @return true if this connection has shared elements, false if not.
     */
    boolean hasShared();
}
