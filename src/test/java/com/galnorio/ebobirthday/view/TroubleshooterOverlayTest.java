/*
 * Tests of the troubleshooter overlay on the main screen: opening it from the drawer or the
 * options menu, answering its yes/no question, expanding one question, keeping that choice for the
 * next start, and sending a help mail that quotes the chosen question. assertShown compares one
 * view's visibility. The first test goes through the whole flow, including a second main activity
 * and the SendHelpEmailActivity it starts. The second checks that opening the overlay again while
 * it is up does not duplicate the questions.
 */
package com.galnorio.ebobirthday.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnorio.ebobirthday.EboBirthday;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.TestApp;
import com.galnorio.ebobirthday.activity.SendHelpEmailActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TroubleshooterOverlayTest {
    private static void assertShown(EboBirthday main, int id, int visibility) {
        assertEquals(visibility, main.findViewById(id).getVisibility());
    }

    @Test
    public void theTroubleshooterAsksKeepsTheAnswerAcrossStartsAndOffersTheHelpMail() throws Exception {
        Application app = TestApp.start();
        EboBirthday main = Robolectric.buildActivity(EboBirthday.class).setup().get();
        TestApp.settle();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.troubleshooter, 0);
        TestApp.settle();
        assertShown(main, R.id.problems_yesno, View.VISIBLE);
        main.findViewById(R.id.yes).performClick();
        TestApp.settle();
        assertShown(main, R.id.questions, View.VISIBLE);
        ViewGroup questions = main.findViewById(R.id.questions_list);
        // The list holds four questions; index 2 is the third, troubleshooter_q3, which the mail
        // text must quote later.
        assertEquals(4, questions.getChildCount());
        questions.getChildAt(2).findViewById(R.id.question).performClick();
        TestApp.settle();
        assertEquals(View.VISIBLE, questions.getChildAt(2).findViewById(R.id.answer).getVisibility());
        // Expanding one question leaves the others collapsed.
        assertEquals(View.GONE, questions.getChildAt(1).findViewById(R.id.answer).getVisibility());

        // The next start reopens it at the same question.
        EboBirthday again = Robolectric.buildActivity(EboBirthday.class).setup().get();
        TestApp.settle();
        ViewGroup kept = again.findViewById(R.id.questions_list);
        assertEquals(View.VISIBLE, kept.getChildAt(2).findViewById(R.id.answer).getVisibility());

        // Cleared so the next started activity read below is the one the email button starts.
        shadowOf(app).clearNextStartedActivities();
        again.findViewById(R.id.send_email).performClick();
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(SendHelpEmailActivity.class.getName(), help.getComponent().getClassName());
        // Building the help activity with that intent makes it start the ACTION_SEND intent read
        // next.
        Robolectric.buildActivity(SendHelpEmailActivity.class, help).setup();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(
                app.getString(R.string.troubleshooter_q3)));
    }

    @Test
    public void theOptionsMenuOpensItToo() throws Exception {
        Application app = TestApp.start();
        EboBirthday main = Robolectric.buildActivity(EboBirthday.class).setup().get();
        TestApp.settle();
        assertTrue(shadowOf(main).clickMenuItem(R.id.troubleshooter));
        TestApp.settle();
        assertShown(main, R.id.problems_yesno, View.VISIBLE);
        assertEquals(app.getString(R.string.troubleshooter_q1), ((TextView) ((ViewGroup)
                main.findViewById(R.id.questions_list)).getChildAt(0).findViewById(R.id.question)).getText().toString());
        // opened again while it is up, it lists each question once
        assertTrue(shadowOf(main).clickMenuItem(R.id.troubleshooter));
        TestApp.settle();
        // Still four questions after the second open, so reopening does not add the rows again.
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.questions_list)).getChildCount());
    }
}
