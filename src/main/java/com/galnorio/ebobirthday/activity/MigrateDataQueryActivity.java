/*
 * Shows the activity_migrate_data_query layout and does nothing more.
 */
package com.galnorio.ebobirthday.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galnorio.ebobirthday.R;

public class MigrateDataQueryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migrate_data_query);
    }
}
