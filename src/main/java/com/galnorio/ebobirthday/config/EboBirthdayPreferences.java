/*
 * Reads the CSV delimiter setting from the shared preference store under "CsvDelimiter", passing a
 * comma as the default for when no delimiter has been saved.
 */
package com.galnorio.ebobirthday.config;

import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.google.common.base.Preconditions;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EboBirthdayPreferences {
    private static final String PREFERENCE_CSV_DELIMITER = "CsvDelimiter";
    private final PreferenceInterface preferenceInterface;

    @Inject
    public EboBirthdayPreferences(PreferenceInterface preferenceInterface) {
        this.preferenceInterface = Preconditions.checkNotNull(preferenceInterface);
    }

    public String getCsvDelimiter() {
        return preferenceInterface.getString(PREFERENCE_CSV_DELIMITER, ",");
    }
}
