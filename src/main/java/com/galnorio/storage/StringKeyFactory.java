/*
 * Identity key factory in which each key string is the key itself; instance() returns one shared
 * stateless object.
 */
package com.galnorio.storage;

public class StringKeyFactory implements KeyFactory<String> {
    private static final StringKeyFactory SINGLETON = new StringKeyFactory();
    public static StringKeyFactory instance() { return SINGLETON; }

    @Override
    public String create(String keyString) {
        return keyString;
    }

}
