// Stand-in for Firebase core (not served): a holder of an app's keys, ids and URLs.
package com.google.firebase;

import android.content.Context;
import android.content.res.Resources;

/**
 * Any field may be left null here, with no check on the API key or application id.
 */
public final class FirebaseOptions {
    private final String apiKey;
    private final String applicationId;
    private final String databaseUrl;
    private final String gcmSenderId;
    private final String storageBucket;

    private FirebaseOptions(Builder b) {
        apiKey = b.apiKey;
        applicationId = b.applicationId;
        databaseUrl = b.databaseUrl;
        gcmSenderId = b.gcmSenderId;
        storageBucket = b.storageBucket;
    }

    /** Reads the app's string resources of the usual names; a missing one stays null. */
    public static FirebaseOptions fromResource(Context context) {
        // Gives options with null fields even when google_app_id is absent, where the library
        // returns null.
        return new Builder()
                .setApiKey(string(context, "google_api_key"))
                .setApplicationId(string(context, "google_app_id"))
                .setDatabaseUrl(string(context, "firebase_database_url"))
                .setGcmSenderId(string(context, "gcm_defaultSenderId"))
                .setStorageBucket(string(context, "google_storage_bucket"))
                .build();
    }

    private static String string(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : res.getString(id);
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getDatabaseUrl() {
        return databaseUrl;
    }

    public String getGcmSenderId() {
        return gcmSenderId;
    }

    public String getStorageBucket() {
        return storageBucket;
    }

    public static final class Builder {
        private String apiKey;
        private String applicationId;
        private String databaseUrl;
        private String gcmSenderId;
        private String storageBucket;

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            this.databaseUrl = databaseUrl;
            return this;
        }

        public Builder setGcmSenderId(String gcmSenderId) {
            this.gcmSenderId = gcmSenderId;
            return this;
        }

        public Builder setStorageBucket(String storageBucket) {
            this.storageBucket = storageBucket;
            return this;
        }

        public FirebaseOptions build() {
            // Builds without an application id, which the library refuses.
            return new FirebaseOptions(this);
        }
    }
}
