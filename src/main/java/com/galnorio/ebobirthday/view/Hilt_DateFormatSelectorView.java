/*
 * Injects the view while it is being constructed. Each of the four constructors calls the matching
 * FrameLayout constructor and then inject(), which gets the generated component through a
 * ViewComponentManager made on first use and casts it to the DateFormatSelectorView injector. The
 * manager is made with fragment bindings off, so the view is not tied to a fragment component.
 */
package com.galnorio.ebobirthday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of DateFormatSelectorView: each constructor injects the view from the ViewC of the activity
 * it is inflated in, so the fields are set before the subclass constructor continues.
 */
abstract class Hilt_DateFormatSelectorView extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_DateFormatSelectorView(Context context) {
    super(context);
    inject();
  }

  Hilt_DateFormatSelectorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  Hilt_DateFormatSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  Hilt_DateFormatSelectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false /* hasFragmentBindings */);
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Plain lazy creation with no lock or volatile; a second call returns the same manager.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeat call does nothing.
      injected = true;
      ((DateFormatSelectorView_GeneratedInjector) this.generatedComponent()).injectDateFormatSelectorView(UnsafeCasts.<DateFormatSelectorView>unsafeCast(this));
    }
  }
}
