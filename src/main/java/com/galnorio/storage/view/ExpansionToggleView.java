/*
 * Two-button toggle that holds an expanded flag. The expand button shows while collapsed and the
 * collapse button while expanded. Each click sets the flag, redraws the buttons and notifies the
 * registered callback.
 */
package com.galnorio.storage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galnorio.storage.R;

public class ExpansionToggleView extends FrameLayout {
  /**
   * Starts false, so a new view shows only the expand button.
   */
  private boolean isExpanded;
  private View expandButton;
  private View collapseButton;
  private OnExpansionChange onExpansionChange;

  public ExpansionToggleView(Context context) {
    super(context);
    init(context);
  }

  public ExpansionToggleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public ExpansionToggleView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public ExpansionToggleView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    ViewGroup root = (ViewGroup) inflater.inflate(R.layout.expansion_toggle_view, this, true);

    expandButton = root.findViewById(R.id.nav_expand_accounts);
    collapseButton =  root.findViewById(R.id.nav_collapse_accounts);

    // Runs before any click listener or callback is set, giving the initial collapsed look without
    // notifying anyone.
    updateViews();

    expandButton.setOnClickListener(view -> setIsExpanded(true));
    collapseButton.setOnClickListener(view -> setIsExpanded(false));
  }

  public interface OnExpansionChange {
    void onExpansionChange(boolean isExpanded);
  }

  public void setOnExpansionChange(OnExpansionChange onExpansionChange) {
    this.onExpansionChange = onExpansionChange;
  }

  /**
   * The callback fires on every call, even when the state is unchanged. For example,
   * setIsExpanded(false) on a collapsed view still reports false.
   */
  public void setIsExpanded(boolean isExpanded) {
    this.isExpanded = isExpanded;
    updateViews();
    if (this.onExpansionChange != null) {
      this.onExpansionChange.onExpansionChange(isExpanded);
    }
  }

  /**
   * Exactly one of the two buttons is visible at any time.
   */
  private void updateViews() {
    expandButton.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
    collapseButton.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
  }
}
