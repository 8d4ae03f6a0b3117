/*
 * Holds UI state for a Facebook import screen as three LiveData values: a logged-in flag starting
 * at false, a maximum progress starting at 1 and a current progress starting at 0. startImport
 * flips the flag to true, and the getters expose each value to observers without letting them set
 * it.
 */
package com.galnorio.ebobirthday.view.presentation;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galnorio.ebologger.EboLogger;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class FacebookImportActivityViewModel extends ViewModel {
    private final EboLogger logger = EboLogger.get(this);

    /**
     * Initial values are given in the constructor calls, so getValue returns false here rather
     * than null before anything is set.
     */
    private final MutableLiveData<Boolean> isLoggedIn = new MutableLiveData<>(false);
    private final MutableLiveData<Integer> maxProgress = new MutableLiveData<>(1);
    private final MutableLiveData<Integer> currentProgress = new MutableLiveData<>(0);

    private final Application application;

    @Inject
    public FacebookImportActivityViewModel(Application application) {
        this.application = Preconditions.checkNotNull(application);

        if (isLoggedIn.getValue()) {
            startImport();
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread; observers of getIsLoggedIn then
     * receive true.
     */
    public void startImport() {
        isLoggedIn.setValue(true);
    }

    /**
     * Returned as LiveData so callers can observe the flag but cannot change it.
     */
    public LiveData<Boolean> getIsLoggedIn() {
        return isLoggedIn;
    }

    public LiveData<Integer> getMaxProgress() {
        return maxProgress;
    }

    public LiveData<Integer> getCurrentProgress() {
        return currentProgress;
    }
}
