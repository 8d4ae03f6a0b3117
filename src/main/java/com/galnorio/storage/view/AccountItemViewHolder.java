/*
 * Holds one account row for RecyclerView. It looks up the name, email and image views once at
 * construction, so binding needs no further findViewById calls.
 */
package com.galnorio.storage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.storage.R;

public class AccountItemViewHolder extends RecyclerView.ViewHolder {
  private final TextView displayNameView;
  private final TextView emailAddressView;
  private final ImageView userImageView;

  /**
   * itemView must contain the account_item ids; any missing id leaves its getter returning null.
   */
  public AccountItemViewHolder(@NonNull View itemView) {
    super(itemView);
    displayNameView = itemView.findViewById(R.id.display_name);
    emailAddressView = itemView.findViewById(R.id.email_address);
    userImageView = itemView.findViewById(R.id.user_image);
  }

  public TextView getDisplayNameView() {
    return displayNameView;
  }

  public TextView getEmailAddressView() {
    return emailAddressView;
  }

  public ImageView getUserImageView() {
    return userImageView;
  }
}
