/*
 * Creates connection infos of one type, from saved JSON or fresh.
 */
package com.galnorio.storage.domain;

import org.json.JSONObject;

public interface ConnectionInfoFactory<T> {
    ConnectionInfo<T> createFromJson(JSONObject data);
    String getIdentifier();
    ConnectionInfo<T> createDefaultInstance();
}
