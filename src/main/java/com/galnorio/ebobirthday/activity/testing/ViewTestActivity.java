package com.galnorio.ebobirthday.activity.testing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galnorio.ebobirthday.R;

/**
 * A class to test the layout of fragments. This allow testing parts of the UI or full
 * fragments without messing with pushing the UI into the object structure.
 */
public class ViewTestActivity extends AppCompatActivity {
    public static final String EXTRA_LAYOUT_ID = "ViewTestActivity.layout_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.CustomWhite);

        int layoutId = getIntent().getIntExtra(EXTRA_LAYOUT_ID, R.layout.view_test_layout);

        // A caller-supplied layout is shown. Without the extra, the default layout is shown.
        setContentView(layoutId);
    }

}
