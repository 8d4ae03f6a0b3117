/*
 * Injects CustomContactBadge while it is being constructed. Every constructor calls inject after
 * the QuickContactBadge constructor returns, and inject gets the component through a lazily made
 * ViewComponentManager and hands the view to CustomContactBadge_GeneratedInjector. This runs
 * inside the superclass constructor, so subclass field initializers run afterwards and would
 * overwrite any injected field that has one.
 */
package com.galnorio.ebobirthday;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.QuickContactBadge;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of CustomContactBadge: each constructor injects the view from the ViewC of the activity
 * it is inflated in, so the fields are set before the subclass constructor continues.
 */
abstract class Hilt_CustomContactBadge extends QuickContactBadge implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_CustomContactBadge(Context context) {
    super(context);
    inject();
  }

  Hilt_CustomContactBadge(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  Hilt_CustomContactBadge(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    // false takes the component from the view's activity, so the badge needs no Hilt fragment
    // around it.
    return new ViewComponentManager(this, false /* hasFragmentBindings */);
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set first, so a second call, even a reentrant one, does nothing.
      injected = true;
      ((CustomContactBadge_GeneratedInjector) this.generatedComponent()).injectCustomContactBadge(UnsafeCasts.<CustomContactBadge>unsafeCast(this));
    }
  }
}
