/*
 * Holds a ModelBinder that outlives the fragments using it and runs initFromBundle once, with
 * empty hooks for resume and pause.
 */
package com.galnorio.ebocore.view.binder;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;

/**
 * View model working with lifecycle-aware data binders.
 */
public class BindingViewModel extends AndroidViewModel {
    private final ModelBinder modelBinder = new ModelBinder();
    private boolean isCreated;

    public BindingViewModel(Application application) {
        super(application);
    }

    protected ModelBinder getModelBinder() {
        return modelBinder;
    }

    public void onCreate(Bundle savedInstanceState, Bundle args) {
        // Later onCreate calls, such as from a recreated fragment, are ignored so earlier state is
        // not overwritten.
        if (!isCreated) {
            initFromBundle(savedInstanceState, args);
            isCreated = true;
        }
    }

    protected void initFromBundle(Bundle savedInstanceState, Bundle args) {

    }

    protected void onResume() {

    }

    protected void onPause() {

    }
}
