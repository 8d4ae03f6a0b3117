/*
 * FrameLayout that logs each touch offered to it at verbose level and then declines it. Children
 * still receive touches first through normal dispatch, and only events that reach this layout
 * itself are refused.
 */
package com.galnorio.ebobirthday.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PassThruFrameLayout extends FrameLayout {
    public PassThruFrameLayout(@NonNull Context context) {
        super(context);
    }

    public PassThruFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PassThruFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PassThruFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.v("EboPassThru", "Touching frame at " + event.getX() + ", " + event.getY());
        // Returning false leaves the event unconsumed, so under Android dispatch a refused
        // ACTION_DOWN goes back to the parent, and this layout gets no later events of that
        // gesture.
        return false;
    }
}
