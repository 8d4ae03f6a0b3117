/*
 * DiffUtil rules for ConnectionInfo lists: items match by id, and a matched item is redrawn only
 * when equals reports a difference.
 */
package com.galnorio.storage.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.galnorio.storage.domain.ConnectionInfo;

public class AccountItemCallback extends DiffUtil.ItemCallback<ConnectionInfo> {
  @Override
  public boolean areItemsTheSame(@NonNull ConnectionInfo oldItem, @NonNull ConnectionInfo newItem) {
    return oldItem.getId() == newItem.getId();
  }

  @Override
  public boolean areContentsTheSame(@NonNull ConnectionInfo oldItem,
                                    @NonNull ConnectionInfo newItem) {
    return oldItem.equals(newItem);
  }
}
