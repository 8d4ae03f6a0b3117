/*
 * Activity that applies the user's theme from the injected preferences when it is created, and
 * logs its creation and destruction; it does nothing else.
 */
package com.galnorio.ebobirthday.bgjobs;

import android.os.Bundle;
import android.util.Log;

import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import javax.inject.Inject;

public class TestPrep extends Hilt_TestPrep {
    private static final String TAG = "EboTestPrep";

    @Inject
    PreferenceInterface preferenceInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Hilt base class injects preferenceInterface by the time this returns, so the themed
        // setup below can use it.
        super.onCreate(savedInstanceState);

        // Set the correct theme before anything is done.
        ThemeUtils.setLocalStyle(this, preferenceInterface);

        Log.v(TAG, "Test Prep - create");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.v(TAG, "Test Prep - destroy");
     }
}
