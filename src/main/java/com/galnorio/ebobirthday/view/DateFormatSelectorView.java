/*
 * Offers the date patterns from the date_formats string array in a dropdown and reports the chosen
 * pattern string through OnDateFormatSelected. init loads the patterns, wraps them in a
 * DateFormatAdapter that shows each one as a formatted sample date, and installs the click
 * listener. setSelection displays a pattern the same way. The dropdown therefore shows sample
 * dates while callbacks carry patterns.
 */
package com.galnorio.ebobirthday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.databinding.ViewDateFormatSelectorBinding;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.google.common.collect.ImmutableList;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class DateFormatSelectorView extends Hilt_DateFormatSelectorView {

    public interface OnDateFormatSelected {
        void onDateFormatSelected(String sdfString);
    }

    /**
     * A click position indexes straight into dateFormats, the same list the adapter holds.
     * Out-of-range positions, and any click while no callback is set, are ignored.
     */
    private class ItemSelectedListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(final AdapterView<?> adapterView,
                                final View view,
                                final int i, final long l) {
            if (i < 0 || i >= dateFormats.size() || onDateFormatSelected == null) {
                return;
            }

            onDateFormatSelected.onDateFormatSelected(dateFormats.get(i));
        }
    }

    public DateFormatSelectorView(@NonNull final Context context) {
        super(context);
        init(context);
    }

    public DateFormatSelectorView(@NonNull final Context context,
                                 @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DateFormatSelectorView(@NonNull final Context context,
                                 @Nullable final AttributeSet attrs,
                                 final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DateFormatSelectorView(@NonNull final Context context,
                                 @Nullable final AttributeSet attrs,
                                 final int defStyleAttr,
                                 final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Reads the injected dateFormatter, which must already be set: DateFormatAdapter rejects a
     * null formatter through checkNotNull.
     */
    private void init(final Context context) {
        binding = ViewDateFormatSelectorBinding.inflate(LayoutInflater.from(context),
                this,
                true);

        final String[] dateFormatsArray =
                context.getResources().getStringArray(R.array.date_formats);
        dateFormats = ImmutableList.copyOf(dateFormatsArray);
        final DateFormatAdapter adapter = new DateFormatAdapter(context,
                dateFormatter,
                dateFormats);
        binding.dateFormat.setAdapter(adapter);
        binding.dateFormat.setOnItemClickListener(new ItemSelectedListener());
    }

    public void setSelection(final String dateFormat) {
        // Shows the sample date formatted with the given pattern, which need not come from the
        // array. Passing false keeps the dropdown from filtering, and no click is reported.
        binding.dateFormat.setText(
                dateFormatter.dateToString(BirthdayHelper.EXAMPLE_DATE, dateFormat), false);
    }

    public void setOnDateFormatSelected(final OnDateFormatSelected onDateFormatSelected) {
        this.onDateFormatSelected = onDateFormatSelected;
    }

    private ViewDateFormatSelectorBinding binding;
    private OnDateFormatSelected onDateFormatSelected;

    @Inject
    DateFormatter dateFormatter;

    private ImmutableList<String> dateFormats;
}
