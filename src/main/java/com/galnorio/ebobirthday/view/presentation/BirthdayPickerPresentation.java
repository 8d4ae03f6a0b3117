package com.galnorio.ebobirthday.view.presentation;

import android.content.Context;

import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.view.BirthdayPicker;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Holds the date of a BirthdayPicker and keeps its calendar, text field and year checkbox in
 * step. A date without a year keeps the last year it had, so turning the year back on restores
 * it.
 */
public class BirthdayPickerPresentation {
    public interface OnDateChangedListener {
        void onDateChanged(SimpleDate date);
    }

    /**
     * A leap year, so February 29 stays valid for a date without a year.
     */
    private static final int LEAP_YEAR = 2000;

    private final BirthdayPicker view;
    private SimpleDate date = SimpleDate.fromDate(new Date());
    private int lastYear = date.getYear();
    private boolean provideYear = true;
    private boolean yearOptional;
    private DateFormatter dateFormatter;
    private OnDateChangedListener onDateChangedListener;

    public BirthdayPickerPresentation(BirthdayPicker view) {
        this.view = view;
    }

    /**
     * A date without a year starts with the year turned off, which only an optional year allows.
     */
    public void init(SimpleDate simpleDate, boolean yearOptional, DateFormatter dateFormatter,
                     OnDateChangedListener onDateChangedListener) {
        this.yearOptional = yearOptional;
        this.dateFormatter = dateFormatter;
        this.onDateChangedListener = onDateChangedListener;
        provideYear = simpleDate.hasYear() || !yearOptional;
        date = provideYear ? withYear(simpleDate, simpleDate.hasYear()
                ? simpleDate.getYear() : lastYear) : simpleDate;
        if (date.hasYear()) {
            lastYear = date.getYear();
        }

        view.updateYearOptional();
        view.updateProvideYear();
        view.updateYearVisibility();
        view.updateDatePicker();
        view.updateEditText();
    }

    public void setProvideYear(boolean provideYear) {
        if (this.provideYear == provideYear) {
            return;
        }
        this.provideYear = provideYear;
        date = provideYear ? withYear(date, lastYear) : withYear(date, SimpleDate.NO_YEAR);

        view.updateProvideYear();
        view.updateYearVisibility();
        view.updateDatePicker();
        view.updateEditText();
        notifyDateChanged();
    }

    /**
     * month is 0-based, as DatePicker gives it. A day past the end of the month moves to its last
     * day. The calendar is only refreshed when updateDatePicker is set, since it is usually the
     * source of the change.
     */
    public void onDatePickerChanged(int day, int month, int year, boolean updateDatePicker) {
        final SimpleDate newDate = withYear(new SimpleDate(month + 1, day),
                provideYear ? year : SimpleDate.NO_YEAR);
        if (newDate.equals(date)) {
            return;
        }
        date = newDate;
        if (date.hasYear()) {
            lastYear = date.getYear();
        }

        if (updateDatePicker) {
            view.updateDatePicker();
        }
        view.updateEditText();
        notifyDateChanged();
    }

    /**
     * Text that does not parse leaves the date as it is. Typing a date without a year turns the
     * year off when it is optional, and keeps the current year otherwise.
     */
    public void onEditTextUpdate(Context context, String text) {
        if (dateFormatter == null) {
            return;
        }
        final SimpleDate parsed = dateFormatter.stringToDate(context, text, true);
        if (parsed == null) {
            return;
        }

        if (parsed.hasYear() != provideYear && (parsed.hasYear() || yearOptional)) {
            provideYear = parsed.hasYear();
            view.updateProvideYear();
            view.updateYearVisibility();
        }

        final SimpleDate newDate = withYear(parsed, provideYear
                ? (parsed.hasYear() ? parsed.getYear() : lastYear) : SimpleDate.NO_YEAR);
        if (newDate.equals(date)) {
            return;
        }
        date = newDate;
        if (date.hasYear()) {
            lastYear = date.getYear();
        }

        view.updateDatePicker();
        notifyDateChanged();
    }

    public String getEditableString() {
        return dateFormatter == null ? "" : dateFormatter.dateToString(date);
    }

    public SimpleDate getDate() {
        return date;
    }

    public boolean isProvideYear() {
        return provideYear;
    }

    public boolean isYearOptional() {
        return yearOptional;
    }

    private void notifyDateChanged() {
        if (onDateChangedListener != null) {
            onDateChangedListener.onDateChanged(date);
        }
    }

    /**
     * Month and day of date in the given year, with the day moved back to the last day of the
     * month when the month is shorter (February 30 becomes February 28 or 29).
     */
    private static SimpleDate withYear(SimpleDate date, int year) {
        final GregorianCalendar calendar = new GregorianCalendar(
                year == SimpleDate.NO_YEAR ? LEAP_YEAR : year, date.getMonth() - 1, 1);
        final int lastDay = calendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
        return new SimpleDate(year, date.getMonth(), Math.min(Math.max(date.getDay(), 1), lastDay));
    }
}
