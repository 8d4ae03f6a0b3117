package com.galnorio.ebobirthday.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;

import com.galnorio.ebobirthday.R;

import java.util.List;

/**
 * Lists the CSV column names in a dropdown. The filter lets every name through, so the dropdown
 * always offers all columns, whatever text the field shows.
 */
public class ColumnNameAdapter extends ArrayAdapter<String> {
    private final List<String> columnNames;

    public ColumnNameAdapter(@NonNull final Context context, final List<String> columnNames) {
        super(context, R.layout.support_simple_spinner_dropdown_item, columnNames);
        this.columnNames = columnNames;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return filter;
    }

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {
            final FilterResults results = new FilterResults();
            results.values = columnNames;
            results.count = columnNames.size();
            return results;
        }

        @Override
        protected void publishResults(final CharSequence constraint, final FilterResults results) {
            notifyDataSetChanged();
        }
    };
}
