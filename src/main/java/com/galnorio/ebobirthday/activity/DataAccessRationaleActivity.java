/*
 * Shows the permission-rationale layout through view binding and closes the screen when its okay
 * button is tapped, without recording any choice.
 */
package com.galnorio.ebobirthday.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galnorio.ebobirthday.databinding.ActivityPermissionRationaleBinding;

public class DataAccessRationaleActivity extends AppCompatActivity {
    private ActivityPermissionRationaleBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPermissionRationaleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.okay.setOnClickListener((view)-> finish());
    }
}
