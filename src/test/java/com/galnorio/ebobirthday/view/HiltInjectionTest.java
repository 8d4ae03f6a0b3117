/*
 * Checks that Hilt injects the same DataProvider into the new-entry screen's fragment and into the
 * event rows the fragment creates. The store and connection loader come from the application's
 * component via the WorkerEntryPoint entry point, and the connection is opened before the activity
 * is built. The test then polls the main looper until findRow finds the first EditEventView in the
 * fragment's view tree, and compares injected fields by identity.
 */
package com.galnorio.ebobirthday.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.activity.EditDatesNewActivity;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.services.WorkerEntryPoint;

import dagger.hilt.EntryPoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HiltInjectionTest {
    @Test
    public void newEntryScreenItsFragmentAndItsDateRowsAreInjectedFromTheComponent()
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkerEntryPoint component = EntryPoints.get(app, WorkerEntryPoint.class);
        // Taken from the component so the assertSame checks below compare against the instance the
        // component hands out.
        DataProvider store = component.dataProvider();
        // The main screen opens the store before any editing screen is reached.
        component.connectionLoader().ensureConnectionAvailable(app, null);

        // onCreate reads the injected preferences and permission handler before adding the
        // fragment.
        Intent insert = new Intent(Intent.ACTION_INSERT).setClass(app, EditDatesNewActivity.class);
        EditDatesNewActivity activity =
                Robolectric.buildActivity(EditDatesNewActivity.class, insert).setup().get();
        EditDatesNewFragment fragment = (EditDatesNewFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // assertSame requires the very same instance, so a second provider created by the binding
        // would fail here.
        assertSame(store, fragment.store);

        // One row per event type appears once the view model has loaded the event types.
        EditEventView row = null;
        // Polls up to 500 times, idling the main looper and sleeping 10 ms each round, so the rows
        // get about five seconds of wall time to appear.
        for (int i = 0; i < 500 && row == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            row = findRow(fragment.getView());
            Thread.sleep(10);
        }
        assertNotNull("no event row was created", row);
        assertSame(store, row.store);
        EditableDateView dateView = row.findViewById(R.id.event_date);
        // The date row's formatter is injected too; null here means the nested view was not
        // injected.
        assertNotNull(dateView.dateFormatter);
    }

    private static EditEventView findRow(View view) {
        // Depth-first search that returns the first EditEventView found, or null when the tree
        // holds none.
        if (view instanceof EditEventView) {
            return (EditEventView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditEventView row = findRow(group.getChildAt(i));
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }
}
