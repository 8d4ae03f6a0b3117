/*
 * Converts strings into keys with create and turns keys back into strings with reverse.
 */
package com.galnorio.storage;

public interface BidirectionalKeyFactory<KeyType> {
    KeyType create(String input);
    String reverse(KeyType input);
}
