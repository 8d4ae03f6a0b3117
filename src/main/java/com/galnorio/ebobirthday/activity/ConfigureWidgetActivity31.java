/*
 * Widget setup variant whose form starts with an empty title, compact mode checked and the
 * BGSTYLE_UGLY background.
 */
package com.galnorio.ebobirthday.activity;

import android.os.Bundle;

public class ConfigureWidgetActivity31 extends ConfigureWidgetActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleEditText.setText("");
        compactModeView.setChecked(true);
        bgSpinner.setSelection(BGSTYLE_UGLY);
    }
}
