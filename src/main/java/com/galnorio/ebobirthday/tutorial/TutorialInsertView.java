/*
 * A LinearLayout that inflates the tutorial_insert layout into itself and keeps its header and
 * main text views. Both constructors share commonInit, so instances built in code and from XML get
 * the same children. setupPage fills the two views from a page's string ids.
 */
package com.galnorio.ebobirthday.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnorio.ebobirthday.R;

public class TutorialInsertView extends LinearLayout {
    private static final String TAG = "TutorialInsertView";

    TextView mHeaderTextView;
    TextView mMainTextView;

    public TutorialInsertView(Context context) {
        super(context);
        commonInit(context);
    }

    public TutorialInsertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit(context);
    }

    private void commonInit(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this as the root, the layout's views become children of this view, so the lookups
        // below search inside it.
        View view = inflater.inflate(R.layout.tutorial_insert, this);

        mHeaderTextView = view.findViewById(R.id.tutorial_header);
        mMainTextView = view.findViewById(R.id.tutorial_main);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void setupPage(final TutorialPage page) {
        // Both ids must be valid string resources, because getString resolves them.
        mHeaderTextView.setText(getContext().getString(page.mHeaderTextId));
        mMainTextView.setText(getContext().getString(page.mMainTextId));
    }

}
