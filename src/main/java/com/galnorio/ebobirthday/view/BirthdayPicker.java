/*
 * Builds a compound view from a calendar DatePicker, a text field and a checkbox, and keeps them
 * in step through a BirthdayPickerPresentation that is created with this view. User input flows
 * one way: checkbox changes and every text edit go to the presentation, and calendar changes reach
 * it through the listener set in updateDatePicker. The public update methods go the other way:
 * they read the presentation's current state and push it into the child views. init only hands the
 * starting date, year flag, formatter and listener to the presentation. The calendar's year row is
 * shown or hidden by reflecting over the DatePicker's private fields.
 */
package com.galnorio.ebobirthday.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.view.presentation.BirthdayPickerPresentation;

import java.lang.reflect.Field;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/*
* A date picker that allows entering the date in two ways: with keyboard and calendar.
 */
@AndroidEntryPoint
public class BirthdayPicker extends Hilt_BirthdayPicker {
   /**
    * Filled in by BirthdayPicker_MembersInjector.injectDateFormatter.
    */
   @Inject DateFormatter dateFormatter;
  /**
   * Built in the field initializer, before the constructor body runs, so the listeners registered
   * there can already call it; it receives this view as its argument.
   */
  private final BirthdayPickerPresentation presentation =
      new BirthdayPickerPresentation(this);
  private final CheckBox mProvideYearCheckBox;
  private final DatePicker mDatePicker;

   private final EditText mDateEdit;

   public BirthdayPicker(Context context) {
      this(context, null);
   }

   public BirthdayPicker(Context context, AttributeSet attr) {
      this(context, attr, 0);
   }

   public BirthdayPicker(Context context, AttributeSet attr, int defStyle) {
      super(context, attr, defStyle);
      LayoutInflater inflater =
          (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      inflater.inflate(R.layout.date_picker_new, this, true);

      mDatePicker = findViewById(R.id.calendar);
      mProvideYearCheckBox = findViewById(R.id.no_year);
      mDateEdit = findViewById(R.id.date);

      // Reads the checkbox itself rather than the callback argument; both hold the new checked
      // state when the listener fires.
      mProvideYearCheckBox.setOnCheckedChangeListener(
          (CompoundButton buttonView, boolean isChecked) ->
              presentation.setProvideYear(mProvideYearCheckBox.isChecked()));

      // Fires on each change, including the setText in updateEditText, and passes the whole
      // current text to the presentation.
      mDateEdit.addTextChangedListener(new TextWatcher() {
         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            presentation.onEditTextUpdate(BirthdayPicker.this.getContext(), s.toString());
         }

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void afterTextChanged(Editable s) {
         }

      });

      // Shows or hides the year of the date picker by reflection
      updateYearVisibility();

      // Seeds the calendar from whatever date the presentation holds at construction, before init
      // has been called.
      updateDatePicker();
   }


   /**
    * Only forwards to the presentation; nothing here refreshes the child views, which happens
    * through the update methods.
    */
   public void init(
       SimpleDate simpleDate,
       boolean providesYear,
       DateFormatter dateFormatter,
       BirthdayPickerPresentation.OnDateChangedListener
           onDateChangedListener) {
     presentation.init(simpleDate, providesYear, dateFormatter, onDateChangedListener);

    }

   public void updateDatePicker() {
     SimpleDate simpleDate = presentation.getDate();

     // Falls back to 2000 when the year is switched off or the date has none. Example: 15 March
     // with no year gives init(2000, 2, 15).
     int initialYear =
         presentation.isProvideYear() && simpleDate.hasYear()
             ? simpleDate.getYear()
             : 2000;

      // DatePicker months run 0 to 11, hence getMonth() - 1; the listener passes monthOfYear on
      // still zero-based, with arguments in day, month, year order.
      mDatePicker.init(initialYear, simpleDate.getMonth() - 1, simpleDate.getDay(),
          (DatePicker view, int year, int monthOfYear, int dayOfMonth) -> {
            presentation.onDatePickerChanged(dayOfMonth, monthOfYear, year, false);
          }
      );
   }

   public void updateEditText() {
     String compareWithEditText = presentation.getEditableString();

     // Skips setText when the text already matches, since setText would fire the TextWatcher and
     // send the same string back into the presentation.
     if (!mDateEdit.getText().toString().equals(compareWithEditText)) {
       mDateEdit.setText(compareWithEditText);
     }
   }

   public void updateYearOptional() {
      // GONE rather than INVISIBLE, so the checkbox takes no space when the year cannot be left
      // out.
      mProvideYearCheckBox.setVisibility(presentation.isYearOptional() ? VISIBLE : GONE);
   }

   public void updateProvideYear() {
     // If the state changes, setChecked fires the checkbox listener, which passes the value back
     // to presentation.setProvideYear.
     mProvideYearCheckBox.setChecked(presentation.isProvideYear());
   }

   // This will show or hide the year by reflecting on the DatePicker and its year spinner view
   public void updateYearVisibility() {
      updateYearVisibility(mDatePicker);
   }

   /**
    * Scans only the fields declared on the runtime class of parentObj, not those of its
    * superclasses. A year field holding a View gets its visibility set and ends this level. An
    * mDelegate field is searched the same way. A year field that is null or not a View is passed
    * over. Any reflection failure is logged and leaves the visibility as it was.
    */
   private void updateYearVisibility(Object parentObj) {
      try {
         Field[] declaredFields = parentObj.getClass().getDeclaredFields();
         for (Field field : declaredFields) {
            if (field.getName().equals("mYearPicker") || field.getName().equals("mYearSpinner")) {
               field.setAccessible(true);
               Object yearPicker = field.get(parentObj);
               if (yearPicker instanceof View) {
                  ((View)yearPicker).setVisibility(presentation.isProvideYear() ?
                          VISIBLE : GONE);
                  // Returns only from this level of recursion; a caller scanning an outer object
                  // goes on with its remaining fields.
                  return;
               }
            } else if (field.getName().equals("mDelegate")) {
               field.setAccessible(true);
               // This is a subdelegate
               updateYearVisibility(field.get(parentObj));
            }
         }
      } catch (Exception e) {
         Log.e("BirthdayPicker", "Cannot change year visibility", e);
      }
   }

   public SimpleDate getDate() {
      return presentation.getDate();
   }

   public boolean isYearOptional() {
      return presentation.isYearOptional();
   }
}
