/*
 * Adapts a list of date pattern strings for a dropdown. Each row shows BirthdayHelper.EXAMPLE_DATE
 * formatted with its pattern, while the items themselves stay the raw patterns.
 */
package com.galnorio.ebobirthday.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnorio.ebobirthday.BirthdayHelper;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.google.common.base.Preconditions;

import java.util.List;

public class DateFormatAdapter extends ArrayAdapter<String> {

    public DateFormatAdapter(@NonNull final Context context,
                             final DateFormatter dateFormatter,
                             final List<String> dateFormats) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(context, 0, dateFormats);

        this.dateFormatter = Preconditions.checkNotNull(dateFormatter);
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public View getView(final int position,
                        @Nullable View convertView,
                        @NonNull final ViewGroup parent) {
        // Reuses a recycled row when one is offered and inflates only otherwise.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.support_simple_spinner_dropdown_item,
                    parent,
                    false);
        }

        final TextView text1 = convertView.findViewById(android.R.id.text1);
        // Formats the sample date for each row, so the user chooses by how the result looks rather
        // than by the pattern text.
        text1.setText(dateFormatter.dateToString(BirthdayHelper.EXAMPLE_DATE, getItem(position)));
        return convertView;
    }

    private final DateFormatter dateFormatter;
    private final LayoutInflater inflater;
}
