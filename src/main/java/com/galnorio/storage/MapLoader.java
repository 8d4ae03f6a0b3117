/*
 * Loads a whole keyed map in one call, wrapped in a Result.
 */
package com.galnorio.storage;

import com.galnorio.ebocore.tasks.Result;

import java.util.Map;

public interface MapLoader<KeyType, Type> {
    Result<Map<KeyType, Type>> load();
}
