/*
 * A FrameLayout with no behaviour of its own beyond the four standard view constructors, each
 * passing its arguments straight to the superclass; being package-private, only this package can
 * name it.
 */
package com.galnorio.ebobirthday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

class EntryImageView extends FrameLayout {
    public EntryImageView(Context context) {
        super(context);
    }

    public EntryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EntryImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EntryImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
