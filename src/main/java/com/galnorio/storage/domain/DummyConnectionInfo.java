/*
 * A connection whose account operations do nothing or finish at once. It reports itself as always
 * connected, gives "dummy" as both its user id and its connection type name, and has neither a
 * blob store nor a storage object to offer. Callers that read getBlobStore or createStorage must
 * therefore handle null.
 */
package com.galnorio.storage.domain;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.galnorio.storage.blobs.BlobStore;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class DummyConnectionInfo<T> extends ConnectionInfo<T> {

    public DummyConnectionInfo(Context context) {
        super(context);
    }

    @Override
    public String getUserId() {
        return "dummy";
    }


    @Override
    public boolean isConnected() {
        // Because this is always true, Domain.loginShared returns before it calls login on this
        // connection, and login here would do nothing anyway.
        return true;
    }

    @Override
    public BlobStore getBlobStore() {
        return null;
    }

    @Override
    public void deleteUser(final String userId) {

    }

    @Override
    public void login(
            final Context context,
            final FragmentActivity activity,
            final ActivityResultLauncher<Intent> resultLauncher,
            final boolean interactive,
            final String instanceId) {

    }

    @Override
    public void logout(final Context context, final FragmentActivity activity) {

    }

    @Override
    public ListenableFuture<Void> revokeAccess(
            final Context context, final FragmentActivity activity) {
        // The future is already complete with a null value. When Domain.revokeAccess combines it
        // with another future, only the other one can delay or fail the result.
        return Futures.immediateFuture(null);
    }

    @Override
    public ListenableFuture<Void> wipe() {
        return Futures.immediateFuture(null);
    }

    @Override
    public ListenableFuture<Void> deleteAll() {
        return Futures.immediateFuture(null);
    }

    @Override
    public boolean isThisUser(final String userId) {
        // No id matches, not even "dummy" from getUserId.
        return false;
    }


    @Override
    public T createStorage() {
        return null;
    }

    @Override
    public String getConnectionTypeName() {
        return "dummy";
    }
}
