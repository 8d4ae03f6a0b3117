/*
 * Tracks the current connection info of one storage subdomain and mirrors its login state into a
 * LiveData of its own, so observers of getState need not re-subscribe when the connection changes.
 * An observer registered with observeForever copies each login state of the current connection
 * into state. setConnectionInfo moves that observer from the old connection to the new one.
 * Activity results from the launcher go to whichever connection is current when they arrive, and
 * the model data is set by callers.
 */
package com.galnorio.storage.domain;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A storage subdomain that holds the data and login state of its current connection info.
 */
public class SubDomain<ModelType, StorageType> {

    /**
     * Starts as LOGGED_OUT and returns to it whenever the connection info is cleared.
     */
    private final MutableLiveData<LoginState> state =
            new MutableLiveData<>(LoginState.create(LoginState.State.LOGGED_OUT));
    /**
     * Kept in one field so the same instance can later be passed to removeObserver; a fresh method
     * reference would not match it.
     */
    private final Observer<LoginState> stateObserver = this::onConnectionInfoStateChange;

    /** The connection we are currently controlling. */
    private final MutableLiveData<ConnectionInfo<StorageType>> connectionInfo;

    /** The data for the current storage connection. */
    private ModelType data = null;

    ConnectionInfo<StorageType> getConnectionInfo() {
        return connectionInfo.getValue();
    }

    /**
     * A null target leaves state at LOGGED_OUT and registers no observer.
     */
    SubDomain(ConnectionInfo<StorageType> targetValue) {
        this.connectionInfo = new MutableLiveData<>(targetValue);
        if (targetValue != null) {
            targetValue.getLoginState().observeForever(stateObserver);
        }
    }

    public ModelType getData() {
        return data;
    }

    public void setData(ModelType data) {
        this.data = data;
    }

    public LiveData<LoginState> getState() {
        return state;
    }

    public LiveData<ConnectionInfo<StorageType>> getConnectionInfoLiveData() {
        return connectionInfo;
    }

    /**
     * Each result goes to the connection current at that time, not the one current at
     * registration; Android requires this registration before the activity is started.
     */
    public ActivityResultLauncher<Intent> createActivityLauncher(FragmentActivity activity) {
        return activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onActivityResult);
    }

    private void onActivityResult(ActivityResult activityResult) {
        if (connectionInfo.getValue() != null) {
            connectionInfo.getValue().onActivityResult(activityResult);
        }
    }

    /** Called to set a new connection info for this subdomain. */
    public void setConnectionInfo(ConnectionInfo<StorageType> newConnectionInfo) {
        // The old connection must be unhooked, because an observeForever observer stays attached
        // and would keep overwriting state.
        if (connectionInfo.getValue() != null) {
            connectionInfo
                    .getValue()
                    .getLoginState()
                    .removeObserver(stateObserver);
        }

        connectionInfo.setValue(newConnectionInfo);

        if (newConnectionInfo == null) {
            state.setValue(LoginState.create(LoginState.State.LOGGED_OUT));
        } else {
            // No state is set here: observeForever delivers the new connection's current login
            // state at once if it has one.
            newConnectionInfo
                    .getLoginState()
                    .observeForever(stateObserver);
        }
    }

    private void onConnectionInfoStateChange(LoginState newState) {
        state.setValue(newState);
    }
}
