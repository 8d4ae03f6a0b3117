/*
 * Screen of checkboxes for what to delete: notes, calendar entries, database records and
 * duplicates. Pressing the DeleteAll button starts the DELETE_ALL action with one boolean extra
 * per checkbox, if at least one box is checked, and closes the screen either way. onCreate reads
 * the chosen calendar: id 0 disables the calendar option, otherwise its name is fetched
 * asynchronously into summary labels. Further labels describing what record deletion also touches
 * appear only when the auto-update preferences and the contacts permission allow.
 */
package com.galnorio.ebobirthday;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galnorio.ebobirthday.databinding.DeleteallBinding;
import com.galnorio.ebobirthday.model.CalendarInterface;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.permissions.Permission;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

/**
 * This class lets the user choose which notes, calendar entries, records and
 * duplicates to delete.
 */
@AndroidEntryPoint
public class DeleteAllSetup extends Hilt_DeleteAllSetup {
    @Inject
    CalendarInterface calendarInterface;
    @Inject
    PreferenceInterface preferenceInterface;
    @Inject
    PermissionHandler permissionHandler;
    DeleteallBinding binding;
    /**
     * Reads binding only when clicked, which happens after onCreate has assigned it.
     */
    View.OnClickListener deleteAllFunc =
            (v) -> {
                boolean delNotes = binding.DelAllNotes.isChecked();
                boolean delCalendar = binding.DelAllCalEntries.isChecked();
                boolean delRecords = binding.DelAllRecords.isChecked();
                boolean delDuplicates = binding.DelAllDuplicates.isChecked();

                if (delNotes || delCalendar || delRecords || delDuplicates) {
                    // Each checkbox state travels as its own boolean extra under a fixed key.
                    Intent intent = new Intent("com.galnorio.ebobirthday.longjobs.DeleteAll.DELETE_ALL");
                    intent.putExtra("DeleteNotes", delNotes);
                    intent.putExtra("DeleteCalendar", delCalendar);
                    intent.putExtra("DeleteRecords", delRecords);
                    intent.putExtra("DeleteDuplicates", delDuplicates);
                    startActivity(intent);
                }

                // Finishing even when nothing was checked makes the button close the screen as a
                // cancel in that case.
                finish();
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.delete_all_title);

        binding = DeleteallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.DeleteAll.setOnClickListener(deleteAllFunc);

        final long calendarToUse = calendarInterface.getCalendarToUse(preferenceInterface);

        // Hidden until the asynchronous name lookup finishes, so the summary never shows without a
        // calendar name.
        binding.delCalendarSummary.setVisibility(View.GONE);
        if (calendarToUse == 0) {
            // No calendar is selected. We can't delete from the "to be
            // determined" calendar.
            binding.DelAllCalEntries.setEnabled(false);
            binding.DelAllCalEntries.setChecked(false);
            binding.noCalendarSelected.setVisibility(View.VISIBLE);
        } else {
            // run() starts the chain. The looked-up name is formatted into the summary on the main
            // thread, and the null return is an unused result.
            Async.create(this, calendarInterface.getCalendarName(this, calendarToUse))
                    .thenBlockingOnMainThread(calendarName -> {
                        binding.delCalendarSummary.setText(
                                getString(R.string.del_all_calendar_summary, calendarName));
                        binding.delCalendarSummary.setVisibility(View.VISIBLE);

                        return null;
                    }).run();
        }

        // A second name lookup fills the records label, which is shown only when calendar
        // auto-update is on and a calendar is chosen.
        if (preferenceInterface.getBoolean("AutoUpdateCalendar")
                && calendarToUse != 0) {
            Async.create(this, calendarInterface.getCalendarName(this, calendarToUse))
                    .thenBlockingOnMainThread(calendarName -> {
                        binding.deleteAllRecordsCalendar.setText(
                                getString(R.string.del_all_db_records_summary_calendar, calendarName));
                        binding.deleteAllRecordsCalendar.setVisibility(View.VISIBLE);

                        return null;
                    }).run();
        }

        // Without the contacts permission, neither the events label nor the notes label appears.
        // With it, AutoUpdateEvents counts as on unless it is stored as false.
        if (permissionHandler.getGrantState(this, Permission.CONTACTS)
                == PermissionHandler.GrantState.GRANTED) {
            if (preferenceInterface.getBoolean("AutoUpdateEvents", true)) {
                binding.deleteAllRecordsEvents.setVisibility(View.VISIBLE);
            }
            if (preferenceInterface.getBoolean("AutoUpdateNotes")) {
                binding.deleteAllRecordsNotes.setVisibility(View.VISIBLE);
            }
        }
    }
}
