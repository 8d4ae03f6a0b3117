/*
 * Wraps a dropdown of CSV column names and reports the user's pick through an OnColumnSelected
 * callback. setColumnNames copies the names, attaches a ColumnNameAdapter over them and installs
 * the click listener. setSelection then shows a name without firing that listener. Position 0
 * counts as no column and is reported as null, whatever name sits there.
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

import com.galnorio.ebobirthday.databinding.ViewColumnSelectorBinding;
import com.google.common.collect.ImmutableList;

public class ColumnSelectorView extends FrameLayout {

    public interface OnColumnSelected {
        // columnName will be null if the first entry is selected
        void onColumnSelected(@Nullable String columnName);
    }

    /**
     * Maps a clicked position to a name. With names [a, b, c], position 2 reports c, while
     * position 0 reports null instead of a. Positions outside the list, and any click while no
     * callback is set, are ignored.
     */
    private class ItemSelectedListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(final AdapterView<?> adapterView,
                                final View view,
                                final int i, final long l) {
            if (i == 0) {
                if (onColumnSelected != null) {
                    onColumnSelected.onColumnSelected(null);
                }
                return;
            }

            if (i < 0 || i >= columnNames.size() || onColumnSelected == null) {
                return;
            }

            onColumnSelected.onColumnSelected(columnNames.get(i));
        }
    }

    public ColumnSelectorView(@NonNull final Context context) {
        super(context);
        init(context);
    }

    public ColumnSelectorView(@NonNull final Context context,
                              @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ColumnSelectorView(@NonNull final Context context,
                              @Nullable final AttributeSet attrs,
                              final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ColumnSelectorView(@NonNull final Context context,
                              @Nullable final AttributeSet attrs,
                              final int defStyleAttr,
                              final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(final Context context) {
        binding = ViewColumnSelectorBinding.inflate(LayoutInflater.from(context),
                this,
                true);
    }

    /**
     * The listener is reinstalled on each call. It reads the columnNames field, which now holds
     * the same copied list the adapter shows, so click positions line up with names.
     */
    public void setColumnNames(final Iterable<String> columnNames) {
        this.columnNames = ImmutableList.copyOf(columnNames);

        final ColumnNameAdapter adapter = new ColumnNameAdapter(getContext(),
                this.columnNames);
        binding.columnName.setAdapter(adapter);
        binding.columnName.setOnItemClickListener(new ItemSelectedListener());
    }

    /**
     * Must follow setColumnNames, because it reads both columnNames and the adapter. Matching
     * ignores case and the first match wins, and passing false to setText keeps the dropdown from
     * filtering. With no match, including a null name, the text of adapter item 0 is shown.
     */
    public void setSelection(final String columnName) {
        for (int i = 0; i < columnNames.size(); ++i) {
            if (!columnNames.get(i).equalsIgnoreCase(columnName))
                continue;

            binding.columnName.setText(columnNames.get(i), false);
            return;
        }

        binding.columnName.setText(
                binding.columnName.getAdapter().getItem(0).toString(), false);
    }

    public void setOnColumnSelected(final OnColumnSelected onColumnSelected) {
        this.onColumnSelected = onColumnSelected;
    }

    private ViewColumnSelectorBinding binding;
    private ImmutableList<String> columnNames;
    private OnColumnSelected onColumnSelected;
}
