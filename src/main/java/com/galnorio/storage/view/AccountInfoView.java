/*
 * Account header view that inflates its layout into itself and connects three children: a
 * current-user panel, an account list and an expansion toggle. The toggle's callback shows or
 * hides the account list. Connection data and the offline image resource are passed straight
 * through to the current-user panel.
 */
package com.galnorio.storage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.galnorio.storage.R;
import com.galnorio.storage.domain.ConnectionInfo;

public class AccountInfoView extends LinearLayout {
  private AccountListView accountListView;
  private CurrentUserView currentUserView;
  private ExpansionToggleView expansionToggleView;

  public AccountInfoView(Context context) {
    super(context);
    init(context);
  }

  public AccountInfoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public AccountInfoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public AccountInfoView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // attachToRoot is true, so root is this view and the layout's children are added to it.
    ViewGroup root = (ViewGroup) inflater.inflate(R.layout.account_info, this, true);

    accountListView = root.findViewById(R.id.account_list);
    currentUserView = root.findViewById(R.id.current_user);
    expansionToggleView = root.findViewById(R.id.toggle_account_list);
    // The list's visibility follows the layout until the toggle is first pressed or set, because
    // registering the callback does not fire it.
    expansionToggleView.setOnExpansionChange(this::onAccountListExpanded);
  }

  public void setConnectionInfoLiveData(AppCompatActivity activity,
                                        LiveData<? extends ConnectionInfo<?>> connectionInfoLiveData) {
    currentUserView.setConnectionInfo(activity, connectionInfoLiveData);
  }

  public void setOfflineUserImageRes(int offlineUserImageRes) {
    currentUserView.setOfflineUserImageRes(offlineUserImageRes);
  }

  /**
   * Exposed so callers can set the expanded state directly. setIsExpanded also drives the list's
   * visibility through the callback.
   */
  public ExpansionToggleView getExpansionToggleView() {
    return expansionToggleView;
  }

  private void onAccountListExpanded(boolean isExpanded) {
    // GONE rather than INVISIBLE, so the collapsed list takes no space.
    accountListView.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
  }
}
