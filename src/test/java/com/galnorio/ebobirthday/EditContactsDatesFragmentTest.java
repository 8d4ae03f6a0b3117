/*
 * Drives the contacts page of the main screen's pager under Robolectric. Two tests start the app
 * through TestApp, which registers the phone's providers, grants permissions and opens the
 * database. They then add contacts and dated entries, launch EboBirthday with the package's launch
 * intent and switch the ViewPager2 to index 1. The list is read back through rows, which joins
 * each laid-out child's two text lines, and the tests check filtering, the edit intent a tap
 * starts, and the long-press menu that opens a contacts app. The third test grants nothing and
 * checks the no-permission panel, and TestApp.settle runs the main looper between steps so
 * background loads reach the views.
 */
package com.galnorio.ebobirthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.galnorio.ebobirthday.activity.RequestPermissionActivity;
import com.galnorio.ebobirthday.model.SimpleDate;

import hoststubs.HostProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The contacts tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class EditContactsDatesFragmentTest {

    /**
     * Builds and fully sets up the activity, lets it settle, then jumps without animation to pager
     * index 1, the contacts tab. The second settle lets that page fill its list before callers
     * read it.
     */
    private static EboBirthday launchOnContactsTab(Intent intent) throws InterruptedException {
        EboBirthday activity = Robolectric.buildActivity(EboBirthday.class, intent).setup().get();
        TestApp.settle();
        ((ViewPager2) activity.findViewById(R.id.pager)).setCurrentItem(1, false);
        TestApp.settle();
        return activity;
    }

    /**
     * The package manager's launch intent for the app's own package, the one a home screen would
     * send.
     */
    private static Intent launcher(Application app) {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The rows of the contacts list as "name|dates". */
    private static List<String> rows(EboBirthday activity) {
        RecyclerView list = activity.findViewById(R.id.contact_recycler_view);
        List<String> rows = new ArrayList<>();
        // Only children the RecyclerView has laid out are read, so the result holds the rows on
        // screen rather than the whole adapter. A list that is not VISIBLE yields an empty result.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // text1 holds the name and text2 the dates, so a dated contact reads like "Carl
            // Contact|\nBirthday: ..." and one without dates ends in the no_dates string.
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + "|"
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return rows;
    }

    @Test
    public void listsTheContactsWithTheirDatesFiltersThemAndOpensAContactsDates() throws Exception {
        Application app = TestApp.start();
        // Two contacts, only the first given a date; the row for event type 1 is expected to show
        // the birthday label.
        String carl = TestApp.addContact("Carl Contact", null, null);
        TestApp.addContact("Nina Nodate", null, null);
        SimpleDate date = new SimpleDate(1985, 4, 3);
        TestApp.addEntry("Carl Contact", carl, 1, date);
        EboBirthday activity = launchOnContactsTab(launcher(app));
        List<String> rows = rows(activity);

        // Both contacts are listed, the dated one first; its dates text starts with a line break
        // before the label and colon.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("Carl Contact|\n"
                + activity.getString(R.string.birthday) + ": "));
        assertEquals("Nina Nodate|" + activity.getString(R.string.no_dates), rows.get(1));

        MenuItem filter = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.contact_filter);
        // Expanding the toolbar's filter item shows its EditText. Typing "nin" leaves only Nina,
        // so the filter is expected to match part of a name regardless of case.
        filter.expandActionView();
        ((EditText) filter.getActionView().findViewById(R.id.contact_name)).setText("nin");
        TestApp.settle();
        assertEquals(List.of("Nina Nodate|" + activity.getString(R.string.no_dates)), rows(activity));

        // Collapsing the filter brings the full list back, so child 0 is again Carl's row.
        filter.collapseActionView();
        TestApp.settle();
        RecyclerView list = activity.findViewById(R.id.contact_recycler_view);
        list.getChildAt(0).performClick();
        TestApp.settle();
        // The tap starts the dates editor with the EDIT action and a data URI that carries Carl's
        // lookup key in URI-encoded form.
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals("com.galnorio.ebobirthday.EditDates.EDIT", edit.getAction());
        assertTrue(edit.getData().toString().contains(android.net.Uri.encode(carl)));
    }

    @Test
    public void aFreshInstallShowsLightRowsAndAContactsMenuOpensThePhonesContactsApp() throws Exception {
        Application app = TestApp.start();
        // Registers an activity that handles ACTION_VIEW on contacts URIs, labelled "Contacts", so
        // the long-press menu has an app to offer.
        android.content.ComponentName contacts = TestApp.installContactsApp();
        String carl = TestApp.addContact("Carl Contact", null, null);
        EboBirthday activity = launchOnContactsTab(launcher(app));

        View row = ((RecyclerView) activity.findViewById(R.id.contact_recycler_view)).getChildAt(0);
        // a fresh install's default theme (CustomWhite) gives the rows its light background
        assertEquals(activity.getColor(R.color.white_row), ((android.graphics.drawable.ColorDrawable)
                row.findViewById(R.id.main_background).getBackground()).getColor());
        // A long press opens an AlertDialog whose first item is the label registered above.
        row.performLongClick();
        android.app.AlertDialog menu = (android.app.AlertDialog)
                org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Contacts", menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
        TestApp.settle();

        // The chosen item starts a view intent aimed at that component. Querying its data URI for
        // the lookup key shows that it points at Carl.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(contacts, view.getComponent());
        try (android.database.Cursor c = app.getContentResolver().query(view.getData(),
                new String[]{android.provider.ContactsContract.Contacts.LOOKUP_KEY}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(carl, c.getString(0));
        }
    }

    @Test
    public void withoutThePermissionTheTabAsksForIt() throws Exception {
        // Only the providers are registered here and no permission is granted, so the first launch
        // starts RequestPermissionActivity.
        Application app = RuntimeEnvironment.getApplication();
        HostProviders.register();
        // the user said "No, thanks" at the first start and comes back to the list
        Robolectric.buildActivity(EboBirthday.class, launcher(app)).setup();
        TestApp.settle();
        RequestPermissionActivity ask = Robolectric.buildActivity(RequestPermissionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Denying starts the main screen again; that intent opens the contacts tab, which shows
        // its no_permission panel, and its button leads back to the request screen.
        ask.findViewById(R.id.deny_contacts).performClick();
        EboBirthday activity = launchOnContactsTab(shadowOf(app).getNextStartedActivity());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_permission).getVisibility());
        activity.findViewById(R.id.request_permission).performClick();
        assertEquals(RequestPermissionActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
