/*
 * Builds Bundles of analytics parameters, either a single boolean entry or a chain of typed
 * entries through Builder. Booleans are always stored as the strings true or false rather than as
 * Bundle booleans, while ints and longs keep their numeric types.
 */
package com.galnorio.analytics;

import android.os.Bundle;

public class AnalyticsValues {
    public static Bundle create(String key, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, Boolean.toString(value));

        return bundle;
    }

    public static class Builder {
        private final Bundle bundle = new Bundle();

        public Builder add(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public Builder add(String key, int value) {
            bundle.putInt(key, value);
            return this;
        }

        public Builder add(String key, long value) {
            bundle.putLong(key, value);
            return this;
        }

        public Builder add(String key, boolean value) {
            bundle.putString(key, Boolean.toString(value));
            return this;
        }

        /**
         * Returns the builder's own Bundle, not a copy, so later add calls still change it.
         */
        public Bundle create() {
            return bundle;
        }
    }

    public static Builder create() {
        return new Builder();
    }
}
