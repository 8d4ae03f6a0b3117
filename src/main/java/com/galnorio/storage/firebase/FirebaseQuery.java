/*
 * Declares an empty class with no fields or methods.
 */
package com.galnorio.storage.firebase;

public class FirebaseQuery {
}
