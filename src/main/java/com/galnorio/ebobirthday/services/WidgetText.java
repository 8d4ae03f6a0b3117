/*
 * Turns a list of calendar events into widget text. createEntries walks the events in input order,
 * drops those filtered out, and groups consecutive events that share a month and day into
 * DateEntry objects holding PersonEntry rows, stopping at a count or day limit. createText then
 * joins the DateEntries with <br>. Each one renders a bold date heading and its people, with ages,
 * through the WidgetFormatter interface, using the settings in a WidgetContext the caller fills
 * in.
 */
package com.galnorio.ebobirthday.services;

import android.content.Context;
import android.text.format.Time;
import android.util.Log;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebobirthday.model.BirthdayEntry;
import com.galnorio.ebobirthday.model.DataProvider;
import com.galnorio.ebobirthday.model.DateFuncs;
import com.galnorio.ebobirthday.model.RelativeDate;
import com.galnorio.ebobirthday.view.DateTextFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

class WidgetText {
	static String createText(WidgetContext widgetContext, Collection<DateEntry> entries) {
		final StringBuilder result = new StringBuilder(1024);

		join(result, entries, "<br>", widgetContext);

		return result.toString();
	}

	static List<DateEntry> createEntries(final Context context, final DataProvider store,
										 final List<BirthdayEntry> birthdayEntries,
										 final int eventTypeId, final int showStartingFrom,
										 final int daysInAdvance,
										 final int maxDateEntries,
										 final Time todayTime) {
		List<DateEntry> result = new ArrayList<>();

		final Time timeToFill = new Time();
		Time lastTime = null;
		DateEntry lastDateEntry;
		DateEntry curDateEntry = null;

		for (BirthdayEntry entry : birthdayEntries) {
			final String name = entry.personName();
			final Time itemDate = entry.date().toTime();
			final int entryEventTypeId = entry.eventTypeId();
			
			// An eventTypeId of 0 disables the type filter; otherwise only entries of that exact
			// type pass.
			if (itemDate == null || (eventTypeId != 0 && entryEventTypeId != eventTypeId)) {
				continue;
			}
			
			Log.v("EboWidgetText", "Looking at date " + itemDate);

			// Only the store's birthday type counts as a birthday; every other type is rendered in
			// italics later.
			boolean isBirthday = (entryEventTypeId == store.getBirthdayEventTypeId());
			timeToFill.set(itemDate.monthDay, itemDate.month, itemDate.year);

			// The year is ignored and only the previous entry is compared, so the same day in
			// different years shares a group, while equal dates split apart if other dates come
			// between them. The break checks below end the walk for good, so entries after a
			// cut-off are never examined.
			final boolean createNewEntry = (lastTime == null ||
					timeToFill.monthDay != lastTime.monthDay ||
					timeToFill.month != lastTime.month);
			if (createNewEntry) {
				Log.v("EboWidgetText", "Adding, new Time " + timeToFill);
				RelativeDate birthdayDate = new RelativeDate(itemDate, todayTime, showStartingFrom);

				lastTime = new Time(timeToFill);
				// A closed group always received at least one person after it was created, so it
				// is pushed here; the empty check guards against the fresh group left behind by a
				// break.
				lastDateEntry = curDateEntry;
				if (lastDateEntry != null && !lastDateEntry.entries.isEmpty()) {
					result.add(lastDateEntry);
				}

				curDateEntry = new DateEntry(birthdayDate);
				
				// Checked after the push so the cap is exact. With maxDateEntries 2, the third
				// distinct date pushes the second group, sees a size of 2 and stops, leaving the
				// new empty group out of the result. A value of 0 stops at the first date and
				// returns an empty list.
				if (result.size() == maxDateEntries) {
					break;
				}
				Log.v("EboWidgetText", "Diff = " + birthdayDate.getPositiveDayDiff() + ", cutoff=" + daysInAdvance);

				// A date beyond the window ends the walk before any person is added, so that empty
				// group is dropped; for example, daysInAdvance 7 and a date 10 days ahead stops
				// here.
				if (birthdayDate.getPositiveDayDiff() > daysInAdvance) {
					break;
				}
			}

			// Each person gets a RelativeDate from its own itemDate, which keeps its year for the
			// age, while the group heading uses the first entry's date.
			curDateEntry.addEntry(new PersonEntry(name, isBirthday,
					new RelativeDate(itemDate, todayTime, showStartingFrom)));
		}

		if (curDateEntry != null && !curDateEntry.entries.isEmpty()) {
			result.add(curDateEntry);
		}

		return result;
	}

	private static <T extends WidgetFormatter> void join(final StringBuilder result, final Collection<T> items,
														final String delimiter,
														final WidgetContext widgetContext) {
		boolean isFirst = true;

		for (T item : items) {
			if (!isFirst) {
				result.append(delimiter);
			}
			item.createText(result, widgetContext);
			isFirst = false;
		}
	}

	private interface WidgetFormatter {
		void createText(StringBuilder result, WidgetContext widgetContext);
	}

	static class WidgetContext {
		boolean compactMode;
		int showStarting;
		Context context;
		String dateFormat;
		boolean showUpcomingAge;

		Time todayTime;
	}

	static class DateEntry implements WidgetFormatter {
		private final RelativeDate date;
		private final ArrayList<PersonEntry> entries = new ArrayList<>();

		DateEntry(RelativeDate date) {
			this.date = date;
		}

		DateEntry(RelativeDate date, final PersonEntry[] items) {
			this(date);
            entries.addAll(Arrays.asList(items));
		}

		RelativeDate getDate() {
			return date;
		}

		List<PersonEntry> getEntries() {
			return entries;
		}

		void addEntry(final PersonEntry personEntry) {
			entries.add(personEntry);
		}

		@Override
		public void createText(final StringBuilder result, final WidgetContext widgetContext) {
			result.append("<b>");
			result.append(DateTextFormatter.getNiceDateString(
					widgetContext.context, date, widgetContext.dateFormat,
					widgetContext.showStarting));
			// Compact mode keeps the heading and the names on one line, separated by commas;
			// otherwise each name gets its own line under the heading.
			result.append(widgetContext.compactMode ? ": </b>" : "</b>" + "<br>");
			join(result, entries, widgetContext.compactMode ? ", " : "<br>", widgetContext);
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof DateEntry)) {
				return false;
			}

			DateEntry e = (DateEntry)obj;
			return date.equals(e.date) && entries.equals(e.entries);
		}
		
		public String toString() {
			StringBuilder result = new StringBuilder(1024);
			result.append("DateEntry<");
			result.append(date.toString());
			result.append(",[");
			for (PersonEntry entry : entries) {
				result.append(entry.toString());
			}
			result.append("]>");
			return result.toString();
		}
	}

	static class PersonEntry implements WidgetFormatter {
		private final String name;
		private final boolean isBirthday;
		private final RelativeDate date;

		PersonEntry(String name, boolean isBirthday, RelativeDate date) {
			this.name = name;
			this.isBirthday = isBirthday;
			this.date = date;
		}

		public String getName() {
			return name;
		}

		public boolean isBirthday() {
			return isBirthday;
		}

		public RelativeDate getDate() {
			return date;
		}

		@Override
		public void createText(final StringBuilder result, final WidgetContext widgetContext) {
			if (!isBirthday) {
				result.append("<i>");
			}

			result.append(name);

			int yearDiff = widgetContext.todayTime.year - date.getDate().year;
			int age = yearDiff;

			// Example: if yearDiff is 30 and this year's date is past the window (the next
			// occurrence is next year), age becomes 31. Without showUpcomingAge it then drops to 30.
			if (date.isNextYear()) {
				age += 1;
			} 
			
			if (!widgetContext.showUpcomingAge) {
				--age;
			}

			// Ages or year hints appear only when the stored date has a year.
			if (!DateFuncs.hasNoYear(date.getDate())) {
				result.append(" (");

				if (age >= 0) {
					result.append(age);
				} else {
					// No age yet: show when the date will be reached instead.
					if (yearDiff == 0) {
						result.append(widgetContext.context.getString(R.string.this_year));
					} else if (yearDiff == -1) {
						result.append(widgetContext.context.getString(R.string.next_year));
					} else {
						// For example, a yearDiff of -3 shows the in_n_years string with 3.
						result.append(widgetContext.context.getString(R.string.in_n_years, -yearDiff));
					}
				}
				result.append(")");
			}

			if (!isBirthday) {
				result.append("</i>");
			}

		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof PersonEntry)) {
				return false;
			}

			PersonEntry e = (PersonEntry)obj;
			return name.equals(e.name) && (isBirthday == e.isBirthday) &&
					date.equals(e.date);
		}
		
		public String toString() {
			return String.format("PersonEntry<%s,%s,%s>", name, isBirthday, date);
		}
	}
}
