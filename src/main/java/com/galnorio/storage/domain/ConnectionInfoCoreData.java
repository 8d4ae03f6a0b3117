/*
 * Immutable value holding a connection's display name, email and photo URI, each of which may be
 * null. It is built through an AutoValue builder, either directly or by fromJson reading the same
 * keys that ConnectionInfo writes.
 */
package com.galnorio.storage.domain;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import org.json.JSONException;
import org.json.JSONObject;

@AutoValue
public abstract class ConnectionInfoCoreData {
    // Core data for connection info.

    private static final String CI_ID = "ci_id";
    /**
     * These must match the key strings in ConnectionInfo, because fromJson reads JSON written
     * there.
     */
    private static final String CI_DISPLAY_NAME = "ci_display_name";
    private static final String CI_EMAIL = "ci_email";
    private static final String CI_PHOTO_URI = "ci_photo_uri";

    @Nullable
    abstract String displayName();
    @Nullable
    abstract String emailAddress();
    @Nullable
    abstract Uri userImage();

    /**
     * Reads only name and email; userImage is never set here, so it stays null even when a photo
     * key is present.
     */
    public static ConnectionInfoCoreData fromJson(JSONObject standardInfo) {
        Builder builder = builder();
        builder.displayName(getJsonString(standardInfo, CI_DISPLAY_NAME));
        builder.emailAddress(getJsonString(standardInfo, CI_EMAIL));

        return builder.build();
    }

    public static Builder builder() {
        return new AutoValue_ConnectionInfoCoreData.Builder();
    }

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder displayName(String displayName);
        public abstract Builder emailAddress(String emailAddress);
        public abstract Builder userImage(Uri userImage);

        public abstract ConnectionInfoCoreData build();
    }


    /**
     * Turns a missing key into null instead of throwing, so an absent name or email simply becomes
     * null.
     */
    private static String getJsonString(JSONObject standardInfo, String key) {
        try {
            return standardInfo.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }
}
