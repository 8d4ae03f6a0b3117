/*
 * Declares an empty public class with no fields or methods.
 */
package com.galnorio.storage.domain;

public class FirebaseEmailConnectionInfo {
}
