package com.galnorio.ebobirthday.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.model.SimpleDate;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.Date;

import javax.inject.Inject;

/**
 * Compound view with a date button that opens a picker and a button that either deletes the date
 * or restores the last deleted one.
 */
@AndroidEntryPoint
public class EditableDateView extends Hilt_EditableDateView {
    public interface OnDateChangeListener {
        /** This is called when the date of the edit view is changed. */
        void onDateChange(SimpleDate date);
    }

    @Inject
    DateFormatter dateFormatter;

    // Button showing the date; clicking it opens the date picker.
    private Button dateEntryField;

    // Button that either deletes or undeletes the date.
    private ImageButton mDeleteUndoButton;

    /**
     * Null means no date is set.
     */
    private SimpleDate mDate;

    private OnDateChangeListener mOnDateChangeListener;

    // Undo date. When this is set, the click on the delete button will result in recovering the
    // previous date. Otherwise, it will result in the deletion of the current date.
    private SimpleDate mUndoDate;

    //
    // Three standard constructors
    //
    public EditableDateView(Context context) {
        super(context);
        // The view is not refreshed here, so the delete button keeps the icon and visibility from
        // the layout until setDate or a click updates it.
        init(context, null, 0);
    }

    public EditableDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public EditableDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public SimpleDate getDate() {
        return mDate;
    }

    /**
     * This does not notify the listener and keeps any pending undo date.
     */
    public void setDate(SimpleDate date) {
        mDate = date;
        updateDate();
    }

    /**
     * Call after any change to mDate or mUndoDate, because this refreshes both the text and the
     * delete button.
     */
    private void updateDate() {
        if (mDate == null) {
            dateEntryField.setText("");
        } else {
            String formattedDate = dateFormatter.dateToString(mDate);
            dateEntryField.setText(formattedDate);
        }
        updateDeleteButton();
    }

    /**
     * Shows the revert icon while an undo date is pending and the delete icon otherwise. The
     * button is hidden only when both dates are null, and INVISIBLE keeps its space in the layout.
     */
    private void updateDeleteButton() {
        // If there is a previous date, the icon for the button will be a revert arrow.
        // Otherwise, it will be a delete icon.
        int iconId = mUndoDate != null ? android.R.drawable.ic_menu_revert :
                android.R.drawable.ic_menu_delete;
        mDeleteUndoButton.setImageResource(iconId);

        // If the date and original date are null, the button is hidden. Otherwise, it is
        // visible.
        mDeleteUndoButton.setVisibility(mUndoDate != null || mDate != null ? View.VISIBLE :
                View.INVISIBLE);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater li = LayoutInflater.from(context);
        View mainView = li.inflate(R.layout.editable_date, this);

        dateEntryField = mainView.findViewById(R.id.date);
        mDeleteUndoButton = mainView.findViewById(R.id.delete_undo);

        dateEntryField.setOnClickListener(onDateClicked);
        mDeleteUndoButton.setOnClickListener(onDeleteClicked);
    }

    // Called when the date is clicked.
    private final OnClickListener onDateClicked = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Use today's month and day in 1970 if no date is set.
            SimpleDate dateToSet = mDate;

            // For example, on March 5 with no date set, the picker opens at 1970-03-05.
            if (dateToSet == null) {
                SimpleDate now = SimpleDate.fromDate(new Date());
                dateToSet = new SimpleDate(1970, now.getMonth(), now.getDay());
            }

            // Years outside 1900..2100, such as 100, are not used as the picker's starting year.
            int dateYear = dateToSet.getYear();
            boolean isYearValid;

            if (dateYear == SimpleDate.NO_YEAR) {
                isYearValid = false;
            } else {
                isYearValid = dateYear >= 1900 && dateYear <= 2100;
            }

            // If the year isn't valid, don't use it.
            if (!isYearValid) {
                // Keeps only the month and day, so 1850-07-04 is rebuilt from month 7 and day 4.
                dateToSet = new SimpleDate(dateToSet.getMonth(), dateToSet.getDay());
            }

            // Extract style id from the theme.
            TypedArray a = getContext().obtainStyledAttributes(new int[]{R.attr.datePickerDialogStyle});
            // 0 is the fallback when the theme sets no datePickerDialogStyle. The TypedArray must
            // be recycled once it has been read.
            int pickerStyleId = a.getResourceId(0, 0);
            a.recycle();

            DatePickerDialog datePicker = new DatePickerDialog(
                    new ContextThemeWrapper(getContext(), pickerStyleId),
                    dateFormatter,
                    pickerStyleId,
                    (picker, selectedDate) -> {
                        // A picked date drops any pending undo. The listener sees the new date
                        // before the view is refreshed.
                        mDate = selectedDate;

                        // Invalidate save undo date, if any.
                        mUndoDate = null;

                        // Tell the listener that the date was changed.
                        if (mOnDateChangeListener != null) {
                            mOnDateChangeListener.onDateChange(mDate);
                        }

                        updateDate();
                    },
                    dateToSet,
                    true
            );

            datePicker.show();
        }
    };

    // Called when the delete button is pressed.
    private final OnClickListener onDeleteClicked = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // If an undo date is available, that date will be restored.
            if (mUndoDate != null) {
                // Delete and undo toggle: delete moves mDate into mUndoDate, and the next press
                // moves it back.
                mDate = mUndoDate;
                mUndoDate = null;
            } else {
                // Otherwise, the date will be deleted and saved in the undo date, to revert in
                // case the user changes their mind.
                mUndoDate = mDate;
                mDate = null;
            }

            // Tell the listener that the date was changed.
            if (mOnDateChangeListener != null) {
                // The listener is told about both delete and undo, and receives null after a
                // delete.
                mOnDateChangeListener.onDateChange(mDate);
            }

            updateDate();
        }
    };

    /**
     * Only one listener is kept: a later call replaces it, and null removes it.
     */
    public void setOnDateChangeListener(OnDateChangeListener onDateChangeListener) {
        this.mOnDateChangeListener = onDateChangeListener;
    }
}
