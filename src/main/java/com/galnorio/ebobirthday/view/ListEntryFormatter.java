/*
 * Turns a BirthdayEntry into the texts, images and text styles that a list row shows. updateStyles
 * reads every display option from PreferenceInterface into fields and picks the text styles and
 * theme backgrounds. The other public methods only read those cached fields, so updateStyles must
 * run first, and again after preferences change; otherwise they see Java defaults (every flag
 * false, no zodiac, zero styles). getFormattedListEntry resolves the contact link asynchronously
 * and chooses between the entry image, the contact photo and the event symbol. getDateString,
 * getInNDaysString and getTypeText build the row's strings from a RelativeDate computed against
 * the injected Clock.
 */
package com.galnorio.ebobirthday.view;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.format.Time;
import android.view.Display;

import com.galnorio.ebobirthday.DonutInterface;
import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.bgjobs.ContactPhotoProvider;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.ContactsInterface;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFormatter;
import com.galnorio.ebobirthday.model.EventType;
import com.galnorio.ebobirthday.model.RelativeDate;
import com.galnorio.ebobirthday.storage.StorageModule;
import com.galnorio.ebobirthday.theme.ThemeUtils;
import com.galnorio.ebobirthday.zodiac.Zodiac;
import com.galnorio.ebobirthday.zodiac.ZodiacMgr;
import com.galnorio.ebocore.Strings;
import com.galnorio.ebocore.async.Async;
import com.galnorio.ebocore.preferences.PreferenceInterface;
import com.galnorio.ebocore.time.Clock;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;

import javax.inject.Inject;

// Used to format a generic Birthday entry for display in a list or
// similar object.
public class ListEntryFormatter {
    private static final String PREFERENCES_SHOW_AGE = "ShowAge";
    // Keys for Preference infrastructure
    public static final String PREFERENCE_NAME_FONT_SIZE = "NameFontSize";

    public static final String PREFERENCE_SORT_TYPE = "SortType";
    public static final String PREFERENCE_SHOW_DAYS_TO_GO = "ShowDaysToGo";
    public static final String PREFERENCE_SHOW_UPCOMING_AGE = "ShowUpcomingAge";
    private static final String PREFERENCE_SHOW_NEXT_YEAR = "ShowNextYear";
    public static final String PREFERENCES_SHOW_ICON = "ShowIcon";
    private static final String PREFERENCE_SHOW_ZODIAC_ICON = "ShowZodiacIcon";
    private static final String PREFERENCE_SHOW_ZODIAC_NAME = "ShowZodiacName";
    private static final String PREFERENCE_ZODIAC = "Zodiac";
    public static final String PREFERENCE_SUBST_IMMEDIATE = "SubstituteImmediateDays";

    /**
     * Injected collaborators, fixed for the formatter's lifetime. The zodiac and option fields
     * below change only when updateStyles runs.
     */
    private final Application application;
    private final Clock clock;
    private final ContactsInterface contactsInterface;
    private final ContactPhotoProvider contactPhotoProvider;
    private final DateFormatter dateFormatter;
    private final DataProvider dataProvider;
    private final PreferenceInterface preferenceInterface;

    /**
     * Theme background resource ids for plain and striped rows, and the text styles after theme
     * resolution. All four are written only by updateStyles.
     */
    private int mainBackgroundResource;
    private int alternateBackgroundResource;
    private int nameStyle;
    private int daysCounterStyle;

    /**
     * showStarting is passed unchanged to every RelativeDate and to DateTextFormatter. zodiac is
     * whatever ZodiacMgr returns for zodiacType, and each zodiac path below is skipped while it is
     * null.
     */
    private int showStarting;
    private boolean showAge;
    private boolean substituteImmediateDays;
    private boolean showUpcomingAge;
    private boolean showNextYear;
    private boolean showDaysToGo;
    private boolean showIcon;
    private boolean showZodiacIcon;
    private boolean showZodiacName;
    private Zodiac zodiac;
    private int zodiacType;
    private boolean showContactPhoto;
    private boolean hasAlternateBackground;

    /**
     * Each dependency goes through checkNotNull, so a null argument makes construction fail with
     * NullPointerException instead of failing later.
     */
    @Inject
    public ListEntryFormatter(final Application application,
                              Clock clock,
                              ContactsInterface contactsInterface,
                              final ContactPhotoProvider contactPhotoProvider,
                              final DateFormatter dateFormatter,
                              @StorageModule.MainDatabase final DataProvider dataProvider,
                              PreferenceInterface preferenceInterface) {

        this.application = Preconditions.checkNotNull(application);
        this.clock = Preconditions.checkNotNull(clock);
        this.contactsInterface = Preconditions.checkNotNull(contactsInterface);
        this.contactPhotoProvider = Preconditions.checkNotNull(contactPhotoProvider);
        this.dateFormatter = Preconditions.checkNotNull(dateFormatter);
        this.dataProvider = Preconditions.checkNotNull(dataProvider);
        this.preferenceInterface = Preconditions.checkNotNull(preferenceInterface);
    }

    // Update styles for this formatter. The activity is used to fetch sizing
    // information.
    public void updateStyles(final Activity activity) {
        // Refresh general formatting options
        showStarting = preferenceInterface.getIntString("WidgetStarting", 0);
        showAge = preferenceInterface.getBoolean(PREFERENCES_SHOW_AGE, true);
        substituteImmediateDays = preferenceInterface.getBoolean(PREFERENCE_SUBST_IMMEDIATE, true);
        showUpcomingAge = preferenceInterface.getBoolean(PREFERENCE_SHOW_UPCOMING_AGE, true);
        showNextYear = preferenceInterface.getBoolean(PREFERENCE_SHOW_NEXT_YEAR, true);
        showDaysToGo = preferenceInterface.getBoolean(PREFERENCE_SHOW_DAYS_TO_GO, false);
        // The default for showIcon depends on showDaysToGo, so showDaysToGo must be read first.
        // With neither key stored, the days counter is off and the icon is on.
        showIcon = preferenceInterface.getBoolean(PREFERENCES_SHOW_ICON, !showDaysToGo);
        showZodiacIcon = preferenceInterface.getBoolean(PREFERENCE_SHOW_ZODIAC_ICON, false);
        showZodiacName = preferenceInterface.getBoolean(PREFERENCE_SHOW_ZODIAC_NAME, false);
        zodiacType = preferenceInterface.getIntString(PREFERENCE_ZODIAC, 0);
        // ZodiacMgr maps the stored type number to a zodiac system. computeZodiac and getNames are
        // only called later when this is non-null.
        zodiac = ZodiacMgr.getZodiac(zodiacType);
        showContactPhoto = preferenceInterface.getBoolean("ShowContactPhoto", true);

        // Refresh formatting options for this particular entry
        int nameSize = 0;
        // Medium is kept as the counter style for every branch that does not set one. Only the
        // default branch without tablet or days counter relies on it.
        daysCounterStyle = R.attr.textMedium;

        nameSize = preferenceInterface.getIntString(PREFERENCE_NAME_FONT_SIZE, 0);
        showDaysToGo = preferenceInterface.getBoolean(PREFERENCE_SHOW_DAYS_TO_GO, false);
        showIcon = preferenceInterface.getBoolean(PREFERENCES_SHOW_ICON, !showDaysToGo);
        showContactPhoto = preferenceInterface.getBoolean("ShowContactPhoto", true);
        // Row striping defaults to on; getBackgroundResource reads this flag.
        hasAlternateBackground = preferenceInterface.getBoolean("AlternateBackground", true);

        // Sizes 1 to 4 map to fixed name/counter pairs; for example, 2 gives a medium name and a
        // small counter. A stored 0, or any value outside 1 to 4, chooses automatically from the
        // screen and options.
        switch (nameSize) {
            case 1:
                nameStyle = R.attr.textSmall;
                daysCounterStyle = R.attr.textSmall;
                break;
            case 2:
                nameStyle = R.attr.textMedium;
                daysCounterStyle = R.attr.textSmall;
                break;
            case 3:
                nameStyle = R.attr.textMedium;
                daysCounterStyle = R.attr.textMedium;
                break;
            case 4:
                nameStyle = R.attr.textLarge;
                daysCounterStyle = R.attr.textMedium;
                break;
            case 0: // fall through
            default:
                // In the automatic case, a tablet-sized screen takes precedence over every other
                // option and gets large/medium.
                if (DonutInterface.isTabletSizeScreen(application)) {
                    nameStyle = R.attr.textLarge;
                    daysCounterStyle = R.attr.textMedium;
                } else if (showDaysToGo) {
                    // Portrait or landscape orientation?
                    final Display display = activity.getWindowManager().getDefaultDisplay();
                    // Landscape means the default display is wider than it is tall. For example,
                    // 1280 by 720 is landscape and gets a large name and a medium counter.
                    boolean landscapeOrientation = display.getWidth() > display.getHeight();
                    if (landscapeOrientation) {
                        nameStyle = R.attr.textLarge;
                        daysCounterStyle = R.attr.textMedium;
                    } else {
                        // In portrait with the days counter on, both texts stay medium when the
                        // row has no icon and no photo, or when DonutInterface reports at least
                        // 400dp width. Otherwise both drop to small.
                        if ((!showIcon && !showContactPhoto)
                                || DonutInterface.hasMinWidthDp(application, 400)) {
                            nameStyle = R.attr.textMedium;
                            daysCounterStyle = R.attr.textMedium;
                        } else {
                            nameStyle = R.attr.textSmall;
                            daysCounterStyle = R.attr.textSmall;
                        }
                    }
                } else {
                    // Without the days counter only the name changes to large; the counter keeps
                    // medium from the initial assignment.
                    nameStyle = R.attr.textLarge;
                }
                break;
        }
        // The values chosen above are theme attributes. They are replaced here by what
        // ThemeUtils.resolveAttribute returns for the activity, and the style getters hand out
        // these resolved values.
        nameStyle = ThemeUtils.resolveAttribute(activity, nameStyle);
        daysCounterStyle = ThemeUtils.resolveAttribute(activity, daysCounterStyle);

        // Without a current theme style both backgrounds are 0, and getBackgroundResource then
        // returns 0 for every row.
        if (ThemeUtils.currentStyle != null) {
            mainBackgroundResource = ThemeUtils.currentStyle.getResourceId("mainBg", 0);
            alternateBackgroundResource = ThemeUtils.currentStyle.getResourceId("altBg", 0);
        } else {
            mainBackgroundResource = 0;
            alternateBackgroundResource = 0;
        }
    }

    /**
     * The event symbol is computed on the calling thread before the async step. Async then waits
     * for the Optional contact Uri that ContactsInterface finds for the entry's lookup key, and
     * the callback below builds the row. The contact Uri is set on the row in every case, as null
     * when absent.
     */
    public ListenableFuture<FormattedListEntry> getFormattedListEntry(final EventTypeImageProvider eventTypeImageProvider,
                                                                      final BirthdayEntry birthdayEntry) {
        final Drawable eventSymbol = getEventSymbol(eventTypeImageProvider, birthdayEntry);
        return Async.create(application, contactsInterface.getUriFromLookupKey(application, birthdayEntry.personLookupKey(), false))
                .thenBlocking(contactUriOptional -> {
                    FormattedListEntry.Builder builder = FormattedListEntry.builder()
                            .setContactUri(contactUriOptional.orNull())
                            .setEntry(birthdayEntry)
                            .setMainDrawable(eventSymbol);

                    // Image priority: with contact photos off, only the symbol is shown. Otherwise
                    // a stored entry image is used first, then the contact's photo, and in both
                    // cases the symbol moves to the overlay. If neither exists, the symbol stays
                    // as the main drawable.
                    if (!showContactPhoto) {
                        return builder.build();
                    }

                    // A non-empty image string on the entry is used in preference to the contact
                    // photo. The main drawable is cleared so that the image fills the main slot.
                    if (!Strings.isEmpty(birthdayEntry.image())) {
                        return builder
                                .setMainImageUri(Uri.parse(birthdayEntry.image()))
                                .setMainDrawable(null)
                                .setOverlayDrawable(eventSymbol)
                                .build();
                    }

                    if (!contactUriOptional.isPresent()) {
                        return builder.build();
                    }

                    return builder
                            .setMainContactUri(contactUriOptional.get())
                            .setMainDrawable(null)
                            .setOverlayDrawable(eventSymbol)
                            .build();

                })
                .run();
    }

    /**
     * Type text is produced only when rows carry neither an icon nor a contact photo; otherwise
     * the result is empty. It is the event type's name, or, for a birthday with a computed sign
     * and showZodiacName on, the localized sign name. An event type id unknown to the DataProvider
     * also gives an empty string.
     */
    public String getTypeText(final BirthdayEntry birthdayEntry) {
        String typeText = "";

        if (!showIcon && !showContactPhoto) {
            EventType eventType = dataProvider.getEventTypeById(application,
                    birthdayEntry.eventTypeId());
            if (eventType == null) {
                return "";
            }
            // Display the type of event.
            typeText = eventType.getName();

            // Valid zodiac sign?
            int zodiacSignIndex = -1;

            // Only the birthday event type gets a zodiac sign; a sign index of -1 means none.
            boolean isBirthday = eventType.getId() == dataProvider.getBirthdayEventTypeId();
            if (isBirthday && zodiac != null) {
                zodiacSignIndex = zodiac.computeZodiac(birthdayEntry.date());
            }
            if (showZodiacName && zodiacSignIndex != -1) {
                typeText = application.getString(zodiac.getNames()[zodiacSignIndex]);
            }
        }
        return typeText;
    }

    /**
     * Returns the zodiac sign icon when showZodiacIcon is on and the entry is a birthday with a
     * sign, even if showIcon is off. Otherwise it returns the event type icon when showIcon is on,
     * and null when it is off.
     */
    private Drawable getEventSymbol(final EventTypeImageProvider eventTypeImageProvider,
                                    final BirthdayEntry birthdayEntry) {
        final int eventTypeId = birthdayEntry.eventTypeId();

        // Valid zodiac sign?
        int zodiacSignIndex = -1;

        final boolean isBirthday = eventTypeId == dataProvider.getBirthdayEventTypeId();
        if (isBirthday && zodiac != null) {
            zodiacSignIndex = zodiac.computeZodiac(birthdayEntry.date());
        }

        final Drawable eventImage = showIcon ?
                eventTypeImageProvider.getDrawable(eventTypeId) : null;

        // Display zodiac icon, if appropriate.
        if (showZodiacIcon && zodiacSignIndex != -1) {
            return eventTypeImageProvider.getZodiacDrawable(zodiac, zodiacSignIndex);
        } else {
            return eventImage;
        }
    }

    /**
     * Builds the date column: the formatted date, possibly replaced by DateTextFormatter's
     * immediate-day text, then, if showAge is on and the date has a year, an age part in
     * parentheses.
     */
    public String getDateString(final BirthdayEntry birthdayEntry) {
        // Build the date string
        // Get the current date
        final Time now = new Time();
        // The current time comes from the injected Clock, so every relative value here follows
        // what that Clock reports.
        now.set(clock.getCurrentTime());

        final RelativeDate relDate = new RelativeDate(birthdayEntry.date().toTime(),
                now, showStarting);
        final int dayDiff = relDate.getDayDiff();
        String dateString = dateFormatter.dateToString(birthdayEntry.date());

        // If the next date is within one day, use "Today" or
        // "Tomorrow" instead
        if (substituteImmediateDays) {
            // A null result means no substitute applies, and the formatted date is kept.
            final String substDate = DateTextFormatter.substituteImmediateDays(application,
                    relDate, showStarting);
            if (substDate != null) {
                dateString = substDate;
            }
        }
        // Display age or number of years
        int age = relDate.getAge();
        int ageToDisplay = age;

        // With upcoming age on and isNextYear set, the shown age is one more than getAge; for
        // example, 29 is shown as 30. The variable age keeps the raw value for the checks below.
        if (showUpcomingAge && relDate.isNextYear()) {
            ageToDisplay++;
        }
        if (showAge && birthdayEntry.date().hasYear()) {
            dateString += " (";
            // A negative age, or age 0 before this year's date is reached, means the stored date
            // lies in the future. It is shown as this year,
            // next year or in N years; for example, age -3 gives in_n_years with 3.
            if (ageToDisplay >= 0 && !(age == 0 && !relDate.isNextYear())) {
                dateString += ageToDisplay;
            } else {
                if (age == 0) {
                    dateString += application.getString(R.string.this_year);
                } else if (age == -1) {
                    dateString += application.getString(R.string.next_year);
                } else {
                    dateString += application.getString(R.string.in_n_years, -age);
                }
            }
            // If this is next year's birthdayEntry, and the user has opted for this, also
            // display the next year's YYYY. Only do this of upcoming age is
            // selected!
            if (relDate.isNextYear() && showNextYear && showUpcomingAge && ageToDisplay >= 0) {
                // Given isNextYear and a non-negative ageToDisplay, the numeric branch above was
                // taken, so the year text follows a number. With now.year 2030, for example, it
                // receives 2031.
                dateString += " " + application.getString(R.string.in_the_year, now.year + 1);
            }
            dateString += ")";
        }
        return dateString;
    }

    // Get the amount of days till the event, or an empty string if this
    // feature is not selected.
    public String getInNDaysString(final BirthdayEntry birthdayEntry) {
        // Returns the empty string when the days counter option is off.
        String nDays = "";

        if (!showDaysToGo) {
            return nDays;
        }
        // Build the date string
        // Get the current date
        final Time now = new Time();
        now.set(clock.getCurrentTime());

        final RelativeDate relDate = new RelativeDate(birthdayEntry.date().toTime(),
                now, showStarting);
        int dayDiff = relDate.getDayDiff();

        // If the next date is within one day, use "Today" or
        // "Tomorrow" instead
        String substDate = DateTextFormatter.substituteImmediateDays(application, relDate,
                showStarting);
        // Unlike getDateString, this applies the immediate-day substitution regardless of
        // substituteImmediateDays. Otherwise it formats in_n_days with the day difference; for
        // example, 5 days ahead gives in_n_days with 5.
        if (substDate != null) {
            nDays = substDate;
        } else {
            nDays = application.getString(R.string.in_n_days, dayDiff);
        }
        return nDays;
    }

    // Get the background resource of the list item taking into consideration
    // the current theme file
    public int getBackgroundResource(int position) {
        // Rows alternate by position parity. With striping on, odd positions such as 3 get the
        // alternate resource and even ones such as 4 get the main one. With striping off, every
        // row gets the main resource.
        if (hasAlternateBackground && ((position & 1) == 1)) {
            return alternateBackgroundResource;
        } else {
            return mainBackgroundResource;
        }
    }

    public boolean shouldShowImage() {
        // True when rows reserve an image slot, either for the event icon or for the contact
        // photo.
        return showIcon || showContactPhoto;
    }

    public int getNameStyle() {
        return nameStyle;
    }

    public int getDaysCounterStyle() {
        return daysCounterStyle;
    }
}
