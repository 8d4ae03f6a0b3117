/*
 * View model whose only action, login, writes an info log entry marked as user interaction when
 * the sign-in button is pressed; it starts no sign-in itself.
 */
package com.galnorio.ebobirthday.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.galnorio.ebologger.EboLogger;

public class PickDataStorageActivityViewModel extends AndroidViewModel {
    private final EboLogger logger = EboLogger.get(this);

    public PickDataStorageActivityViewModel(Application context) {
        super(context);
    }

    public void login() {
        logger.info().marker("USER INTERACTION").log("Sign in button pressed");
    }
}
