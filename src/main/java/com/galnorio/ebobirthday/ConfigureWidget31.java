package com.galnorio.ebobirthday;

import android.os.Bundle;

/**
 * Configuration activity for Widget
 * 
 *
 */
public class ConfigureWidget31 extends ConfigureWidget {

    /**
     * Initializes the configuration with different defaults.
     * 
     * @param savedInstanceState Last instance state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
         // Must run first, because the base onCreate creates the views whose defaults are changed
         // below.
         super.onCreate(savedInstanceState);

        // Set different default values
        titleEditText.setText("");
        compactModeView.setChecked(true);
        bgSpinner.setSelection(2);

    }
}
