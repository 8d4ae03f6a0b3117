/*
 * Checks the theme list built from the app's themes XML and that a theme stored in preferences is
 * applied to the next activity. mainBgOfNewScreen writes a style name into the display-theme
 * preference, builds a TestPrep activity and resolves the mainBg attribute of its theme to a
 * resource id. The first test compares the listed style names with the expected resource names and
 * applies the second entry; the second test stores a style that does not exist.
 */
package com.galnorio.ebobirthday.theme;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.bgjobs.TestPrep;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeListTest {
    /**
     * resolveAttribute with resolveRefs true follows references to the final resource, so
     * resourceId is the drawable or color id the theme gives mainBg.
     */
    private static int mainBgOfNewScreen(String storedTheme) {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(ThemeUtils.PREFERENCE_DISPLAY_THEME, storedTheme).commit();
        // TestPrep only applies the stored theme.
        TestPrep screen = Robolectric.buildActivity(TestPrep.class).setup().get();
        TypedValue value = new TypedValue();
        screen.getTheme().resolveAttribute(R.attr.mainBg, value, true);
        return value.resourceId;
    }

    @Test
    public void aThemeFromTheThemesXmlIsAppliedToTheNextScreen() {
        Application app = RuntimeEnvironment.getApplication();
        List<ThemeUtils.ThemeInfo> themes =
                ThemeUtils.getThemeInfos(app, "com.galnorio.ebobirthday");

        List<String> styles = new ArrayList<>();
        for (ThemeUtils.ThemeInfo theme : themes) {
            styles.add(theme.styleName);
        }
        // Style names are full resource names of the form package:style/Name, listed in the themes
        // XML order: white, fancy, classic.
        assertEquals(List.of(
                app.getResources().getResourceName(R.style.CustomWhite),
                app.getResources().getResourceName(R.style.Theme_EboBirthday_Fancy),
                app.getResources().getResourceName(R.style.Theme_EboBirthday_Classic)), styles);
        assertEquals(app.getString(R.string.theme_name_fancy), themes.get(1).title);

        // The settings store the chosen entry's style name; the next screen takes it on.
        assertEquals(R.drawable.verydarkgradient, mainBgOfNewScreen(themes.get(1).styleName));
        // Applying the theme also updates the static ThemeUtils.currentStyle, which must resolve
        // mainBg to the same drawable.
        assertEquals(R.drawable.verydarkgradient,
                ThemeUtils.currentStyle.getResourceId("mainBg", 0));
    }

    @Test
    public void aStoredThemeThatNoLongerExistsKeepsTheAppTheme() {
        // An unknown stored name must leave the screen on the app theme, whose mainBg is the
        // white_row color.
        assertEquals(R.color.white_row,
                mainBgOfNewScreen("com.galnorio.ebobirthday:style/Theme.EboBirthday.Gone"));
    }
}
