/*
 * Abstract accessors describe an account's display name, email and image.
 */
package com.galnorio.storage.domain;

public abstract class Account {
    public abstract String displayName();
    public abstract String email();
    public abstract String image();
}
