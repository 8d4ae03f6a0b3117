/*
 * Shows a dialog asking for an event type name and passes a non-empty name to an
 * OnCreateEventTypeListener. showDialog builds the fragment with the listener. onCreateDialog sets
 * up the OK and Cancel buttons, and onResume finds the name field and makes the keyboard's Done or
 * Enter key confirm the same way OK does. The listener is held only in a field, so an instance
 * made through the no-argument constructor never reports a name.
 */
package com.galnorio.ebobirthday.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.galnorio.ebobirthday.R;

/**
 * Dialog Fragment to create an Event Type.
 */
public class CreateEventTypeDialogFragment extends DialogFragment {
    public interface OnCreateEventTypeListener {
        void onCreateEventType(String eventTypeString);
    }

    public CreateEventTypeDialogFragment(final OnCreateEventTypeListener onCreateEventTypeListener) {
        this.onCreateEventTypeListener = onCreateEventTypeListener;
    }

    public CreateEventTypeDialogFragment() {
        this(null);
    }

    public static void showDialog(final FragmentActivity activity,
                                  final OnCreateEventTypeListener onCreateEventTypeListener) {
        new CreateEventTypeDialogFragment(onCreateEventTypeListener).show(
                activity.getSupportFragmentManager(), "createEventType");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Looked up here rather than in onCreateDialog, because the dialog's content view exists
        // only after the dialog has been shown.
        eventTypeNameView = getDialog().findViewById(R.id.event_type_name);
        eventTypeNameView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // On Enter, dismiss the dialog and create the event type
                dismiss();
                // Runs after dismiss: the field still holds the EditText, so its text is read
                // normally. The null and 0 only fill the button-click signature.
                createEventType(null, 0);
                return true;
            }

            return false;
        });
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(getActivity());
        alertDialogBuilder
                .setMessage(R.string.create_event_type_message)
                .setView(R.layout.create_event_type_message_dialog)
                .setPositiveButton(R.string.okay, this::createEventType)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dismiss());

        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.setOnShowListener((dialogInterface) -> eventTypeNameView.requestFocus());
        return dialog;
    }

    private void createEventType(final DialogInterface dialog, final int which) {
        final String eventTypeString = eventTypeNameView.getText().toString();
        // Empty text or a missing listener ends here without a report; the dialog is closed either
        // way.
        if (eventTypeString.isEmpty() || onCreateEventTypeListener == null) {
            return;
        }

        onCreateEventTypeListener.onCreateEventType(eventTypeString);
    }

    private final OnCreateEventTypeListener onCreateEventTypeListener;
    private EditText eventTypeNameView;
}
