/*
 * Checks app resources under Robolectric. One test reads the package name and a string through R.
 * The other walks every theme ThemeUtils lists, saves it as the display theme, opens the
 * troubleshooter and the new-entry editor, and uses assertReadable to require a contrast of at
 * least 3 between a text's colour and the first colour found among its ancestors.
 */
package com.galnorio.ebobirthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;

import com.galnorio.ebobirthday.activity.EditDatesNewActivity;
import com.galnorio.ebobirthday.theme.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appResourcesLoadThroughGeneratedR() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.galnorio.ebobirthday", context.getPackageName());
        assertEquals("OK", context.getString(R.string.okay));
    }

    /** The text stands out (contrast 3:1 at least) from the colour of the card it is drawn on. */
    private static void assertReadable(String theme, TextView text) {
        // Zero means no colour found yet, so the walk climbs from the text through its parents
        // until a CardView's background or a plain ColorDrawable gives one.
        int card = 0;
        for (View v = text; card == 0; v = (View) v.getParent()) {
            if (v instanceof CardView) {
                card = ((CardView) v).getCardBackgroundColor().getDefaultColor();
            } else if (v.getBackground() instanceof ColorDrawable) {
                card = ((ColorDrawable) v.getBackground()).getColor();
            }
        }
        // The message names the theme and the text's resource entry, so a failure shows which pair
        // is unreadable.
        assertTrue(theme + ": " + text.getResources().getResourceEntryName(text.getId()),
                ColorUtils.calculateContrast(text.getCurrentTextColor(), card) >= 3);
    }

    @Test
    public void troubleshooterQuestionsAndTheEditorsDatesReadOnTheirCardInEveryTheme() throws Exception {
        Application app = TestApp.start();
        for (ThemeUtils.ThemeInfo theme : ThemeUtils.getThemeInfos(app, app.getPackageName())) {
            // commit writes synchronously, so the activity built next reads the new theme.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putString(ThemeUtils.PREFERENCE_DISPLAY_THEME, theme.styleName).commit();
            EboBirthday main = Robolectric.buildActivity(EboBirthday.class).setup().get();
            TestApp.settle();
            assertTrue(shadowOf(main).clickMenuItem(R.id.troubleshooter));
            TestApp.settle();
            // Answering yes shows the troubleshooter's question; addeventonly then starts the
            // entry editor, which is built here from the started intent.
            main.findViewById(R.id.yes).performClick();
            assertReadable(theme.title, main.findViewById(R.id.question));

            main.findViewById(R.id.addeventonly).performClick();
            EditDatesNewActivity editor = Robolectric.buildActivity(EditDatesNewActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            TestApp.settle();
            assertReadable(theme.title, editor.findViewById(R.id.date));
        }
    }
}
