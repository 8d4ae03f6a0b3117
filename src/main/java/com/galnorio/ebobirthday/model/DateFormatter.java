/*
 * Formats SimpleDate values as display and SQL strings and parses typed date strings back into
 * SimpleDates, following the platform date pattern. At construction it loads localized month names
 * and caches the platform pattern, a copy with the year removed, and compact token forms of both
 * built by tokenizeDateParseInfo. parseDate walks a token string against a ParseCursor over the
 * input. stringToDate tries the cached full pattern, then the no-year pattern, then the platform
 * medium format, then optionally a fixed list of token patterns, and returns the first non-null
 * result after DateFuncs.fixDate. The cached fields are mutable instance state that every call
 * shares.
 */
package com.galnorio.ebobirthday.model;

import android.app.Application;
import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;

import com.galnorio.ebobirthday.R;
import com.galnorio.ebocore.time.Clock;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helper class to deal with dates and locales and formatting and parsing.
 */
@Singleton
public class DateFormatter {
  private static final String TAG = "EboBirthdayHelper";

  /**
   * Tokens written by tokenizeDateParseInfo and read by parseDate: 'm', 'd' and 'i' read a
   * variable number of digits, and 'm' also accepts a month name, while 'M', 'D', 'y' and 'Y' read
   * exactly two, two, two and four digits.
   */
  private static final char TOKEN_MONTH = 'm';
  private static final char TOKEN_MONTH_2 = 'M';
  private static final char TOKEN_DAY = 'd';
  private static final char TOKEN_DAY_2 = 'D';
  private static final char TOKEN_YEAR_2 = 'y';
  private static final char TOKEN_YEAR_4 = 'Y';
  private static final char TOKEN_YEAR = 'i';

  /**
   * Stands for a run of non-word characters in the input, possibly empty, which parseDate skips.
   */
  private static final char TOKEN_DELIMITER = '-';

  /**
   * Fallback token strings that stringToDate tries in this order when useKnownSDFs is set; the
   * last one has no delimiter, so it needs exactly eight contiguous digits.
   */
  private static final String[] knownSdfsTokenized = new String[]{
      "m-d-i", /* mm/dd/yy || mm/dd/yyyy */
      "d-m-i", /* dd/mm/yy || dd/mm/yyyy */
      "i-d-m", /* yy/dd/mm || yyyy/dd/mm */
      "YMD", /* yyyyMMdd */
  };

  private static final boolean DEBUG_PARSE = false;
  /**
   * Pattern seen by the last cacheDateFormat call; while it is null the next call always rebuilds
   * every cache, and later calls with an equal pattern return early.
   */
  private String lastCachedDfString = null;
  /**
   * These starting values are replaced during construction, because the first cacheDateFormat call
   * finds lastCachedDfString null and sets each of them.
   */
  private String cachedSdfString = "MM/dd/yyyy";

  /**
   * Becomes null when the platform pattern has no 'y'; the no-year token string then falls back to
   * the full pattern.
   */
  private String cachedSdfNoYearString = "MM/dd";

  private String cachedSdfStringTokenized = "m-d-i";
  private String cachedSdfNoYearStringTokenized = "m-d";

  /**
   * True when the platform pattern has three or more 'M' in a row, which shows the month as text.
   */
  private boolean cachedDateHasStrings;

  /**
   * Checked by identifyMonth only after the localized names, so these English abbreviations also
   * parse under other locales.
   */
  private static final String[] US_MONTHS =
      {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};

  /**
   * Filled by initLocalMonths with periods removed; index 0 is January, so index i + 1 is the
   * one-based month.
   */
  private final String[] LOCAL_MONTHS = new String[12];
  private final String[] LOCAL_MONTHS_LONG = new String[12];

  private static boolean isDigit(char c) {
    return (c >= '0' && c <= '9');
  }

  /**
   * Digits, ASCII letters and every non-ASCII character count as word characters, so getWord reads
   * accented or non-Latin month names whole and delimiter skipping stops at them.
   */
  private static boolean isWord(char c) {
    return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')
        || c > 127;  /* Non-ASCII. */
  }

  /**
   * Returns the pattern with its year field and nearby separators removed, or null when it has no
   * 'y'. A leading year is dropped up to the first 'M' or 'd', so "yyyy/MM/dd" gives "MM/dd".
   * Otherwise the pattern is kept up to the last 'M', 'd' or '.' before the year, so "MM/dd/yyyy"
   * gives "MM/dd" and "dd.MM.yyyy" gives "dd.MM.".
   */
  public static String stripYearFromDate(String pattern) {
    int offsetToYear, yearLen;

    offsetToYear = pattern.indexOf("yyyy");
    yearLen = 4;

    // The first match sets yearLen, which only matters when the year starts the pattern.
    if (offsetToYear == -1) {
      offsetToYear = pattern.indexOf("yy");
      yearLen = 2;
      if (offsetToYear == -1) {
        offsetToYear = pattern.indexOf("y");
        yearLen = 1;
        if (offsetToYear == -1) {
          return null;
        }
      }
    }

    if (offsetToYear == 0) {
      int pos = offsetToYear + yearLen;
      for (; pos < pattern.length(); pos++) {
        final char currChar = pattern.charAt(pos);
        if (currChar == 'M' || currChar == 'd') {
          break;
        }
      }

      return pattern.substring(pos);
    }

    /* Found year. */
    int i = offsetToYear;
    for (; i > 0; i--) {
      final char currChar = pattern.charAt(i);
      if (currChar == 'M' || currChar == 'd'  /* Known date tokens. */
          || currChar == '.' /* Date separator. */) {
        break;
      }
    }

    return pattern.substring(0, i + 1);
  }

  public String getCachedSdfString() {
    return cachedSdfString;
  }

  /**
   * Compresses a SimpleDateFormat pattern into the token string that parseDate reads. Each run of
   * 'M', 'd' or 'y' becomes one token, each run of other characters becomes one delimiter, and
   * leading separators are dropped. For example "MM/dd/yyyy" becomes "m-d-i" and "yyyyMMdd"
   * becomes "YMd".
   */
  public static String tokenizeDateParseInfo(String str) {
    final int strlen = str.length();
    final StringBuilder result = new StringBuilder();

    boolean firstTokenInStr = true;
    int pos = 0;

    while (pos < strlen) {
      final char currChar = str.charAt(pos++);
      if (!firstTokenInStr && currChar != 'M' && currChar != 'd' && currChar != 'y') {
        result.append(TOKEN_DELIMITER);
        /* A run of separators yields a single delimiter. */
        firstTokenInStr = true;
        continue;
      }

      if (currChar != 'M' && currChar != 'd' && currChar != 'y') {
        continue;
      }

      int count = 1;

      while (pos < strlen && str.charAt(pos) == currChar) {
        pos++;
        count++;
      }

      boolean isEndOfString = false;

      if (pos >= strlen) {
        isEndOfString = true;
      }

      final char nextChar;
      if (!isEndOfString) {
        nextChar = str.charAt(pos);
        isEndOfString =
            nextChar != 'M' && nextChar != 'y' && nextChar != 'd';
      }

      // A field followed by a separator or by the end of the pattern can be read with variable
      // width; a field directly followed by another field letter needs a fixed width, because the
      // input has nothing to mark where its digits stop.
      if (isEndOfString) {
        switch (currChar) {
          case 'M':
            result.append(TOKEN_MONTH);
            break;
          case 'd':
            result.append(TOKEN_DAY);
            break;
          case 'y':
            result.append(TOKEN_YEAR);
            break;
        }
      } else {
        // For adjacent fields a two-letter run gives a two-digit token; any other month or day run
        // stays variable width, and any other year run is read as four digits.
        switch (currChar) {
          case 'M':
            if (count == 2) {
              result.append(TOKEN_MONTH_2);
            } else {
              result.append(TOKEN_MONTH);
            }
            break;
          case 'd':
            if (count == 2) {
              result.append(TOKEN_DAY_2);
            } else {
              result.append(TOKEN_DAY);
            }
            break;
          case 'y':
            if (count == 2) {
              result.append(TOKEN_YEAR_2);
            } else {
              result.append(TOKEN_YEAR_4);
            }
            break;
        }
      }

      firstTokenInStr = false;
    }

    return result.toString();
  }

  /**
   * Time months are zero-based, hence the +1: year 1990, month 4, monthDay 7 gives "1990-05-07".
   */
  public static String dateToSql(Time d) {
    return new java.util.Formatter().format("%04d-%02d-%02d", d.year, d.month + 1, d.monthDay)
        .toString();
  }

  public static String dateToSqlEvent(Time d) {
    final java.util.Formatter f = new java.util.Formatter();

    // A year-less date keeps the leading dash, so the same date gives "-05-07".
    if (d.year == SimpleDate.NO_YEAR) {
      return f.format("-%02d-%02d", d.month + 1, d.monthDay).toString();
    }

    return f.format("%04d-%02d-%02d", d.year, d.month + 1, d.monthDay).toString();
  }

  /**
   * SimpleDate months are one-based, as the - 1 in format() shows, so no +1 is needed here.
   */
  static String dateToSqlEvent(SimpleDate d) {
    final java.util.Formatter f = new java.util.Formatter();

    if (!d.hasYear()) {
      return f.format("-%02d-%02d", d.getMonth(), d.getDay()).toString();
    }

    return f.format("%04d-%02d-%02d", d.getYear(), d.getMonth(), d.getDay()).toString();
  }

  /**
   * If the platform lookup throws, the short date instance for the default locale is used instead.
   */
  private static DateFormat getMediumDateFormat(Context context) {
    try {
      return android.text.format.DateFormat.getMediumDateFormat(context);
    } catch (Exception e) {
      return DateFormat.getDateInstance(DateFormat.SHORT);
    }
  }

  /**
   * Maps a day difference of -1, 0 or 1 to the localized yesterday, today or tomorrow string; any
   * other value returns null so the caller can fall back to a formatted date.
   */
  public static String getSubstituteDayDiffString(Context context, int upcomingIn) {
    if (upcomingIn == -1) {
      return context.getString(R.string.yesterday);
    }

    if (upcomingIn == 0) {
      return context.getString(R.string.today);
    }

    if (upcomingIn == 1) {
      return context.getString(R.string.tomorrow);
    }

    return null;
  }

  public static String format(String dfString, SimpleDate date) {
    // GregorianCalendar takes zero-based months, so the one-based SimpleDate month is lowered by
    // one.
    Date d = new GregorianCalendar(date.getYear(), date.getMonth() - 1, date.getDay()).getTime();

    try {
      if (date.hasYear()) {
        return (String) android.text.format.DateFormat.format(dfString, d);
      }

      // A year-less date is formatted with a year-stripped pattern, and any exception during
      // formatting yields an empty string.
      return (String) android.text.format.DateFormat.format(stripYearFromDate(dfString), d);
    } catch (Exception e) {
      return "";
    }
  }

  /**
   * Expects exactly three dash-separated numeric parts, year, one-based month and day; anything
   * else returns null. A year-less string such as "-05-07" splits into an empty year part, fails
   * to parse, and is logged and returns null.
   */
  public static SimpleDate sqlToSimpleDate(String sqlString) {
    final String spl[] = sqlString.split("-");
    if (spl.length != 3) {
      return null;
    }

    try {
      final int year = Integer.parseInt(spl[0]);
      final int month = Integer.parseInt(spl[1]);
      final int day = Integer.parseInt(spl[2]);

      return new SimpleDate(year, month, day);
    } catch (Exception e) {
      Log.e(TAG, "Cannot parse SQL string " + sqlString);
      return null;
    }
  }

  /**
   * Skips the reload only when the tables are already filled and the stored long January name
   * still equals the current one, so a changed month name triggers a full refill of both tables.
   */
  void initLocalMonths() {
    if (LOCAL_MONTHS[0] != null) {
      final String current = DateUtils.getMonthString(Calendar.JANUARY,
          DateUtils.LENGTH_LONG).replace(".", "");
      if (LOCAL_MONTHS_LONG[0].equals(current)) {
        return;
      }
    }

    for (int i = 0; i < 12; i++) {
      LOCAL_MONTHS[i] = DateUtils.getMonthString(i, DateUtils.LENGTH_MEDIUM)
          .replace(".", "");

      LOCAL_MONTHS_LONG[i] = DateUtils.getMonthString(i, DateUtils.LENGTH_LONG)
          .replace(".", "");
    }
  }

  /**
   * Reads the platform date pattern for the context, widens its year to four letters, and rebuilds
   * every derived cache only when the widened pattern differs from the last one seen. For example
   * "M/d/yy" becomes "M/d/yyyy", giving tokens "m-d-i", no-year pattern "M/d" and no-year tokens
   * "m-d".
   */
  private void cacheDateFormat(Context context) {
    final SimpleDateFormat sdf = (SimpleDateFormat) android.text.format.DateFormat
        .getDateFormat(context);
    String dfString = sdf.toPattern();

    if (!dfString.contains("yyyy")) {
      if (dfString.contains("yy")) {
        dfString = dfString.replace("yy", "yyyy");
      } else if (dfString.contains("y")) {
        dfString = dfString.replace("y", "yyyy");
      }
    }

    Log.v(TAG, "DFSTRING: " + dfString);

    if (lastCachedDfString != null) {
      if (lastCachedDfString.equals(dfString)) {
        return;
      }
    }

    lastCachedDfString = dfString;
    cachedSdfString = dfString;
    cachedSdfStringTokenized = tokenizeDateParseInfo(cachedSdfString);
    cachedSdfNoYearString = stripYearFromDate(dfString);

    String tokenBase;
    if (cachedSdfNoYearString != null) {
      tokenBase = cachedSdfNoYearString;
    } else {
      tokenBase = dfString;
    }

    cachedSdfNoYearStringTokenized = tokenizeDateParseInfo(tokenBase);

    cachedDateHasStrings = dfString.contains("MMM");
  }

  /**
   * A year-less date gets 1976 only so the calendar can be built, and the no-year pattern keeps
   * that year out of the output; 1976 is a leap year, so February 29 keeps its day.
   */
  public String dateToString(SimpleDate d) {
    if (!d.hasYear()) {
      SimpleDate curDate = new SimpleDate(1976, d.getMonth(), d.getDay());

      return format(cachedSdfNoYearString, curDate);
    }

    return format(cachedSdfString, d);
  }

  /**
   * A null format falls back to the cached platform pattern; for a given format a year-less date
   * uses 1980, also a leap year, and the format with its year stripped.
   */
  public String dateToString(SimpleDate d, String format) {
    if (format == null) {
      return dateToString(d);
    }

    if (!d.hasYear()) {
      SimpleDate curDate = new SimpleDate(1980, d.getMonth(), d.getDay());

      return format(stripYearFromDate(format), curDate);
    }

    return format(format, d);
  }

  public String dateToString(SimpleDate d, SimpleDateFormat format) {
    if (format == null) {
      return dateToString(d);
    }

    // Time.set takes the day first and a zero-based month; if the given pattern has no year to
    // strip, the cached platform pattern is used instead.
    if (!d.hasYear()) {
      final Time t;
      t = new Time();
      t.set(d.getDay(), d.getMonth() - 1, 1980);
      final String newFormat = stripYearFromDate(format.toPattern());
      if (newFormat == null) {
        return dateToString(d);
      }

      // The format's own symbols are used, so month names follow its locale.
      return new SimpleDateFormat(newFormat, format.getDateFormatSymbols())
          .format(t.toMillis(true));
    }

    return format.format(d.toTime().toMillis(true));
  }

  /* Takes a string containing a month name, in either long or short format, and returns a 1-based
   * integer corresponding to that month. -1 if not found.
   */
  int identifyMonth(String str) {
    // Short and long localized names are checked for each month before any English abbreviation,
    // and case is ignored; initLocalMonths must have filled the tables first, since
    // compareToIgnoreCase cannot take a null entry.
    for (int i = 0; i < 12; i++) {
      if (str.compareToIgnoreCase(LOCAL_MONTHS[i]) == 0) {
        return i + 1;
      }

      if (str.compareToIgnoreCase(LOCAL_MONTHS_LONG[i]) == 0) {
        return i + 1;
      }
    }

    for (int i = 0; i < 12; i++) {
      if (str.compareToIgnoreCase(US_MONTHS[i]) == 0) {
        return i + 1;
      }
    }

    return -1;
  }

  /**
   * Consumes the input token by token and returns null as soon as a field is missing or out of
   * range, or the input runs out before the tokens do; text after the last token is ignored.
   * Fields absent from the token string keep their defaults: no year, and a month or day of 0,
   * which the final check rejects.
   */
  public SimpleDate parseDate(String string, String tokenizedSDF) {
    ParseCursor cursor = new ParseCursor(string);

    int day = 0;
    int month = 0;
    int year = SimpleDate.NO_YEAR;

    int pos = 0;
    int tokenizedSdfLen = tokenizedSDF.length();

    while (pos < tokenizedSdfLen) {
      if (cursor.isEof()) {
        return null;
      }

      char currChar = tokenizedSDF.charAt(pos++);

      switch (currChar) {
        case TOKEN_DELIMITER:
          // Consumes zero or more non-word characters, so "7 / 4" and "7/4" parse alike.
          while (!cursor.isEof()) {
            if (!isWord(cursor.peekChar())) {
              cursor.nextChar();
              continue;
            }

            break;
          }
          break;
        case TOKEN_YEAR:
          year = cursor.getNumber();

          if (year == -1) {
            return null;
          }

          // Short years pivot at 1923: 99 becomes 1999, while 15 becomes 1915 and then 2015.
          if (year < 100) {
            year += 1900;
            if (year < 1923) {
              year += 100;
            }
          }
          break;
        case TOKEN_DAY:
          day = cursor.getNumber();
          if (day == -1 || day > 31) {
            return null;
          }
          break;
        case TOKEN_DAY_2:
          day = cursor.getFixedDigitNumber(2);
          if (day == -1 || day > 31) {
            return null;
          }
          break;
        case TOKEN_YEAR_4:
          year = cursor.getFixedDigitNumber(4);

          if (year == -1) {
            return null;
          }
          break;
        case TOKEN_YEAR_2:
          // The fixed two-digit year uses the same pivot as a short variable-width year.
          year = cursor.getFixedDigitNumber(2);
          if (year == -1) {
            return null;
          }
          year += 1900;
          if (year < 1923) {
            year += 100;
          }
          break;
        case TOKEN_MONTH:
          // A digit starts a numeric month; otherwise the next word is matched against month
          // names, so "Jul" or the localized July gives 7.
          char nextChar = cursor.peekChar();

          if (isDigit(nextChar)) {
            month = cursor.getNumber();
            if (month < 1 || month > 12) {
              return null;
            }
          } else {
            final String tmpStr = cursor.getWord();
            month = identifyMonth(tmpStr);
            if (month < 1) {
              return null;
            }
          }
          break;
        case TOKEN_MONTH_2:
          month = cursor.getFixedDigitNumber(2);
          if (month == -1 || month > 12) {
            return null;
          }
          break;
        default:
          Log.e(TAG, "Unknown token " + currChar);
          break;
      }
    }

    // A zero here means the field was never read, or was read as 0.
    if (month == 0 || day == 0) {
      return null;
    }

    return new SimpleDate(year, month, day);
  }

  /**
   * Parse a string to a SimpleDate
   *
   * @param string The date string
   * @param useKnownSDFs Should any of the most common SDFs be attempted if this fails?
   * @return A date represented as a simple date, or null if the function is not able to parse the
   * string to a date.
   */
  public SimpleDate stringToSimpleDate(Context context, String string, boolean useKnownSDFs) {
    return stringToDate(context, string, useKnownSDFs);
  }

  /**
   * With a pattern given, tries it as is, then tries its year-stripped form and marks that result
   * year-less with DateFuncs.makeNoYearDate; a pattern with no year returns null once the first
   * try fails. A null pattern uses the cached patterns with the known fallbacks.
   */
  public SimpleDate stringToDate(Context context, String string, String sdf) {
    if (sdf == null) {
      return DateFuncs.fixDate(stringToDate(context, string, true));
    }

    SimpleDate res = DateFuncs.fixDate(
        parseDate(string, tokenizeDateParseInfo(sdf)));
    if (res != null) {
      return res;
    }

    sdf = stripYearFromDate(sdf);
    if (sdf == null) {
      return null;
    }

    return DateFuncs.makeNoYearDate(parseDate(string, tokenizeDateParseInfo(sdf)));
  }

  /**
   * Moves the date into the current year and subtracts day-of-year numbers: -1, 0 and 1 get
   * localized words, and any other difference, such as 3, gets the formatted date.
   */
  public String getRelativeDateString(Context context, Clock clock, SimpleDate date) {
    Time curDate = new Time();
    curDate.set(clock.getCurrentTime());

    Time upcoming = new Time();
    upcoming.set(date.getDay(), date.getMonth() - 1, curDate.year);

    upcoming.normalize(true);
    curDate.normalize(true);

    // Both yearDays fall in the current year, so the turn of the year is handled separately.
    int upcomingIn = upcoming.yearDay - curDate.yearDay;
    // With today Dec 31 and the date Jan 1, Jan 1 moved into this year has yearDay 0 against 364
    // or 365, so the difference is forced to 1; the reverse case is forced to -1.
    if (upcoming.month == Calendar.JANUARY && upcoming.monthDay == 1
        && curDate.month == Calendar.DECEMBER && curDate.monthDay == 31) {
      upcomingIn = 1;
    } else if (upcoming.month == Calendar.DECEMBER && upcoming.monthDay == 31
        && curDate.month == Calendar.JANUARY && curDate.monthDay == 1) {
      upcomingIn = -1;
    }
    String str = getSubstituteDayDiffString(context, upcomingIn);
    if (str != null) {
      return str;
    }

    return dateToString(date);
  }

  /**
   * Parse a string to a SimpleDate
   *
   * @param string The date string
   * @param useKnownSDFs Should any of the most common SDFs be attempted if this fails?
   * @return A date represented as a simple date, or null if the function is not able to parse the
   * string to a date.
   */
  public SimpleDate stringToDate(Context context, String string, boolean useKnownSDFs) {
    /* First, try parsing with the full SDF. */
    SimpleDate res =
        DateFuncs.fixDate(parseDate(string, cachedSdfStringTokenized));
    if (res != null) {
      /* Successfully parsed a valid date. */
      return res;
    }

    /* Try parsing using no-year SDF. */
    res =
        DateFuncs.makeNoYearDate(
            DateFuncs.fixDate(parseDate(string, cachedSdfNoYearStringTokenized)));
    if (res != null) {
      /* Successfully parsed a valid date. */
      return res;
    }

    try {
      final DateFormat dfFormatted = getMediumDateFormat(context);

      // DateFormat.parse may stop before the end of the string, so text after a valid
      // medium-format date is ignored.
      res = DateFuncs.fixDate(DateFuncs.dateToSimpleDate(dfFormatted.parse(string)));
      if (res != null) {
        return res;
      }
    } catch (ParseException e) {
      /* Fall through to the known formats. */
    }

    // Patterns are tried in array order and the first result that fixDate accepts wins, so an
    // ambiguous input such as "03-04-2020" is read month first, giving March 4.
    if (useKnownSDFs) {
      for (String knownSDF : knownSdfsTokenized) {
        res = DateFuncs.fixDate(parseDate(string, knownSDF));
        if (res == null) {
          continue;
        }

        return res;
      }
    }

    return null;
  }

  public boolean doesFormatHaveStrings() {
    return cachedDateHasStrings;
  }

  /**
   * Fills the month tables and the date-pattern caches before any parse or format call can read
   * them.
   */
  @Inject
  public DateFormatter(Application application) {
    initLocalMonths();
    cacheDateFormat(application);
  }

  /**
   * Forward-only position over the input; parseDate checks isEof before each token because
   * peekChar and getNumber assume the index is still inside the string.
   */
  private static class ParseCursor {
    final String string;
    final int len;
    int index;

    ParseCursor(String string) {
      this.string = string;
      len = string.length();
      index = 0;
    }

    boolean isEof() {
      return index >= len;
    }

    char peekChar() {
      return string.charAt(index);
    }

    void nextChar() {
      ++index;
    }

    /**
     * Consumes the first character even when it is not a digit and returns -1 in that case;
     * otherwise it takes all following digits, so at "12/5" it returns 12 and leaves the index on
     * '/'.
     */
    int getNumber() {
      int acc = 0;

      /* If the current character is not a digit, return -1. */
      char currChar = string.charAt(index++);
      if (!isDigit(currChar)) {
        return -1;
      }

      do {
        int digit = currChar - '0';
        acc = acc * 10 + digit;
        if (index >= len) {
          break;
        }
        currChar = string.charAt(index);
        if (!isDigit(currChar)) {
          break;
        }
        index++;
      } while (true);

      return acc;
    }

    /**
     * Needs the given number of characters to remain and all of them to be digits, or returns -1;
     * reading "20201231" as 4, then 2, then 2 digits gives 2020, 12 and 31.
     */
    int getFixedDigitNumber(int digits) {
      char currChar;
      int acc = 0;

      if (index + digits > len) {
        return -1;
      }

      do {
        currChar = string.charAt(index++);
        if (currChar < '0' || currChar > '9') {
          return -1;
        }

        int digit = currChar - '0';
        acc = acc * 10 + digit;

        if (--digits <= 0) {
          break;
        }
      } while (true);

      return acc;
    }

    /**
     * Collects consecutive word characters, digits included, so the result is empty when the
     * cursor starts on a separator.
     */
    String getWord() {
      String tmpStr = "";
      while (!isEof()) {
        char currChar = peekChar();

        if (!DateFormatter.isWord(currChar)) {
          break;
        }

        tmpStr += currChar;
        nextChar();
      }
      return tmpStr;
    }
  }


}
