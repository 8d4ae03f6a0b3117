/*
 * LinearLayout that declines every touch event that reaches its own onTouchEvent, logging the
 * coordinates at verbose level. Its children are offered touches first as usual, but the layout
 * itself never consumes one.
 */
package com.galnorio.ebobirthday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PassThruLinearLayout extends LinearLayout {
    public PassThruLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PassThruLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PassThruLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PassThruLinearLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.v("EboPassThru", "Touching frame at " + event.getX() + ", " + event.getY());
        // Because false is returned for ACTION_DOWN too, the parent goes on to offer the touch to
        // views behind this one or handles it itself.
        return false;
    }
}
