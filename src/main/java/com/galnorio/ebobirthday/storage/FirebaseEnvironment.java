package com.galnorio.ebobirthday.storage;

public class FirebaseEnvironment {

    /**
     * isStaging returns this constant, so getFirebaseUrl picks the staging URL only when this is
     * true.
     */
    private static final boolean IS_DEBUG = false;

    private static final String FIREBASE_URL =
            "https://app-db.example/";
    private static final String FIREBASE_STAGING_URL =
            "https://app-db-dev.example/";
    private static final String FIREBASE_LOCAL_URL =
            "https://app-db-local.example/";

    /** @return the server URL to connect to, depending on whether the
     *          staging environment is used. */
    public static String getFirebaseUrl() {
        return isStaging() ?
                FIREBASE_STAGING_URL : FIREBASE_URL;
    }

    /** @return the URL of the local server. */
    public static String getFirebaseLocalUrl() {
        // The local URL does not depend on the staging flag.
        return FIREBASE_LOCAL_URL;
    }

    /** @return true if a staging environment should be used. */
    public static boolean isStaging() {
        return IS_DEBUG;
    }

}
