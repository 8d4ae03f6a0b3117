/*
 * Shows the login prompt only while the view model reports that the user is not logged in.
 * updateUi reads the view model's current logged-in value each time it runs. onIsLoggedInChanged
 * ignores its argument and defers to updateUi.
 */
package com.galnorio.ebobirthday.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galnorio.ebobirthday.databinding.ActivityFacebookImportBinding;
import com.galnorio.ebobirthday.view.presentation.FacebookImportActivityViewModel;

public class FacebookImportActivity extends Hilt_FacebookImportActivity {

  private ActivityFacebookImportBinding binding;
  private FacebookImportActivityViewModel viewModel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void onIsLoggedInChanged(Boolean isLoggedIn) {
    updateUi();
  }

  private void updateUi() {
    boolean isLoggedIn = viewModel.getIsLoggedIn().getValue();
    // INVISIBLE hides the prompt but keeps its space in the layout.
    binding.loginPrompt.setVisibility(isLoggedIn ? View.INVISIBLE : View.VISIBLE);
  }
}
