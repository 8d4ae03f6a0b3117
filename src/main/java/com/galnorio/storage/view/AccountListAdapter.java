/*
 * RecyclerView adapter for ConnectionInfo rows. ListAdapter diffs submitted lists with
 * AccountItemCallback, and binding fills each AccountItemViewHolder from its item.
 */
package com.galnorio.storage.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.galnorio.storage.R;
import com.galnorio.storage.domain.ConnectionInfo;

public class AccountListAdapter extends ListAdapter<ConnectionInfo, AccountItemViewHolder> {
  public AccountListAdapter() {
    super(new AccountItemCallback());
  }

  @NonNull
  @Override
  public AccountItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView adds the view itself. Passing parent still
      // applies its layout params.
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.account_item, parent, false);
      return new AccountItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull AccountItemViewHolder holder, int position) {
    ConnectionInfo connectionInfo = getItem(position);
    holder.getDisplayNameView().setText(connectionInfo.getUserIdDisplayName());
    holder.getEmailAddressView().setText(connectionInfo.getUserEmailAddress());
    if (connectionInfo.getUserImage() != null &&
        !connectionInfo.getUserImage().toString().isEmpty()) {
      Glide.with(holder.getUserImageView().getContext())
          .load(connectionInfo.getUserImage())
          .transform(new CircleCrop())
          .into(holder.getUserImageView());
    } else {
      // Clearing the image keeps a recycled holder from showing an earlier user's picture when
      // this user has none.
      holder.getUserImageView().setImageBitmap(null);
    }
  }
}
