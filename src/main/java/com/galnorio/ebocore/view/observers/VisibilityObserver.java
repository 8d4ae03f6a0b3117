/*
 * Shows the view on true and hides it with GONE on false, so it then takes no layout space.
 */
package com.galnorio.ebocore.view.observers;

import android.view.View;

public class VisibilityObserver implements ViewObserver<Boolean> {
    private final View view;

    public VisibilityObserver(View view) {
        this.view = view;
    }

    @Override
    public void update(Boolean value) {
        view.setVisibility(value ? View.VISIBLE : View.GONE);
    }
}
