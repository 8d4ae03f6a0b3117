/*
 * Tests BirthdayPickerPresentation against a real BirthdayPicker hosted by a minimal activity.
 * PickerHostActivity hands Hilt a hand-written PickerComponent, which lets the picker be created
 * in a plain Activity with a DateFormatter injected. createPresentation starts the presentation
 * with a date and with a listener that appends each reported date to reported. The tests then
 * drive it through onDatePickerChanged and setProvideYear. They check both the date the
 * presentation holds and the last date it reported.
 */
package com.galnorio.ebobirthday.view.presentation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.view.BirthdayPicker;
import com.galnorio.ebobirthday.view.BirthdayPicker_GeneratedInjector;
import com.galnorio.ebobirthday.view.BirthdayPicker_MembersInjector;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BirthdayPickerPresentationTest {
    /**
     * Hosts a BirthdayPicker: its Hilt base asks the activity for a view component that injects it.
     */
    public static class PickerHostActivity extends Activity
            implements GeneratedComponentManager<Object> {
        @Override
        public Object generatedComponent() {
            // Each call builds a new component around a new DateFormatter over the application.
            return new PickerComponent(new DateFormatter(getApplication()));
        }
    }

    /**
     * One object plays every role Hilt's view injection asks for. Each builder step returns this,
     * so whatever view is passed, the same component injects the picker.
     */
    static class PickerComponent implements GeneratedComponent,
            ViewComponentManager.ViewComponentBuilderEntryPoint, ViewComponentBuilder, ViewComponent,
            BirthdayPicker_GeneratedInjector {
        private final DateFormatter dateFormatter;

        PickerComponent(DateFormatter dateFormatter) {
            this.dateFormatter = dateFormatter;
        }

        @Override public ViewComponentBuilder viewComponentBuilder() { return this; }
        @Override public ViewComponentBuilder view(View view) { return this; }
        @Override public ViewComponent build() { return this; }

        @Override
        public void injectBirthdayPicker(BirthdayPicker birthdayPicker) {
            // The date formatter is the only member this component injects.
            BirthdayPicker_MembersInjector.injectDateFormatter(birthdayPicker, dateFormatter);
        }
    }

    /**
     * Every date the presentation reports through the listener, in order; the tests read the last
     * entry.
     */
    private final List<SimpleDate> reported = new ArrayList<>();

    /**
     * The presentation refreshes a real picker's views; its date is read from the presentation.
     */
    private BirthdayPickerPresentation createPresentation(SimpleDate date) {
        // setup runs the host activity through its lifecycle, so the picker is created with a
        // started activity as its context.
        Activity activity = Robolectric.buildActivity(PickerHostActivity.class).setup().get();
        BirthdayPickerPresentation presentation =
                new BirthdayPickerPresentation(new BirthdayPicker(activity));
        presentation.init(date, true, new DateFormatter(activity.getApplication()), reported::add);
        return presentation;
    }

    @Test
    public void dayPastTheEndOfTheNewMonthBecomesItsLastDay() {
        // The test starts on 31 January 2001 so that the next month is shorter than the current
        // day.
        BirthdayPickerPresentation presentation = createPresentation(new SimpleDate(2001, 1, 31));

        // DatePicker months are 0-based: 1 is February.
        presentation.onDatePickerChanged(31, 1, 2001, true);

        // Moving to February 2001 with day 31: 2001 is not a leap year, so February has 28 days
        // and the day is clamped to 28. The listener's last report must be the same clamped date.
        assertEquals(new SimpleDate(2001, 2, 28), presentation.getDate());
        assertEquals(new SimpleDate(2001, 2, 28), reported.get(reported.size() - 1));
    }

    @Test
    public void leapDayWithoutYearShrinksWhenTheYearComesBack() {
        BirthdayPickerPresentation presentation = createPresentation(new SimpleDate(2001, 2, 1));

        // With the year turned off, 29 February is kept as a year-less date even though the picker
        // still passes the year 2000.
        presentation.setProvideYear(false);
        presentation.onDatePickerChanged(29, 1, 2000, false);
        assertEquals(new SimpleDate(2, 29), presentation.getDate());

        // Bringing the year back pairs the day with 2001 from the starting date, not with the
        // picker's 2000. Since 2001 has no 29 February, the day must drop to 28.
        presentation.setProvideYear(true);
        assertEquals(new SimpleDate(2001, 2, 28), presentation.getDate());
    }
}
