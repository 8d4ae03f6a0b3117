/*
 * A contact badge view whose clicks open its context menu. The menu's entries come from
 * ImageChangerActivity.createContextMenu, which receives the injected main-database DataProvider
 * and this badge. Hilt fills the store field through the generated base class and injector, and
 * the field is read only when the menu is built.
 */
package com.galnorio.ebobirthday;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;

import com.galnorio.ebobirthday.activity.ImageChangerActivity;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.storage.StorageModule;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

/**
 * This is a specialization of a ContactsBadge that allows modification of the
 * contact picture by saving the correspondent data into the supplied
 * DataProvider.
 */
@AndroidEntryPoint
public class CustomContactBadge extends Hilt_CustomContactBadge {
    private static final String TAG = "CustomContactBadge";

    @StorageModule.MainDatabase
    @Inject
    DataProvider store;

    CustomContactBadge(Context context) {
        super(context);
    }

    CustomContactBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    CustomContactBadge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * showContextMenu leads the framework to call onCreateContextMenu below, which fills the menu.
     */
    @Override
    public void onClick(View v) {
        Log.v(TAG, "ON CLICK 2 on " + v);
        showContextMenu();
    }

    @Override
    protected void onCreateContextMenu(ContextMenu contextMenu) {
        ImageChangerActivity.createContextMenu(getContext(), store, contextMenu, this);
    }
}
