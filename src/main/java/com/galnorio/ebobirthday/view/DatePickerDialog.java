/*
 * Shows a BirthdayPicker in an alert dialog with OK and Cancel buttons. The picker is given this
 * dialog as its change listener, so every date change lands in onDateChanged and retitles the
 * dialog, and the constructor sets the first title itself. The OnDateSetListener is called from
 * onClick only for OK, with the picker and its current date.
 */
package com.galnorio.ebobirthday.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.galnorio.ebobirthday.databinding.DatePickerDialogBinding;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.view.presentation.BirthdayPickerPresentation;

/**
 * Dialog around a BirthdayPicker. The title shows the date as it is picked; the listener only
 * hears of it when the user confirms.
 */
public class DatePickerDialog extends AlertDialog
        implements DialogInterface.OnClickListener,
        BirthdayPickerPresentation.OnDateChangedListener {

    public interface OnDateSetListener {
        void onDateSet(BirthdayPicker picker, SimpleDate date);
    }

    private final DatePickerDialogBinding binding;
    private final DateFormatter dateFormatter;
    private final OnDateSetListener onDateSetListener;

    /**
     * style 0 takes the dialog theme of the context.
     */
    public DatePickerDialog(ContextThemeWrapper context,
                            DateFormatter dateFormatter,
                            int style,
                            OnDateSetListener onDateSetListener,
                            SimpleDate date,
                            boolean yearOptional) {
        super(context, style);
        this.dateFormatter = dateFormatter;
        this.onDateSetListener = onDateSetListener;

        // Inflated through getContext(), the dialog's own themed context, so the views take the
        // theme chosen by style.
        binding = DatePickerDialogBinding.inflate(LayoutInflater.from(getContext()));
        setView(binding.getRoot());
        setButton(BUTTON_POSITIVE, getContext().getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, getContext().getString(android.R.string.cancel), this);

        binding.datePicker.init(date, yearOptional, dateFormatter, this);
        // Reads the date back from the picker, so the first title shows what init actually set.
        onDateChanged(binding.datePicker.getDate());
    }

    @Override
    public void onDateChanged(SimpleDate date) {
        setTitle(dateFormatter.dateToString(date));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel reaches here too and does nothing; with a null listener, OK only closes the
        // dialog.
        if (which == BUTTON_POSITIVE && onDateSetListener != null) {
            onDateSetListener.onDateSet(binding.datePicker, binding.datePicker.getDate());
        }
    }
}
