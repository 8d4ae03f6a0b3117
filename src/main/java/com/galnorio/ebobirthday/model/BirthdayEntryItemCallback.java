/*
 * Tells DiffUtil how to compare BirthdayEntry lists: items are the same when their ids match, and
 * their contents are unchanged only when equals reports them equal.
 */
package com.galnorio.ebobirthday.model;

import androidx.recyclerview.widget.DiffUtil;

public class BirthdayEntryItemCallback extends DiffUtil.ItemCallback<BirthdayEntry> {
    @Override
    public boolean areItemsTheSame(BirthdayEntry oldItem, BirthdayEntry newItem) {
        return oldItem.id() == newItem.id();
    }

    @Override
    public boolean areContentsTheSame(BirthdayEntry oldItem, BirthdayEntry newItem) {
        return oldItem.equals(newItem);
    }
}
