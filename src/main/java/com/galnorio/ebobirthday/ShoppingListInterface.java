package com.galnorio.ebobirthday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.analytics.AnalyticsKeys;

/**
 * Puts a gift for a person's event onto a shopping list by sending it as plain text to an app the
 * user picks, such as a shopping-list or notes app.
 */
public class ShoppingListInterface {
    static final int REQUEST_ADD_TO_SHOPPING_LIST = 0x5b09;

    /**
     * Set while a gift is out to the picked app, until checkForEmptyList sees the result.
     */
    private static boolean giftPending;

    static Intent createGiftIntent(Context context, String personName, String eventTypeName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT,
                context.getString(R.string.shopping_list_gift, personName, eventTypeName));
        return intent;
    }

    /**
     * True when no installed app takes a shopping-list item.
     */
    static boolean hasNoShoppingApp(Context context) {
        return context.getPackageManager().queryIntentActivities(
                createGiftIntent(context, "", ""), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static void addShoppingListMenuItem(final FragmentActivity activity,
                                               final AnalyticsInterface analyticsInterface,
                                               final ContextMenu menu,
                                               final String personName,
                                               final String eventTypeName) {
        MenuItem item = menu.add(R.string.add_to_shopping_list);
        item.setOnMenuItemClickListener(menuItem -> {
            Bundle params = new Bundle();
            params.putBoolean(AnalyticsKeys.PARAM_HAS_SHOPPING_APP, !hasNoShoppingApp(activity));
            analyticsInterface.logEvent(AnalyticsKeys.EVENT_EDIT_SHOPPING_LIST, params);

            giftPending = true;
            Intent chooser = Intent.createChooser(
                    createGiftIntent(activity, personName, eventTypeName),
                    activity.getString(R.string.add_to_shopping_list));
            // The result must reach the shown fragment, whose onActivityResult runs
            // checkForEmptyList; a request of the activity itself never reaches its fragments.
            Fragment shown = null;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment.isResumed()) {
                    shown = fragment;
                }
            }
            if (shown != null) {
                shown.startActivityForResult(chooser, REQUEST_ADD_TO_SHOPPING_LIST);
            } else {
                activity.startActivityForResult(chooser, REQUEST_ADD_TO_SHOPPING_LIST);
            }
            return true;
        });
    }

    /**
     * Called when an activity returns. After a gift was sent, tells the user when the list of apps
     * that take it is empty, since the gift then went nowhere.
     */
    public static void checkForEmptyList(Activity activity) {
        if (!giftPending) {
            return;
        }
        giftPending = false;

        if (hasNoShoppingApp(activity)) {
            Toast.makeText(activity, R.string.no_shopping_list_app, Toast.LENGTH_LONG).show();
        }
    }
}
