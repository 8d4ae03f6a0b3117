/*
 * Declares a generic class with no fields or methods.
 */
package com.galnorio.storage.domain;

public class FirebaseGoogleConnectionInfo<T> {
}
