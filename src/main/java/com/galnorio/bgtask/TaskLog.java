/*
 * Holds a task's log as a table of strings stored column by column, with one color per row.
 * Callers add the headers with addColumn and then rows with addRow, which appends one cell to each
 * column and one color to rowColor so that all the lists keep the same length. The table can be
 * stored in a Bundle, on its own or inside an Intent extra, and can be turned into tab-separated
 * text by createPlaintextLog.
 */
package com.galnorio.bgtask;

import android.content.Intent;
import android.os.Bundle;

import com.galnorio.ebocore.Objects;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.List;

/**
 * Log for a task.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class TaskLog {
    public static class Column {
        public String header;
        public ArrayList<String> data = new ArrayList<>();

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Column)) {
                return false;
            }

            final Column other = (Column) obj;
            return Objects.equals(header, other.header)
                    && data.equals(other.data);
        }

        @Override
        public String toString() {
            final Joiner joiner = Joiner.on(",");
            return "<TaskLog header=\"" + header + "\", data=\"" + joiner.join(data) +  "\">";
        }
    }

    public final List<Column> columns = new ArrayList<>();
    // Runs parallel to the rows: entry n holds the color passed with the nth addRow call.
    public final ArrayList<Integer> rowColor = new ArrayList<>();

    private static final String EXTRA_LOG = "com.galnorio.LOG";
    private static final String BUNDLE_COLUMN_COUNT = "com.galnorio.COLUMN_COUNT";
    private static final String BUNDLE_COLUMN_HEADER = "com.galnorio.COLUMN_HEADER";
    private static final String BUNDLE_DATA = "com.galnorio.LOG_DATA";
    private static final String BUNDLE_COLORS = "com.galnorio.LOG_COLORS";

    /**
     * Add a column header.
     *
     * @param header Title of column's header.
     */
    public void addColumn(String header) {
        final Column column = new Column();
        column.header = header;
        columns.add(column);
    }

    /**
     * Add a row.
     *
     * @param color Color to use for row.
     * @param data  Data for individual columns.
     */
    public void addRow(int color, String... data) {
        // Locks the columns list so that concurrent addRow calls each append a whole row and their
        // cells do not mix across columns.
        synchronized (columns) {
            // Each row must supply exactly one value per column; on a mismatch the method throws
            // before anything is appended.
            if (data.length != columns.size()) {
                throw new IllegalArgumentException("Column count mismatch ("
                        + data.length + "/" + columns.size());
            }

            int index = 0;
            for (Column column : columns) {
                column.data.add(data[index]);
                index++;
            }
            rowColor.add(color);
        }
    }

    public void saveToIntent(Intent i) {
        final Bundle bundle = new Bundle();
        saveToBundle(bundle);
        i.putExtra(EXTRA_LOG, bundle);
    }

    public void restoreFromIntent(Intent i) {
        final Bundle b = i.getBundleExtra(EXTRA_LOG);
        // A missing extra leaves the log unchanged rather than clearing it.
        if (b != null) {
            restoreFromBundle(b);
        }
    }

    public void saveToBundle(Bundle bundle) {
        bundle.putInt(BUNDLE_COLUMN_COUNT, columns.size());

        int index = 0;
        for (Column c : columns) {
            // The column index is appended to the per-column keys, so column 0 is stored under the
            // header and data keys followed by 0.
            bundle.putString(BUNDLE_COLUMN_HEADER + index, c.header);
            bundle.putStringArrayList(BUNDLE_DATA + index, c.data);
            ++index;
        }
        bundle.putIntegerArrayList(BUNDLE_COLORS, rowColor);
    }

    public void restoreFromBundle(Bundle bundle) {
        final int colCount = bundle.getInt(BUNDLE_COLUMN_COUNT);
        // Restoring replaces the current contents; a bundle without the count key yields 0, so no
        // columns are restored.
        columns.clear();

        for (int i = 0; i < colCount; ++i) {
            final Column column = new Column();
            column.header = bundle.getString(BUNDLE_COLUMN_HEADER + i);
            column.data = bundle.getStringArrayList(BUNDLE_DATA + i);
            columns.add(column);
        }

        rowColor.clear();
        rowColor.addAll(bundle.getIntegerArrayList(BUNDLE_COLORS));
    }

    public String createPlaintextLog() {
        if (columns.isEmpty()) {
            return "";
        }

        final StringBuilder strBuilder = new StringBuilder(32 * 1024);
        // The row count comes from the first column, which relies on addRow having kept every
        // column the same length.
        final int rowCount = columns.get(0).data.size();
        final int colCount = columns.size();

        {
            // Counting down from the column count puts a tab between cells but none after the last
            // one; columns A and B with one row 1, 2 give "A\tB\n1\t2\n".
            int count = colCount;
            for (Column column : columns) {
                strBuilder.append(column.header);
                if (--count > 0) {
                    strBuilder.append('\t');
                }
            }
            strBuilder.append('\n');
        }

        for (int row = 0; row < rowCount; ++row) {
            int count = colCount;
            for (Column column : columns) {
                strBuilder.append(column.data.get(row));
                if (--count > 0) {
                    strBuilder.append('\t');
                }
            }
            strBuilder.append('\n');
        }
        return strBuilder.toString();
    }
}
