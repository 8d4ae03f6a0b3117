/*
 * Shows each observed value in a TextView as its toString text; a null value throws
 * NullPointerException.
 */
package com.galnorio.ebocore.view.observers;

import android.widget.TextView;

public class TextViewObserver<T> implements ViewObserver<T> {
    private final TextView textView;

    public TextViewObserver(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void update(T value) {
        textView.setText(value.toString());
    }
}
