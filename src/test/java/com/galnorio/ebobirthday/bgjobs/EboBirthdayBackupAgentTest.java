/*
 * Robolectric tests of the app's backup agent, run over Robolectric's backup data streams.
 * onBackup writes keyed entities, and onRestore reads them back into the content provider and
 * preferences. Each backup pass reads an old state file and writes a new one, and handing the new
 * one to the next pass makes that pass incremental. Tests fill the app through TestApp, run
 * passes, delete the app's data, restore, and query the provider directly. Others check that edits
 * and the wipe screen ask the backup manager for a backup.
 */
package com.galnorio.ebobirthday.bgjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.backup.BackupDataOutput;
import android.app.backup.BackupManager;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;

import androidx.preference.PreferenceFragmentCompat;

import com.galnorio.ebobirthday.EboBirthdayProvider;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.TestApp;
import com.galnorio.ebobirthday.activity.PreferenceHoneycombActivity;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.EventType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.BackupAgentController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.BackupDataEntity;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.BackupDataOutputFactory;
import org.robolectric.shadows.ShadowBackupDataOutput;
import org.robolectric.shadows.ShadowBackupManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * The backup agent as Android's backup manager runs it (Robolectric's backup data
 * streams stand in for the transport's).
 */
@RunWith(RobolectricTestRunner.class)
public class EboBirthdayBackupAgentTest {
    private Application app;
    private EboBirthdayBackupAgent agent;
    /**
     * Counts the state files made so far, so each file() call gets a new name: state0, state1 and
     * so on.
     */
    private int stateFiles;

    @Before
    public void setUp() throws Exception {
        app = TestApp.start();
        // The agent is created through the controller so it has its context before onBackup or
        // onRestore.
        agent = BackupAgentController.of(new EboBirthdayBackupAgent()).create().get();
    }

    private ParcelFileDescriptor state(File file) throws Exception {
        // Opened read-write with create, since a pass reads the old state and writes the new one.
        // A fresh file stands for no earlier backup.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE
                | ParcelFileDescriptor.MODE_CREATE);
    }

    /** One backup pass from the given old state; the new state goes to the returned file. */
    private List<BackupDataEntity> backup(File oldState, File newState) throws Exception {
        BackupDataOutput out = BackupDataOutputFactory.newInstance();
        agent.onBackup(state(oldState), out, state(newState));
        // The entities written in this pass, in order, taken from the output's shadow.
        return ((ShadowBackupDataOutput) Shadow.extract(out)).getEntities();
    }

    private File file() {
        return new File(app.getCacheDir(), "state" + stateFiles++);
    }

    private static TreeSet<String> keys(List<BackupDataEntity> entities) {
        TreeSet<String> keys = new TreeSet<>();
        for (BackupDataEntity entity : entities) {
            keys.add(entity.key());
        }
        return keys;
    }

    private List<String> storedNames() {
        List<String> names = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(EboBirthdayProvider.Birthdays.CONTENT_URI,
                new String[]{"PersonName"}, null, null, "PersonName")) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    @Test
    public void aBackupRestoredIntoAnEmptyAppGivesBackTheEntries() throws Exception {
        int birthday = TestApp.data().getBirthdayEventTypeId();
        BirthdayEntry anna = TestApp.addEntry("Anna Berg", null, birthday, TestApp.dateIn(5, 1990));
        BirthdayEntry bob = TestApp.addEntry("Bob Stone", null, birthday, TestApp.dateIn(9, 1985));
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("NotificationAdvance", "7").commit();
        // The sleeps keep edits and backup passes at distinct clock readings.
        Thread.sleep(5);

        File first = file();
        // A full pass from an empty old state, whose new state goes to first for the incremental
        // pass below.
        List<BackupDataEntity> backup = backup(file(), first);
        // Each key is a kind prefix plus the stored id, e.g. Birthday followed by Anna's id,
        // alongside one SharedPrefs key.
        assertTrue(keys(backup).containsAll(List.of("SharedPrefs", "EventType" + birthday,
                "Birthday" + anna.id(), "Birthday" + bob.id())));

        // Only what changed since the last backup is sent again.
        Thread.sleep(5);
        TestApp.data().updateEntry(app, anna.toBuilder().personName("Anna Lind").build());
        Thread.sleep(5);
        // From first's state only the renamed entry is sent again, under the same key.
        assertEquals(new TreeSet<>(List.of("Birthday" + anna.id())), keys(backup(first, file())));

        // A fresh install: no entries, no settings.
        app.getContentResolver().delete(EboBirthdayProvider.Birthdays.CONTENT_URI, null, null);
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        assertTrue(storedNames().isEmpty());

        // The restore feeds in the first, full pass, so the names come back as Anna Berg and Bob
        // Stone, from before the rename.
        BackupDataInputBuilder restore = BackupDataInputBuilder.newBuilder();
        for (BackupDataEntity entity : backup) {
            restore.addEntity(entity);
        }
        agent.onRestore(restore.build(), 331, state(file()));
        assertEquals(List.of("Anna Berg", "Bob Stone"), storedNames());
        // The setting comes back from the SharedPrefs entity.
        assertEquals("7", PreferenceManager.getDefaultSharedPreferences(app)
                .getString("NotificationAdvance", null));
    }

    @Test
    public void theWipeDeletesTheBackedUpEntitiesOnTheNextBackup() throws Exception {
        TestApp.addEntry("Anna Berg", null, TestApp.data().getBirthdayEventTypeId(),
                TestApp.dateIn(5, 1990));
        WipeGoogleCloudBackup wipe = Robolectric.buildActivity(WipeGoogleCloudBackup.class)
                .setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.settle();
        assertTrue(wipe.isFinishing());
        // Confirming the wipe flags the backup data as changed.
        assertTrue(shadowOf(new BackupManager(app)).isDataChanged());

        List<BackupDataEntity> pass = backup(file(), file());
        TreeSet<String> deleted = new TreeSet<>();
        for (BackupDataEntity entity : pass) {
            // A negative data size marks an entity that the pass deletes from the backup.
            if (entity.dataSize() < 0) {
                deleted.add(entity.key());
            }
        }
        // Expects 1551 deletions: SharedPrefs, 50 EventType keys and 1500 Birthday keys, with both
        // ends of each range checked.
        assertEquals(1 + 50 + 1500, deleted.size());
        assertTrue(deleted.containsAll(List.of("SharedPrefs", "EventType0", "EventType49",
                "Birthday0", "Birthday1499")));
        // With true as the default, this check passes only if the pass stored the flag as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean("WipeGoogleCloudBackup", true));
    }

    /** An entry saved in the app and a setting changed on the settings screen ask for a backup. */
    @Test
    public void editsMadeInTheAppAskForABackup() throws Exception {
        ShadowBackupManager backupManager = shadowOf(new BackupManager(app));
        int asked = backupManager.getDataChangedCount();
        TestApp.addEntry("Anna Berg", null, TestApp.data().getBirthdayEventTypeId(), TestApp.dateIn(5, 1990));
        // Saving an entry asks the backup manager for a backup right away.
        assertTrue(backupManager.getDataChangedCount() > asked);

        ActivityController<PreferenceHoneycombActivity> settings =
                Robolectric.buildActivity(PreferenceHoneycombActivity.class).setup();
        PreferenceFragmentCompat page = (PreferenceFragmentCompat)
                settings.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // The first settings header opens the page holding ShowAge, and the container is then
        // looked up again for that page.
        page.onPreferenceTreeClick(page.getPreferenceScreen().getPreference(0));
        TestApp.settle();
        page = (PreferenceFragmentCompat) settings.get().getSupportFragmentManager().findFragmentById(R.id.container);
        page.findPreference("ShowAge").performClick();
        // The baseline is taken after the click, so the rise comes from pausing the settings
        // screen, not from the click.
        asked = backupManager.getDataChangedCount();
        settings.pause();
        assertTrue(backupManager.getDataChangedCount() > asked);
    }

    /** An event type changed in the app goes into the next backup and comes back on restore. */
    @Test
    public void aChangedEventTypeGoesIntoTheNextBackupAndComesBackOnRestore() throws Exception {
        DataProvider data = TestApp.data();
        EventType birthday = data.getEventTypeById(app, data.getBirthdayEventTypeId());
        File first = file();
        backup(file(), first);
        Thread.sleep(5);
        data.updateEventType(app, birthday.toBuilder().setSmsTemplate("Happy birthday, %f!").build());
        Thread.sleep(5);
        // An incremental pass from first's state, so it carries the changed type.
        List<BackupDataEntity> pass = backup(first, file());

        // A fresh install gets back what the backup holds.
        app.getContentResolver().delete(EboBirthdayProvider.EventTypes.CONTENT_URI, null, null);
        // Only the incremental pass is restored, so the template must travel in it.
        BackupDataInputBuilder restore = BackupDataInputBuilder.newBuilder();
        for (BackupDataEntity entity : pass) {
            restore.addEntity(entity);
        }
        agent.onRestore(restore.build(), 331, state(file()));
        // The provider's row for the type's id must hold the new template.
        try (Cursor c = app.getContentResolver().query(ContentUris.withAppendedId(
                EboBirthdayProvider.EventTypes.CONTENT_URI, birthday.getId()),
                new String[]{"SmsTemplate"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Happy birthday, %f!", c.getString(0));
        }
    }
}
