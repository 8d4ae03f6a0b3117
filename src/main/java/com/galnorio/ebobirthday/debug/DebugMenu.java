/*
 * Debug helpers that fill the birthday store with random test entries and re-run the boot sequence
 * through the injected updater. Item pairs a menu id and a string id with a MenuItemAction, and
 * runMenuItemAction runs that action on the activity. All three dependencies are null-checked at
 * construction. Random person names are assembled from a fixed syllable table using one shared
 * Random seeded from the clock.
 */
package com.galnorio.ebobirthday.debug;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

import com.galnorio.ebobirthday.EboBirthdayServiceManager;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.BirthdayManager;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.SimpleDate;
import com.galnorio.ebobirthday.services.PeriodicUpdater;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.google.common.base.Preconditions;

import java.util.Random;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Debug helpers and the hook for a debug options menu.
 */

@Singleton
public class DebugMenu {
    /**
     * Static, so every instance draws from the same sequence, and seeding from the current time
     * gives different data on each run.
     */
    private static final Random random = new Random(System.currentTimeMillis());
    private static final String SYLLABLES[] = new String[] {
            "mi", "ko", "da", "to", "che", "ru", "ka", "mau", "ri", "ce",
            "ty", "son", "rin", "lee"
    };

    private final DataProvider store;
    private final BirthdayManager birthdayManager;
    private final PeriodicUpdater periodicUpdater;

    private static class Item {
        private final int menuId;
        private final int stringId;
        private final MenuItemAction menuItemAction;

        Item(int _menuId, int _stringId, MenuItemAction action) {
            menuId = _menuId;
            stringId = _stringId;
            menuItemAction = action;
        }

        int getMenuId() {
            return menuId;
        }

        int getStringId() {
            return stringId;
        }

        MenuItemAction getMenuItemAction() {
            return menuItemAction;
        }
    }

    public interface MenuItemAction {
        void run(Activity activity);
    }

    @Inject
    public DebugMenu(@StorageModule.MainDatabase DataProvider _store,
                     BirthdayManager _birthdayManager,
                     PeriodicUpdater _periodicUpdater) {
        this.store = Preconditions.checkNotNull(_store);
        this.birthdayManager = Preconditions.checkNotNull(_birthdayManager);
        this.periodicUpdater = Preconditions.checkNotNull(_periodicUpdater);
    }

    /**
     * Both bounds are inclusive: random(1, 12) calls nextInt(12), which yields 0..11, and adding 1
     * gives 1..12. max must be at least min.
     */
    private static int random(int min, int max) {
        return random.nextInt((max - min) + 1) + min;
    }

    private static String randomName() {
        StringBuilder stringBuilder = new StringBuilder();

        // The bound is drawn again on every pass, not fixed once. Because each draw is at least 2,
        // i = 0 and 1 always pass, and because each draw is at most 5, i = 5 never does, so a name
        // has 2 to 5 syllables.
        for (int i = 0; i < random(2, 5); ++i)
            stringBuilder.append(SYLLABLES[random(0, SYLLABLES.length - 1)]);

        String word = stringBuilder.toString();
        // word always has at least two syllables, so charAt(0) cannot fail, and only the first
        // letter is upper-cased.
        return Character.toUpperCase(word.charAt(0)) + word.substring(1);
    }

    public void appendDebugMenu(Activity activity, Menu menu) {
    }

    /**
     * Returning true reports the click as handled. menuItem is accepted but not read.
     */
    private static boolean runMenuItemAction(Item item, Activity activity,
                                             MenuItem menuItem) {
        item.getMenuItemAction().run(activity);
        return true;
    }

    private void triggerBootBroadcast(Activity activity) {
        EboBirthdayServiceManager.triggerBootSequence(activity, periodicUpdater);
    }

    /**
     * Adds 50 entries with years 1950 to 1999 and event type 1 or 2. The day is capped at 28 so
     * that every month/day pair is a real date. Each entry is saved on its own through
     * updateEntry.
     */
    private void createDummyEntries(Activity activity) {
        for (int i = 0; i < 50; ++i) {
            BirthdayEntry entry = BirthdayEntry.builder()
                    .date(new SimpleDate(random(1950, 1999), random(1, 12),
                            random(1, 28)))
                    .eventTypeId(random(1, 2))
                    .personName(String.format("%s %s", randomName(),
                            randomName())).build();

            birthdayManager.updateEntry(activity, entry);
        }
    }
}
