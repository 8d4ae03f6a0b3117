/*
 * Navigation actions that start another screen or intent from the given Activity; ViewModule binds
 * this interface to RedirectorImpl.
 */
package com.galnorio.ebobirthday.view;

import android.app.Activity;
import android.content.Intent;

public interface Redirector {
    void requestContactPermission(Activity activity, Intent intent);
    void mainScreen(Activity activity);
    void makeDonation(Activity activity);
    void editDatesByContact(Activity activity, String lookup);
    void editEntryById(Activity activity, long rowId);
}
