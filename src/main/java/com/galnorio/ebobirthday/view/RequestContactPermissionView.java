/*
 * Inflated prompt with allow and deny buttons for contacts access. Allow builds a contacts
 * PermissionRequest that carries the granted callback and passes it to the injected
 * PermissionHandler for the hosting activity. Deny stores a DENIED preference and then runs the
 * denied callback. Both callbacks are read at click time, so they must be set before the user
 * taps.
 */
package com.galnorio.ebobirthday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.galnorio.core.Ui;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.permissions.PermissionRequest;

import javax.inject.Inject;

public class RequestContactPermissionView extends Hilt_RequestContactPermissionView {
    @Inject
    PermissionHandler permissionHandler;

    private Runnable onPermissionGranted;
    private Runnable onPermissionDenied;

    public RequestContactPermissionView(Context context) {
        super(context);
        init(context);
    }

    public RequestContactPermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RequestContactPermissionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RequestContactPermissionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this view itself, so the layout's views become its children, and every
        // constructor does the same wiring.
        final View view = LayoutInflater.from(context).inflate(R.layout.view_request_contact_permission, this);

        view.findViewById(R.id.allow_contacts).setOnClickListener((v) -> allowContacts());
        view.findViewById(R.id.deny_contacts).setOnClickListener((v) -> denyContacts());
    }

    public void setOnPermissionGranted(Runnable onPermissionGranted) {
        this.onPermissionGranted = onPermissionGranted;
    }

    public void setOnPermissionDenied(Runnable onPermissionDenied) {
        this.onPermissionDenied = onPermissionDenied;
    }

    private void allowContacts() {
        // onPermissionGranted is captured when the request is built, so replacing it later does
        // not change a request already sent.
        final PermissionRequest request = new PermissionRequest.Builder(Permission.CONTACTS)
                .setOnGranted(onPermissionGranted)
                .build();
        permissionHandler.request(Ui.getActivity(getContext()), request);
    }

    private void denyContacts() {
        // The preference is written before the callback runs, so the callback already sees the
        // denied state.
        permissionHandler.setPermissionPreference(getContext(), Permission.CONTACTS,
                PermissionHandler.GrantState.DENIED);
        if (onPermissionDenied != null) {
            onPermissionDenied.run();
        }
    }
}
