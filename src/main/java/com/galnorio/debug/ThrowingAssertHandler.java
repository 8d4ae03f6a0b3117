/*
 * Assertion handler whose throwAssertion returns without acting on the message.
 */
package com.galnorio.debug;

public class ThrowingAssertHandler implements AssertHandler {
    @Override
    public void throwAssertion(String message) {
        // Fakely throw.
    }
}
