/*
 * Decides whether the single birthday reminder notification should appear, builds it from upcoming
 * entries, and posts or cancels it. updateNotifications wraps handleNotifications, which first
 * checks the "EnableNotifications" and "NotificationDisabledBefore" preferences and cancels when
 * either blocks. Otherwise createNotification waits for the database, fetches birthdays within the
 * "NotificationAdvance" window and fills one shared builder. A single entry gets a contact photo
 * and contact action buttons, while several entries get a summary list. A finished builder is
 * posted under one fixed id and a null result cancels it; disableUntilTomorrow writes the
 * timestamp the next update reads back.
 */
package com.galnorio.ebobirthday.services;

import static com.galnorio.ebocore.async.Async.createImmediate;
import static com.galnorio.ebocore.debug.EboPreconditions.checkMainThread;
import static com.google.common.base.Preconditions.checkNotNull;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.galnorio.analytics.AnalyticsInterface;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoLoader;
import com.galnorio.ebobirthday.debug.FileLogger;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.wishsenders.SenderEvaluator;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.permissions.PermissionHandler;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;
import com.galnorio.ebologger.EboLogger;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;

/**
 * The 'core' of NotificationService - builds, shows and cancels the birthday
 * reminder notification.
 */

public class NotificationServiceCore {
  // **************************** PRIVATE FIELDS *************************

  private static final long UPDATE_DEADLINE = DateUtils.MINUTE_IN_MILLIS / 2;

  private static final AtomicLong currentUpdateStart = new AtomicLong(0);
  /**
   * Every notify and cancel in this class uses this id, so posting again replaces the previous
   * reminder and a cancel removes whatever was last shown.
   */
  private static final int NOTIFICATION_ID = 1;

  /**
   * Passed both to the builder and to addChannel, so the two must stay identical for the
   * notification to use the registered channel.
   */
  private static final String BIRTHDAY_REMINDER_CHANNEL = "birthday_reminder";

  private final EboLogger logger = EboLogger.get(this);
  private static final String TAG = "NotificationService";

  private final Context application;
  private final DataProvider store;
  private final AnalyticsInterface analyticsInterface;
  private final ContactsInterface contactsInterface;
  private final ContactPhotoLoader contactPhotoLoader;
  private final DateFormatter dateFormatter;
  private final FileLogger fileLogger;
  private final PermissionHandler permissionHandler;
  private final PreferenceInterface preferenceInterface;
  private final SenderEvaluator senderEvaluator;
  private final Clock clock;
  private final NotificationInterface notifications;

  // **************************** PUBLIC METHODS *************************

  @Inject
  public NotificationServiceCore(Application application,
                          @StorageModule.MainDatabase DataProvider store,
                          AnalyticsInterface analyticsInterface, ContactsInterface contactsInterface,
                          ContactPhotoLoader contactPhotoLoader, DateFormatter dateFormatter,
                          FileLogger fileLogger, PermissionHandler permissionHandler,
                          PreferenceInterface preferenceInterface,
                          SenderEvaluator senderEvaluator,
                          Clock clock, NotificationInterface notifications) {
    this.application = checkNotNull(application);
    this.store = checkNotNull(store);
    this.analyticsInterface = checkNotNull(analyticsInterface);
    this.contactsInterface = checkNotNull(contactsInterface);
    this.contactPhotoLoader = checkNotNull(contactPhotoLoader);
    this.dateFormatter = checkNotNull(dateFormatter);
    this.fileLogger = checkNotNull(fileLogger);
    this.permissionHandler = checkNotNull(permissionHandler);
    this.preferenceInterface = checkNotNull(preferenceInterface);
    this.senderEvaluator = checkNotNull(senderEvaluator);
    this.clock = checkNotNull(clock);
    this.notifications = checkNotNull(notifications);
  }

  /**
   * Must be called on the main thread. The returned future completes once the whole show-or-cancel
   * chain from handleNotifications has run and the completion has been logged; its value is null.
   */
  ListenableFuture<Void> updateNotifications() {
    checkMainThread();

    logger.verbose().log("Updating notifications...");
    fileLogger.log("Updating notifications");

    return Async.create(application, handleNotifications()).thenVoid(input -> {
      Log.v(TAG, "Notification update thread done");
      fileLogger.log("Notification Update thread done");
    }).run();
  }

  // **************************** PRIVATE HELPER METHODS *************************

  private boolean stopNotificationsIfDisabled() {
     // If disabled in preferences, stop notifications and return.
    if (!areNotificationsEnabledInPreferences()) {
      // Clearing the snooze timestamp here means that when the user re-enables notifications, no
      // earlier disableUntilTomorrow still holds them back.
      notifications.cancel(application, NOTIFICATION_ID);
      setDisabledBefore(preferenceInterface, 0);
      return false;
    }

    final long now = clock.getCurrentTime();
    long disabledBefore = getDisabledBefore(preferenceInterface);
    // Guards against a stored timestamp far in the future. With disabledBefore = now + 4 days the
    // test is true, the local copy drops to 0 and notifications proceed; with now + 2 days it
    // stays, and the next check cancels. The stored preference itself is left as it was.
    if (now + (DateUtils.DAY_IN_MILLIS * 3) < disabledBefore) {
      // If this value is more than 3 days ahead, something is wrong -
      // reset it to zero.

      Log.e(TAG,
          "Notification DisabledBefore is WAY off (now=" + now + ", db=" +
              disabledBefore + "), resetting.");

      fileLogger.logNotificationDebug("Notification DisabledBefore is WAY off " +
          "(now=" + now + ", db=" + disabledBefore + "), resetting.");

      disabledBefore = 0;
    }

    // Strictly less than, so notifications resume at exactly the stored instant; a value of 0
    // never blocks.
    if (now < disabledBefore) {
      // If notifications are disabled until a later time, delete any
      // pending notifications and return.

      notifications.cancel(application, NOTIFICATION_ID);
      return false;
    }
    
    // true means the caller may go on to build and show the notification; both blocked paths above
    // return false after cancelling.
    return true;
  }

  /**
   * Number of days ahead to look for birthdays, read through getIntString from the
   * "NotificationAdvance" preference with 5 as the default.
   */
  private int getAdvanceDays() {
    return preferenceInterface.getIntString(
        "NotificationAdvance", 5);
  }

  private void createSingleEventNotification(
      BirthdayEntry entry, NotificationCompat.Builder builder) {
    String eventTypeName = store.getEventTypeName(
        application, entry.eventTypeId());

    String date = dateFormatter.getRelativeDateString(application, clock, entry.date());

    // Create two times - for the event date set to the current year, and for
    // 'right now', in order to calculate the 'today' value in a more precise
    // manner
    final Time eventTimeNorm = entry.date().toTime();
    final Time currentTime = new Time();
    currentTime.set(clock.getCurrentTime());
    // Moving the event into the current year makes yearDay comparable. For example, an event dated
    // 14 March 1990 seen on 14 March at 10:00 gives equal yearDays and the 'today' title. A 29
    // February date normalizes to 1 March in a non-leap year.
    eventTimeNorm.year = currentTime.year;
    eventTimeNorm.normalize(true);
    currentTime.normalize(true);

    int title_id;
    // Only an exact day-of-year match counts as today; any other difference, including a negative
    // one for dates earlier in the year, selects the plain title.
    if (eventTimeNorm.yearDay - currentTime.yearDay == 0) {
      title_id = R.string.single_event_title_today;
    } else {
      title_id = R.string.single_event_title;
    }

    // The event type name fills the title's format argument; the body takes the person's name and
    // the relative date string.
    String title = application.getString(title_id, eventTypeName);
    String text = application.getString(R.string.single_event_body,
        entry.personName(), date);

    builder.setContentTitle(title);
    builder.setContentText(text);
  }

  /**
   * Expects at least one entry, since the body's date comes from entries.get(0); the title carries
   * the full count while the expanded text lists only the first five.
   */
  private void createMultiEventNotification(
      List<BirthdayEntry> entries, NotificationCompat.Builder builder) {

    // Extract day value from first event
    String date = dateFormatter.getRelativeDateString(application, clock,
        entries.get(0).date()).toLowerCase();

    String title = application.getString(R.string.multiple_events_title,
        entries.size());
    String body = application.getString(R.string.multiple_events_body, date);

    // Caps the expanded list: with 7 entries the title reads 7 but bigText holds 5 lines, each
    // ending in a newline.
    int eventCount = Math.min(entries.size(), 5);
    StringBuilder bigText = new StringBuilder(512);
    for (int i = 0; i < eventCount; i++) {
      BirthdayEntry cur_entry = entries.get(i);

      String curDate = dateFormatter.getRelativeDateString(
          application, clock, cur_entry.date()).toLowerCase();

      String eventTypeName = store.getEventTypeName(
          application, cur_entry.eventTypeId());

      bigText.append(application.getString(R.string.single_event_big, curDate,
          eventTypeName, cur_entry.personName()));

      bigText.append('\n');
    }

    builder.setContentTitle(title);
    builder.setContentText(body);

    NotificationCompat.BigTextStyle bigTextStyle = new
      NotificationCompat.BigTextStyle().bigText(bigText);
    builder.setStyle(bigTextStyle);
  }

  /**
   * Runs on the main thread. It asks the photo loader for a 96x96 bitmap using the entry's lookup
   * key and stored image, then returns a future that completes after the bitmap, if any, has been
   * set as the large icon.
   */
  private ListenableFuture<Void> addSingleUserImage(Context app, final
      BirthdayEntry entry, final NotificationCompat.Builder builder) {

    logger.verbose().log("Loading single user notification image");

    checkMainThread();

    // Set large icon image from the contact photo (96x96)
    String lookupKey = entry.personLookupKey();
    String bdImage = entry.image();

    ListenableFuture<Optional<Bitmap>> bitmapFuture =
        contactPhotoLoader.loadContactPhoto(
            app, contactsInterface, lookupKey,
            bdImage, 96, 96,
            true);

    final Async<Optional<Bitmap>> bitmap = Async.create(app, bitmapFuture);

    return bitmap.thenBlockingOnMainThread(
        input -> {
          checkMainThread();
          logger.verbose().log("Found bitmap: %s", input);
          // An absent bitmap leaves the builder without a large icon; the notification is still
          // built.
          if (input.isPresent()) {
            builder.setLargeIcon(input.get());
          }
          return null;
        }
    ).run();
  }

  /**
   * Offers contact options only when there is exactly one entry. For zero or several entries it
   * resolves immediately to an empty list, so multi-event notifications get no action buttons.
   */
  private Async<ImmutableList<SenderEvaluator.ContactOption>> getContactOptions(List<BirthdayEntry> entries) {
    checkMainThread();

    // Contact options are only offered for single events
    if (entries.size() != 1) {
      return createImmediate(application, ImmutableList.of());
    }

    BirthdayEntry birthdayEntry = entries.get(0);
    String lookupKey = birthdayEntry.personLookupKey();

    return senderEvaluator.getContactOptions(application, lookupKey,
        birthdayEntry);
  }

  /**
   * Runs on the main thread. When stopNotificationsIfDisabled returns false it resolves to null at
   * once. Otherwise it creates a builder on the reminder channel and posts or cancels once
   * createNotification resolves.
   */
  private Async<Void> handleNotifications() {
    checkMainThread();

    if (!stopNotificationsIfDisabled()) {
      logger.verbose().log("Terminating - notifications disabled");
      return createImmediate(application, null);
    }

    NotificationCompat.Builder builder = new NotificationCompat.Builder(application,
        BIRTHDAY_REMINDER_CHANNEL);

    return Async.create(application,
        createNotification(builder))
        .thenBlocking(input -> {
          // A null builder means createNotification found no upcoming entries, so the existing
          // reminder is cancelled instead of posted.
          if (input != null) {
            logger.verbose().log("Got notifications: %s", input);
            fileLogger.log("Showing notifications");
            Notification notification = input.build();
            notifications.notify(application, NOTIFICATION_ID, notification);
          } else {
            logger.verbose().log("No pending notifications - deleting");
            notifications.cancel(application, NOTIFICATION_ID);
          }
          return null;
        });
  }

  /**
   * Chains three stages: wait for the database to be ready, query upcoming entries, then fill the
   * caller's builder on the main thread. The result is that same builder with contact actions
   * added, or null when there are no entries.
   */
  Async<NotificationCompat.Builder> createNotification(
      NotificationCompat.Builder builder) {
    checkMainThread();

    return Async.create(application,
        store.getDatabaseReadyFuture())
        .then(
            input -> getEntriesForNotification(application))
       .thenAsyncOnMainThread(entries -> {
          checkMainThread();

          logger.verbose().log("Got entries");

          // No upcoming events.  Just delete the notifications
          if (entries == null || entries.isEmpty()) {
            return createImmediate(application, null);
          }

          logger.verbose().log("Entry count=%d", entries.size());

          // Get some contact options, and then build notifications on them.
          final Async<ImmutableList<SenderEvaluator.ContactOption>> contacts =
             getContactOptions(entries);

          // Handle single-event notifications differently from multiple-event
          // notifications.  Single-event notifications get added an icon of
          // the person being wished; the builder is handed on once that is done.
          final ListenableFuture<Void> imageSet = entries.size() == 1
              ? addSingleUserImage(application, entries.get(0), builder)
              : Futures.immediateFuture(null);
          // The photo load and contact lookup are started before the text is filled in. The
          // builder is mutated both here and in the image callback, which asserts that it runs on
          // the main thread.
          if (entries.size() == 1) {
            BirthdayEntry entry = entries.get(0);

            createSingleEventNotification(entry, builder);
          } else {
            createMultiEventNotification(entries, builder);
          }

          // Primary Indicator: Number of birthdays.
          builder.setNumber(entries.size());

          // Secondary indicator: app image.
          builder.setSmallIcon(R.drawable.notification_icon);

          builder.setPriority(NotificationCompat.PRIORITY_LOW);

          // Set intent of the notification
          final String INTENT_ACTION =
             "com.galnorio.ebobirthday.EboBirthday.START_AND_CLEAR";
          // An action-only intent with no data URI. FLAG_CANCEL_CURRENT drops any earlier matching
          // pending intent with request code 0 before the new one is made, and recent Android
          // versions require a mutability flag such as FLAG_IMMUTABLE.
          Intent intent = new Intent(INTENT_ACTION, null);

          builder.setContentIntent(PendingIntent.getActivity(application, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));

          // Delete intent - delete all notifications when this notification is
          // dismissed
          Intent deleteIntent = new Intent(application, NotificationService.class);
          // Dismissing the notification starts NotificationService with this boolean extra;
          // FLAG_UPDATE_CURRENT keeps the existing pending intent and refreshes its extras.
          deleteIntent.putExtra("com.galnorio.ebobirthday.ClearAll", true);
          builder.setDeleteIntent(PendingIntent.getService(application, 0,
                deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

          notifications.addChannel(application, builder, BIRTHDAY_REMINDER_CHANNEL);

          // Waits for the contact options, then for the image future. whenAllComplete also fires
          // when the photo load fails, so a failed image cannot hold back the notification. The
          // options pass through unchanged, and each becomes one action button with its icon,
          // short label and intent.
          return contacts.then(options -> Futures.whenAllComplete(imageSet)
                  .call(() -> options, MoreExecutors.directExecutor())).thenBlocking(
              (Function<ImmutableList, NotificationCompat.Builder>)
                  contactList -> {
                    // The list arrives as a raw ImmutableList, so each element is cast back to
                    // ContactOption.
                    for (Object contactObject : contactList) {
                      SenderEvaluator.ContactOption contact =
                          (SenderEvaluator.ContactOption) contactObject;
                      builder.addAction(
                          contact.drawableResourceId(),
                          contact.shortAction(),
                          PendingIntent.getActivity(
                              application,
                              0,
                              contact.intent(),
                              PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                      );
                    }

                    return builder;
                  });
        });
  }

  /**
   * Passes the clock and the advance-day count to the store's upcoming-birthday query; an empty or
   * null result later leads to a cancel.
   */
  private ListenableFuture<List<BirthdayEntry>> getEntriesForNotification(
      Context context) {
    return store.getUpcomingBirthdays(application, clock,
        getAdvanceDays());
  }

  /**
   * Snoozes until the next local midnight: the current time is truncated to 00:00:00 and one day
   * is added. At 15:30 on some day, the stored value becomes 00:00 of the following day.
   */
  public void disableUntilTomorrow() {
    Time t = new Time();
    t.set(clock.getCurrentTime());
    t.hour = 0;
    t.minute = 0;
    t.second = 0;

    // normalize(true) and toMillis(true) ignore the isDst field and let Time work out daylight
    // saving for the truncated date.
    t.normalize(true);

    // Disable notifications until tomorrow
    long disabledBefore = t.toMillis(true) + DateUtils.DAY_IN_MILLIS;

    logger.verbose().log("Disabling notifications until %d", disabledBefore);

    setDisabledBefore(preferenceInterface, disabledBefore);
  }

  /**
   * Writes to the PreferenceInterface passed in, which need not be the injected one; 0 means no
   * snooze is in effect.
   */
  public void setDisabledBefore(PreferenceInterface prefInterface, long disabledBefore) {
    prefInterface.setLong("NotificationDisabledBefore", disabledBefore);
  }

  public long getDisabledBefore(PreferenceInterface prefInterface) {
    return prefInterface.getLong("NotificationDisabledBefore", 0);
  }

  /**
   * Defaults to true, so notifications stay on until the preference is explicitly set to false.
   */
  public boolean areNotificationsEnabledInPreferences() {
    return preferenceInterface.getBoolean("EnableNotifications",
        true);
  }
}
