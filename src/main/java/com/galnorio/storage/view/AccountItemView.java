/*
 * Builds standalone account row views from the account_item layout. One kind is filled with a
 * connection's name, email and circle-cropped picture. The other is an add-account row that reuses
 * the same layout.
 */
package com.galnorio.storage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.galnorio.storage.R;
import com.galnorio.storage.domain.ConnectionInfo;

public class AccountItemView {
  @NonNull
  public static View createView(@NonNull Context context, @NonNull ConnectionInfo connectionInfo) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflated without a parent, so the layout root's layout params are dropped and the caller's
    // container decides sizing.
    View view = inflater.inflate(R.layout.account_item, null);
    ((TextView) view.findViewById(R.id.display_name)).setText(connectionInfo.getUserIdDisplayName());
    ((TextView) view.findViewById(R.id.email_address)).setText(connectionInfo.getUserEmailAddress());
    ImageView userImage = view.findViewById(R.id.user_image);
    // Glide loads the image asynchronously and crops it to a circle before it is set.
    Glide.with(userImage)
        .load(connectionInfo.getUserImage())
        .transform(new CircleCrop())
        .into(userImage);
    return view;
  }

  public static View createAddNewView(@NonNull Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.account_item, null);
    ((TextView) view.findViewById(R.id.display_name)).setText(R.string.add_account);
    View emailAddress = view.findViewById(R.id.email_address);
    // Hidden with GONE, so the add row shows only its label and icon.
    emailAddress.setVisibility(View.GONE);
    ImageView userImageView = view.findViewById(R.id.user_image);
    userImageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_add_circle_outline_black_48dp, null));
    return view;
  }
}
