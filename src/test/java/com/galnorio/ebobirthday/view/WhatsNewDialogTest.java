package com.galnorio.ebobirthday.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.preference.PreferenceManager;

import com.galnorio.ebobirthday.BuildConfig;
import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WhatsNewDialogTest {
    @Test
    public void aVersionChangeShowsWhatsNewOnceAndAFirstInstallDoesNot() throws Exception {
        Application app = TestApp.start();
        Robolectric.buildActivity(EboBirthday.class).setup();
        TestApp.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt(WhatsNewDialog.PREFERENCE_LAST_VERSION, BuildConfig.VERSION_CODE - 1).commit();
        Robolectric.buildActivity(EboBirthday.class).setup();
        TestApp.settle();
        assertEquals(app.getString(R.string.whats_new),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        ShadowAlertDialog.reset();
        Robolectric.buildActivity(EboBirthday.class).setup();
        TestApp.settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
