package com.galnorio.storage.domain;

/**
 * A resolvable problem has occurred, but is still considered a network error.
 */
public class ResolvableNetworkErrorException extends Exception {
}
