/*
 * Checks the help dialog opened from the navigation drawer. openHelp builds the main screen, runs
 * the drawer's help item and takes the WebView out of the latest AlertDialog. click hands a URL to
 * that WebView's client as a tapped main-frame GET request. The tests set the default Locale to
 * choose the help page, and restoreLocale puts back the one captured when the test instance was
 * made.
 */
package com.galnorio.ebobirthday;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnorio.ebobirthday.activity.DonationActivity;
import com.galnorio.ebobirthday.activity.SendHelpEmailActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HelpDialogTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private static WebView openHelp() throws Exception {
        EboBirthday main = Robolectric.buildActivity(EboBirthday.class).setup().get();
        TestApp.settle();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.help, 0);
        TestApp.settle();
        return (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    /**
     * Returns what the client's shouldOverrideUrlLoading reports; true means the app handled the
     * link itself instead of loading it in the view.
     */
    private static boolean click(WebView view, String url) {
        WebViewClient client = shadowOf(view).getWebViewClient();
        return client.shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        });
    }

    @Test
    public void helpShowsThePageInThePhonesLanguageAndItsLinksWork() throws Exception {
        Application app = TestApp.start();
        Locale.setDefault(Locale.GERMANY);
        WebView help = openHelp();
        // A German locale loads the asset page with the -de suffix.
        assertEquals("file:///android_asset/intro-de.html", shadowOf(help).getLastLoadedUrl());

        // A mailto link becomes an ACTION_SEND intent whose EXTRA_EMAIL array holds just the
        // address after the scheme.
        assertTrue(click(help, "mailto:someone@example.com"));
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"someone@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // The app's own eboemail and ebodonation schemes open its help-mail and donation
        // activities.
        assertTrue(click(help, "eboemail:help"));
        assertEquals(SendHelpEmailActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(click(help, "ebodonation:now"));
        assertEquals(DonationActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLanguageWithoutItsOwnPageGetsTheEnglishOne() throws Exception {
        TestApp.start();
        Locale.setDefault(Locale.JAPAN);
        // Japanese has no asset page of its own, so the loaded URL has no language suffix.
        assertEquals("file:///android_asset/intro.html", shadowOf(openHelp()).getLastLoadedUrl());
    }
}
