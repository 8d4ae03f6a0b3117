package com.galnorio.storage.domain;

/**
 * Encapsulates settings for Readonly local mode.
 *
 * Right now, no settings are required, but let's build the infrastructure
 * anyway.
 */
public class FirebaseReadonlyConnectionInfo {
}
