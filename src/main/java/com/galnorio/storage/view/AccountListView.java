/*
 * Container that inflates the account_list layout into itself and keeps a reference to the
 * layout's RecyclerView.
 */
package com.galnorio.storage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galnorio.storage.R;

public class AccountListView extends LinearLayout {
  private RecyclerView recyclerView;

  public AccountListView(Context context) {
    super(context);
    init(context);
  }

  public AccountListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public AccountListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public AccountListView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    init(context);
  }

  /**
   * Every constructor funnels here, so XML-inflated and code-created instances get the same
   * children.
   */
  private void init(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // attachToRoot is true, so the layout's children become children of this LinearLayout.
    ViewGroup root = (ViewGroup) inflater.inflate(R.layout.account_list, this, true);

    recyclerView =  root.findViewById(R.id.account_entries);
  }
}
