/*
 * Tests of the tutorial overlay on the main screen: opening it from the drawer, the options menu
 * or the lists button, stepping its pages, closing it, and advancing when the user swipes between
 * pages. Each test starts the app, builds EboBirthday and finds the overlay as the last child of
 * the window's decor view. header reads the current page title, and settleAnimations runs the main
 * looper clock forward so page transitions complete before each check. Visibility is checked both
 * on the overlay view and through Tutorial.isVisible, which reads preferences.
 */
package com.galnorio.ebobirthday.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.TestApp;
import com.galnorio.ebocore.preferences.PreferenceInterfaceAndroid;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    /** The overlay added last to the window. */
    private static View overlay(EboBirthday main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    private static String header(EboBirthday main) {
        return ((TextView) overlay(main).findViewById(R.id.tutorial_header)).getText().toString();
    }

    private static void settleAnimations() throws InterruptedException {
        // Ten idles of 200 ms advance the main looper by two seconds in all, enough for the
        // page-change animations before the final settle.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        TestApp.settle();
    }

    @Test
    public void theDrawerStartsTheTutorialWhichStepsThroughItsPagesAndCloses() throws Exception {
        Application app = TestApp.start();
        EboBirthday main = Robolectric.buildActivity(EboBirthday.class).setup().get();
        TestApp.settle();
        assertFalse(Tutorial.isVisible(new PreferenceInterfaceAndroid(app)));

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.tutorial, 0);
        TestApp.settle();
        assertEquals(View.VISIBLE, overlay(main).getVisibility());
        assertEquals(app.getString(R.string.new_tutorial_1h), header(main));
        assertEquals(View.GONE, overlay(main).findViewById(R.id.tutorial_previous).getVisibility());

        int pages = EboBirthdayTutorial.tutorialPages.length;
        // Stepping length−1 times from the first page reaches the last one, whose header is
        // new_tutorial_6h and whose next button is hidden.
        for (int page = 1; page < pages; page++) {
            overlay(main).findViewById(R.id.tutorial_next).performClick();
            settleAnimations();
        }
        assertEquals(app.getString(R.string.new_tutorial_6h), header(main));
        assertEquals(View.GONE, overlay(main).findViewById(R.id.tutorial_next).getVisibility());
        overlay(main).findViewById(R.id.tutorial_previous).performClick();
        settleAnimations();
        assertEquals(app.getString(R.string.new_tutorial_5h), header(main));

        overlay(main).findViewById(R.id.tutorial_close_button).performClick();
        settleAnimations();
        // Closing is stored in preferences, so a fresh PreferenceInterfaceAndroid sees the
        // tutorial as not visible.
        assertFalse(Tutorial.isVisible(new PreferenceInterfaceAndroid(app)));
        assertEquals(View.GONE, overlay(main).getVisibility());
    }

    @Test
    public void theListsButtonAndTheMenuItemRestartTheTutorialAtItsFirstPage() throws Exception {
        Application app = TestApp.start();
        EboBirthday main = Robolectric.buildActivity(EboBirthday.class).setup().get();
        TestApp.settle();

        main.findViewById(R.id.tutorial).performClick();
        TestApp.settle();
        assertEquals(app.getString(R.string.new_tutorial_1h), header(main));
        overlay(main).findViewById(R.id.tutorial_next).performClick();
        settleAnimations();
        assertEquals(app.getString(R.string.new_tutorial_2h), header(main));

        // clickMenuItem returns true only when the activity handled the item; opening again from
        // page 2 must reset to the first page.
        assertTrue(shadowOf(main).clickMenuItem(R.id.tutorial));
        TestApp.settle();
        assertEquals(app.getString(R.string.new_tutorial_1h), header(main));
        assertTrue(Tutorial.isVisible(new PreferenceInterfaceAndroid(app)));
    }

    @Test
    public void swipingToTheContactsAndBackMovesTheSwipePagesOn() throws Exception {
        Application app = TestApp.start();
        EboBirthday main = Robolectric.buildActivity(EboBirthday.class).setup().get();
        TestApp.settle();
        main.findViewById(R.id.tutorial).performClick();
        TestApp.settle();
        // Clicks next until the page with header new_tutorial_4h, the page that waits for a swipe.
        while (!header(main).equals(app.getString(R.string.new_tutorial_4h))) {
            overlay(main).findViewById(R.id.tutorial_next).performClick();
            settleAnimations();
        }

        ViewPager2 pager = main.findViewById(R.id.pager);
        // Without smooth scrolling the pager changes page at once; moving to page 1 must advance
        // the tutorial to 5h, and back to page 0 to 6h.
        pager.setCurrentItem(1, false);
        settleAnimations();
        assertEquals(app.getString(R.string.new_tutorial_5h), header(main));
        pager.setCurrentItem(0, false);
        settleAnimations();
        assertEquals(app.getString(R.string.new_tutorial_6h), header(main));
    }
}
