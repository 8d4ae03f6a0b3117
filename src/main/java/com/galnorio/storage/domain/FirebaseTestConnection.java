package com.galnorio.storage.domain;

/**
 * Encapsulates basic configuration settings for Firebase test connections.
 *
 * Right now, no settings are required, but let's build the infrastructure
 * anyway.
 */
public class FirebaseTestConnection {
}
