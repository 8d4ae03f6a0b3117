/*
 * Shows a String in a TextView; isTwoWay is false so the text is display only, though save and
 * restore still come from StringViewInterface.
 */
package com.galnorio.ebocore.view.binder;

import android.widget.TextView;

public class TextViewInterface implements StringViewInterface {
    private final TextView textView;

    public TextViewInterface(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void setValue(String s) {
        textView.setText(s);
    }

    @Override
    public boolean isTwoWay() {
        return false;
    }
}
