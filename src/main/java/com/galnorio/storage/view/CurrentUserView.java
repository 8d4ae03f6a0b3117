/*
 * Shows the current account's name, email and picture, driven by a LiveData of ConnectionInfo
 * observed with an activity's lifecycle. setConnectionInfo swaps the observed source. Each emitted
 * value redraws the panel in one of three states: cleared for null, an offline notice for an empty
 * display name, or the user's details. setOfflineUserImageRes is only read when a value is
 * emitted, so it takes effect at the next emission.
 */
package com.galnorio.storage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.galnorio.storage.R;
import com.galnorio.storage.domain.ConnectionInfo;

public class CurrentUserView extends LinearLayout {
  private ImageView userImageView;
  private TextView displayNameView;
  private TextView emailAddressView;
  /**
   * The source currently observed, or null. It is kept so the observer can be detached when the
   * source is replaced.
   */
  private LiveData<? extends ConnectionInfo<?>> connectionInfoLiveData;
  // Kept as a single instance so the same observer can be removed again.
  private final Observer<ConnectionInfo<?>> connectionInfoObserver = this::onConnectionInfoChanged;
  /**
   * Drawable resource for the offline state. 0, the default, means none, and the image is then
   * cleared.
   */
  private int offlineUserImageRes;

  public CurrentUserView(Context context) {
    super(context);
    init(context);
  }

  public CurrentUserView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CurrentUserView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public CurrentUserView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    ViewGroup root = (ViewGroup) inflater.inflate(R.layout.current_user, this, true);

    userImageView = root.findViewById(R.id.user_image);
    displayNameView = root.findViewById(R.id.display_name);
    emailAddressView = root.findViewById(R.id.email_address);
  }

  public void setOfflineUserImageRes(int offlineUserImageRes) {
    this.offlineUserImageRes = offlineUserImageRes;
  }

  public void setConnectionInfo(AppCompatActivity activity,
                                LiveData<? extends ConnectionInfo<?>> connectionInfoLiveData) {
    // Removing the old observer first keeps two sources from writing to the same views.
    if (this.connectionInfoLiveData != null) {
      this.connectionInfoLiveData.removeObserver(connectionInfoObserver);
    }
    this.connectionInfoLiveData = connectionInfoLiveData;
    // Passing null only detaches the observer, leaving the last shown values on screen.
    if (this.connectionInfoLiveData != null) {
      // Observing with the activity makes LiveData deliver values only while the activity is
      // started and drop the observer when it is destroyed.
      this.connectionInfoLiveData.observe(activity, connectionInfoObserver);
    }
  }

  private void onConnectionInfoChanged(ConnectionInfo<?> connectionInfo) {
    if (connectionInfo == null) {
      displayNameView.setText("");
      emailAddressView.setText("");
      userImageView.setImageBitmap(null);
      return;
    }

    // An empty display name is treated as the not-synced state. The texts come from resources and
    // the image from offlineUserImageRes.
    if (connectionInfo.getUserIdDisplayName().isEmpty()) {
      displayNameView.setText(getContext().getString(R.string.your_data_is_not_synced));
      emailAddressView.setText(getContext().getString(R.string.data_on_device_only));
      if (offlineUserImageRes != 0) {
        Glide.with(userImageView)
            .load(offlineUserImageRes)
            .transform(new CircleCrop())
            .into(userImageView);
      } else {
        userImageView.setImageBitmap(null);
      }
      return;
    }

    displayNameView.setText(connectionInfo.getUserIdDisplayName());
    emailAddressView.setText(connectionInfo.getUserEmailAddress());
    // A null image, or one whose string form is empty, clears the picture instead of loading one.
    if (connectionInfo.getUserImage() != null &&
        !connectionInfo.getUserImage().toString().isEmpty()) {
      Glide.with(userImageView)
          .load(connectionInfo.getUserImage())
          .transform(new CircleCrop())
          .into(userImageView);
    } else {
      userImageView.setImageBitmap(null);
    }
  }
}
