/*
 * Turns date and time strings in the numeric patterns "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss" and
 * "HH:mm:ss" into display text. It also parses them into Date and Calendar values, shifts them by
 * days, counts days between them and compares them. Most methods parse with an English formatter
 * and then format the parsed Date again with the locale from getLocale, so month and day names
 * follow the device language while the input stays numeric. Parse failures are absorbed rather
 * than thrown; depending on the method they yield "", the common_unknown text, null, false, 0 or
 * the current moment. The relative formatters compare the parsed value with the current clock
 * through two Calendars, and the methods that read string resources need
 * BaseApplication.applicationContext to be set before they are called.
 */
package com.norsatia.sportTeamApp.util;

import com.norsatia.sportTeamApp.R;
import com.norsatia.sportTeamApp.application.BaseApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Keeps no state: each method builds its own SimpleDateFormat and Calendar instances, so no
 * formatter is shared between calls or threads.
 */
public class DateUtil {

    /**
     * Input must match "yyyy-MM-dd". The output "MMM d, yyyy" is put together from three
     * formatters that use the display locale.
     */
    public static String calcuateDate(String dateStr) {
        Locale myLocale = getLocale();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                Locale.ENGLISH);
        Date date = null;
        try {
            // Parsing uses Locale.ENGLISH so the numeric input reads the same on every device;
            // only the output below uses myLocale.
            date = formatter.parse(dateStr);
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (date != null) {
            SimpleDateFormat yearFormatter = new SimpleDateFormat("yyyy", myLocale);
            String year = yearFormatter.format(date);

            SimpleDateFormat monthFormatter = new SimpleDateFormat("MMM", myLocale);
            String month = monthFormatter.format(date);

            SimpleDateFormat dayFormatter = new SimpleDateFormat("dd", myLocale);
            // The day goes through Integer.parseInt to drop the leading zero that "dd" produces,
            // so "05" becomes 5 and the 5th of March shows as "Mar 5, " followed by the four-digit
            // year.
            int day = Integer.parseInt(dayFormatter.format(date));
            return month + " " + day + ", " + year;
        } else {
            // An unparseable string only prints the stack trace and ends here with an empty
            // string.
            return "";
        }
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss"; the time part is parsed but not shown. Output is "EEE MMM d"
     * in the display locale, for example "Tue Mar 5" in English, or an empty string when parsing
     * fails.
     */
    public static String calcuateMonth(String dateStr) {
        Locale myLocale = getLocale();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (date != null) {
            String month = new SimpleDateFormat("MMM", myLocale).format(date);
            int day = Integer.parseInt(new SimpleDateFormat("dd", myLocale).format(date));
            String dayName = new SimpleDateFormat("EEE", myLocale).format(date);

            return dayName + " " + month + " " + day;
        } else {
            return "";
        }
    }

    /**
     * Reformats a 24-hour "HH:mm:ss" time as "h:mma" with English markers in both steps, so
     * "14:05:00" becomes "2:05PM" and "09:30:00" becomes "9:30AM". An unparseable time gives an
     * empty string.
     */
    public static String calcuateTime(String timeStr) {
        getLocale();
        DateFormat formatter = new SimpleDateFormat("HH:mm:ss",
                Locale.ENGLISH);
        Date date = null;
        try {
            date = formatter.parse(timeStr);
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (date != null) {
            return new SimpleDateFormat("h:mma", Locale.ENGLISH).format(date);
        } else {
            return "";
        }
    }

    public static Date getDateByDateStr(String dateStr) {
        return getDateByDateStr("yyyy-MM-dd", dateStr);
    }

    /**
     * Parses with a ParsePosition instead of catching ParseException, so a failure returns null
     * rather than throwing, and any text after a matching prefix is ignored. The one-argument
     * overload fixes the pattern to "yyyy-MM-dd".
     */
    public static Date getDateByDateStr(String pattern, String dateStr){
        SimpleDateFormat simpDate = new SimpleDateFormat(pattern, Locale.ENGLISH);
        ParsePosition pos = new ParsePosition(0);
        Date date = simpDate.parse(dateStr, pos);
        return date;
    }

    /**
     * Shifts a "yyyy-MM-dd" date by a signed number of days and returns it in the same pattern.
     * Calendar.add carries across month and year ends, so adding 2 to the 28th of a 28-day
     * February gives the 2nd of March. Empty or unparseable input gives an empty string.
     */
    public static String getDate(String dateStr, int days) {
        if (dateStr.equalsIgnoreCase("")) {
            return "";
        }
        Locale myLocale = getLocale();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", myLocale);
        Date date = new Date();
        try {
            date = df.parse(dateStr);
        } catch (ParseException exp) {
            return "";
        }
        Calendar calen = Calendar.getInstance();
        calen.setTime(date);
        calen.add(Calendar.DAY_OF_MONTH, days);
        return df.format(calen.getTime());
    }

    /**
     * Has no fallback, unlike getCalendarForDate. The ParsePosition parse returns null for an
     * unparseable string and that value is handed straight to setTime, so callers must pass a
     * string that begins with a valid "yyyy-MM-dd" date. The time of day is midnight in the
     * default zone.
     */
    public static Calendar getCalendarByDateStr(String dateStr) {
        SimpleDateFormat simpDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        ParsePosition pos = new ParsePosition(0);
        Date date = simpDate.parse(dateStr, pos);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Works like getCalendarByDateStr but with a caller-supplied pattern, read with English month
     * and day names. It has the same need for a parseable prefix.
     */
    public static Calendar getCalendarByDateTimeString(String dateStr, String pattern) {
        SimpleDateFormat simpDate = new SimpleDateFormat(pattern, Locale.ENGLISH);
        ParsePosition pos = new ParsePosition(0);
        Date date = simpDate.parse(dateStr, pos);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Parses "yyyy-MM-dd" and then switches the same formatter to "MMM d YYYY" with localized
     * month names; capital Y is the week-based year field of SimpleDateFormat. Empty or
     * unparseable input gives an empty string.
     */
    public static String referralRewardsDate(String dateStr) {
        if (dateStr.equalsIgnoreCase("")) {
            return "";
        }
        Locale myLocale = getLocale();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                myLocale);
        Date date = new Date();
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException exp) {
            return "";
        }
        formatter.applyPattern("MMM d YYYY");
        String day = formatter.format(date);
        return day;
    }

    /**
     * Returns only the localized abbreviated month ("MMM") of a "yyyy-MM-dd HH:mm:ss" string.
     * Empty and unparseable input both give the common_unknown text.
     */
    public static String calculateMonth(String dateStr) {
        Locale myLocale = getLocale();
        String unknown = BaseApplication.applicationContext.getString(R.string.common_unknown);
        if (dateStr.isEmpty()) {
            return unknown;
        }
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (date != null) {

            SimpleDateFormat monthFormatter = new SimpleDateFormat("MMM", myLocale);
            String month = monthFormatter.format(date);
            return month;
        } else {
            return unknown;
        }
    }

    /**
     * Uses the same parse and fallbacks as calculateMonth and returns the abbreviated weekday name
     * ("EEE").
     */
    public static String calculateDay(String dateStr) {
        Locale myLocale = getLocale();
        String unknown = BaseApplication.applicationContext.getString(R.string.common_unknown);
        if (dateStr.isEmpty()) {
            return unknown;
        }

        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (date != null) {

            SimpleDateFormat dayFormatter = new SimpleDateFormat("EEE", myLocale);
            String day = dayFormatter.format(date);
            return day;
        } else {
            return unknown;
        }
    }

    /**
     * Uses the same parse and fallbacks and returns the day of the month without padding ("d"), so
     * the 5th gives "5".
     */
    public static String calculateDayNumber(String dateStr) {
        Locale myLocale = getLocale();
        String unknown = BaseApplication.applicationContext.getString(R.string.common_unknown);
        if (dateStr.isEmpty()) {
            return unknown;
        }

        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (date != null) {

            SimpleDateFormat dayFormatter = new SimpleDateFormat("d", myLocale);
            String day = dayFormatter.format(date);
            return day;
        } else {
            return unknown;
        }
    }

    /**
     * Parses with whatever pattern the caller passes, using English names, and on success outputs
     * "MMM d" in the display locale. Failures fall back to the common_unknown text.
     */
    public static String calculateMonthDay(String dateStr, String pattern) {
        Locale myLocale = getLocale();
        String unknown = BaseApplication.applicationContext.getString(R.string.common_unknown);
        if (dateStr.isEmpty()) {
            return unknown;
        }

        DateFormat formatter = new SimpleDateFormat(pattern, Locale.ENGLISH);
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (date != null) {

            SimpleDateFormat dayFormatter = new SimpleDateFormat("MMM d", myLocale);
            String day = dayFormatter.format(date);
            return day;
        } else {
            return unknown;
        }
    }

    /**
     * Builds "MMMM d<suffix> yyyy", so the 22nd of March shows as "March 22nd" followed by the
     * year. The suffix comes from getDaySuffix and is English whatever getLocale returns, while
     * the month name follows the display locale.
     */
    public static String calculateMonthDayYear(String dateStr) {
        Locale myLocale = getLocale();
        String unknown = BaseApplication.applicationContext.getString(R.string.common_unknown);
        if (dateStr.isEmpty()) {
            return unknown;
        }

        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (date != null) {
            String day = new SimpleDateFormat("d", myLocale).format(date);
            day += getDaySuffix(Integer.parseInt(day));

            String month = new SimpleDateFormat("MMMM", myLocale).format(date);
            String year = new SimpleDateFormat("yyyy", myLocale).format(date);

            return month + " " + day + " " + year;
        } else {
            return unknown;
        }
    }

    /**
     * Treats timeStr as a count of minutes and returns the whole hours, so "125" gives "2". A
     * non-numeric string throws NumberFormatException.
     */
    public static String calculateHour(String timeStr) {
        int hour = Integer.valueOf(timeStr) / 60;
        return "" + hour;
    }

    /**
     * Returns the minutes left over after whole hours, padded to two digits, so "125" gives "05"
     * and "130" gives "10". Together with calculateHour it shows a minute count as hours and
     * minutes.
     */
    public static String calculateMinute(String timeStr) {
        int min = Integer.valueOf(timeStr) % 60;
        return "" + (min > 9 ? min : ("0" + min));
    }

    /**
     * Returns the "h:mma" time of a "yyyy-MM-dd HH:mm:ss" string with AM/PM markers from the
     * display locale, such as "2:05PM" in English. calculateEventTimeStr uses it for same-day
     * ranges.
     */
    public static String calculateTimeFromDatetime(String dateStr) {
        Locale myLocale = getLocale();
        String unknown = BaseApplication.applicationContext.getString(R.string.common_unknown);
        if (dateStr.isEmpty()) {
            return unknown;
        }
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (date != null) {
            SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mma", myLocale);
            String time = timeFormatter.format(date);
            return time;
        } else {
            return unknown;
        }
    }

    /**
     * Returns true only when the first "yyyy-MM-dd" date is strictly earlier than the second.
     * Equal dates, a later first date, a null or empty argument, or a parse failure of either
     * string all give false. Date.compareTo yields exactly -1, 0 or 1, which is why the test
     * against -1 works.
     */
    public static boolean compateDates(String dateStr1, String dateStr2) {
        boolean status = false;
        if (dateStr1 != null && !dateStr1.equalsIgnoreCase("") && dateStr2 != null && !dateStr2.equalsIgnoreCase("")) {
            Locale myLocale = getLocale();
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                    myLocale);
            Date date1 = null;
            Date date2 = null;
            try {
                date1 = formatter.parse(dateStr1);
                date2 = formatter.parse(dateStr2);
            } catch (ParseException exp) {
                return status;
            }
            if (date1.compareTo(date2) == -1) {
                status = true;
            }
        }
        return status;
    }

    /**
     * Has the same contract as compateDates but at minute precision on "yyyy-MM-dd h:mma" strings,
     * so two times within the same minute compare as equal and give false.
     */
    public static boolean compateDateTimes(String dateStr1, String dateStr2) {
        boolean status = false;
        if (dateStr1 != null && !dateStr1.equalsIgnoreCase("") && dateStr2 != null && !dateStr2.equalsIgnoreCase("")) {
            // Parsing "h:mma" uses English AM/PM markers, matching the strings written by
            // getRedemptionDate.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd h:mma",
                    Locale.ENGLISH);
            Date date1 = null;
            Date date2 = null;
            try {
                date1 = formatter.parse(dateStr1);
                date2 = formatter.parse(dateStr2);
            } catch (ParseException exp) {
                return status;
            }
            if (date1.compareTo(date2) == -1) {
                status = true;
            }
        }
        return status;
    }

    /**
     * Describes an event span from two "yyyy-MM-dd HH:mm:ss" strings. When both fall on the same
     * calendar day (same YEAR and DAY_OF_YEAR in the default zone), allDay gives the
     * common_all_day text and otherwise the two localized times, such as "9:00AM - 10:30AM". Spans
     * across days ignore allDay and show weekday plus time, such as "Fri 7:00PM - Sat 1:00AM".
     * Empty or unparseable input gives the common_unknown text.
     */
    public static String calculateEventTimeStr(String startStr, String endStr, boolean allDay) {
        Locale locale = getLocale();
        String none = BaseApplication.applicationContext.getString(R.string.common_unknown);
        if (startStr.isEmpty() || endStr.isEmpty()) {
            return none;
        }
        // Both times are formatted before the range is parsed. If either string fails to parse,
        // the parse that follows returns the common_unknown text anyway, so these values reach the
        // output only on success.
        String startTime = calculateTimeFromDatetime(startStr);
        String endTime = calculateTimeFromDatetime(endStr);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = sdf.parse(startStr);
            endDate = sdf.parse(endStr);
        } catch (ParseException e) {
            return none;
        }
        if (startDate == null || endDate == null) {
            return none;
        }
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        startCal.setTime(startDate);
        endCal.setTime(endDate);

        boolean sameDay = startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR) && startCal.get(Calendar.DAY_OF_YEAR) == endCal.get(Calendar.DAY_OF_YEAR);

        if (sameDay) {
            if (allDay) {
                return BaseApplication.applicationContext.getString(R.string.common_all_day);
            } else {
                return startTime + " - " + endTime;
            }
        } else {
            // Reuses the English parsing formatter with a new pattern, so the weekday and AM/PM
            // here stay English even when getLocale picks French or Spanish.
            sdf.applyPattern("EEE h:mma");
            return sdf.format(startDate) + " - " + sdf.format(endDate);
        }
    }

    /**
     * Produces the current local time in the "yyyy-MM-dd HH:mm:ss" pattern that the calculate*
     * parsers read, with English formatting.
     */
    public static String getCurrentDateTime() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        return sdf.format(cal.getTime());
    }

    /**
     * Writes the current local time as "yyyy-MM-dd h:mma" in English, the form compateDateTimes
     * parses back. Seconds are dropped.
     */
    public static String getRedemptionDate() {
        Locale locale = getLocale();
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mma",
                Locale.ENGLISH);
        return sdf.format(cal.getTime());
    }

    public static String dateToStr(Date date) {
        return dateToStr("yyyy-MM-dd", date);
    }

    /**
     * Formats with English names; the one-argument overload uses "yyyy-MM-dd", the reverse of
     * getDateByDateStr.
     */
    public static String dateToStr(String pattern,Date date) {
        return new SimpleDateFormat(pattern,Locale.ENGLISH).format(date);
    }

    /**
     * Returns the given instant moved by a signed number of calendar days, keeping the time of
     * day. The result is a new Date taken from the Calendar.
     */
    public static Date getLatelyDate(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }

    /**
     * Counts the days between two dates after both are cut down to the "yyyy-MM-dd" pattern; the
     * three-argument form does the work.
     */
    public static int daysBetween(Date startDate, Date endDate) throws ParseException {
        return daysBetween(startDate, endDate, "yyyy-MM-dd");
    }

    /**
     * Formatting and re-parsing through the pattern drops every field the pattern lacks, so with
     * "yyyy-MM-dd" two instants on the same day give 0 whatever their times. The absolute value
     * makes argument order irrelevant. A count beyond int range makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static int daysBetween(Date startDate, Date endDate, String pattern) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern,Locale.ENGLISH);
        startDate = sdf.parse(sdf.format(startDate));
        endDate = sdf.parse(sdf.format(endDate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        long time1 = cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        cal.setTime(endDate);
        long time2 = cal.getTimeInMillis() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        // Both dates were re-parsed through the pattern, so with the default "yyyy-MM-dd" they sit
        // on local midnights; the zone and daylight-saving offsets are added so the span is
        // measured in local time, and integer division truncates, so 49 hours counts as 2.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return Integer.parseInt(String.valueOf(Math.abs(between_days)));
    }

    /**
     * Returns the first day of the current month at the current time of day; only DAY_OF_MONTH is
     * reset, so hours and minutes stay as they are now.
     */
    public static Date getFirstDay() {
        Date theDate = Calendar.getInstance().getTime();
        GregorianCalendar first = (GregorianCalendar) Calendar.getInstance();
        first.setTime(theDate);
        first.set(Calendar.DAY_OF_MONTH, 1);
        return first.getTime();
    }

    /**
     * Shows a "yyyy-MM-dd HH:mm:ss" string as the common_set_on text, a space and "MMM d @ h:mma"
     * in the display locale. Empty or unparseable input gives an empty string.
     */
    public static String calculateCreatedOnTime(String dateStr) {
        Locale myLocale = getLocale();
        if (dateStr.isEmpty()) {
            return "";
        }
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("MMM d @ h:mma", myLocale);
            return BaseApplication.applicationContext.getString(R.string.common_set_on) + " " + sdf.format(date);
        } else {
            return "";
        }
    }

    /**
     * Uses the same parse and empty-string fallbacks as calculateCreatedOnTime, without the prefix
     * text.
     */
    public static String calculateFundraiserTime(String dateStr) {
        Locale myLocale = getLocale();
        if (dateStr.isEmpty()) {
            return "";
        }
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("MMM d @ h:mma", myLocale);
            return sdf.format(date);
        } else {
            return "";
        }
    }

    /**
     * Uses the same parse and fallbacks, with the year included in "MMM d yyyy h:mma".
     */
    public static String fundraiserTicketTime(String dateStr) {
        Locale locale = getLocale();
        if (dateStr.isEmpty()) {
            return "";
        }
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("MMM d yyyy h:mma", locale);
            return sdf.format(date);
        } else {
            return "";
        }
    }

    /**
     * Picks a display form for a message time by how far it is from now, checked from coarsest to
     * finest. Another year gives "MMM/yyyy"; the same year but another month or week gives "MMM
     * dd"; earlier or later in the same week gives the weekday plus a 12-hour time; today gives
     * the 12-hour time alone. Week membership uses WEEK_OF_YEAR of the default Calendar, so where
     * a week starts follows the device locale. Names come out in English because the one
     * formatter, reused through applyPattern, is built with Locale.ENGLISH.
     */
    public static String formatDate(Date daysAgo) {
        StringBuilder finalDate = new StringBuilder();


        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        SimpleDateFormat sdfDate;

        Date todaysDate = new Date(System.currentTimeMillis());

        boolean isThisYear = false;
        boolean isThisMonth = false;
        boolean isThisWeek = false;
        boolean isToday = false;

        //Find out if the given date is within this year, month, week and day
        Calendar messageCal = Calendar.getInstance();
        Calendar todayCal = Calendar.getInstance();

        messageCal.setTime(daysAgo);
        todayCal.setTime(todaysDate);

        if(messageCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)){
            isThisYear = true;
        }
        if(messageCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) && messageCal.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH)){
            isThisMonth = true;
        }
        if(messageCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) && messageCal.get(Calendar.WEEK_OF_YEAR) == todayCal.get(Calendar.WEEK_OF_YEAR)){
            isThisWeek = true;
        }

        if (messageCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) && messageCal.get(Calendar.DAY_OF_YEAR) == todayCal.get(Calendar.DAY_OF_YEAR)) {
            isToday = true;
        }

        // Each later flag can only be true when the earlier ones are, so the else-if chain reaches
        // the weekday branch only for times in this week that are not today.
        if (!isThisYear) {
            sdf.applyPattern("MMM/yyyy");
            sdfDate = sdf;

            //Format: MONTH/YEAR
            finalDate.append(sdfDate.format(daysAgo));
        } else if (!isThisMonth) {
            sdf.applyPattern("MMM dd");
            sdfDate = sdf;

            //Format: MONTH/DAY
            finalDate.append(sdfDate.format(daysAgo));
        } else if (!isThisWeek) {
            sdf.applyPattern("MMM dd");
            sdfDate = sdf;

            //Format: MONTH/DAY
            finalDate.append(sdfDate.format(daysAgo));
        } else if (!isToday) {
            sdf.applyPattern("EEE");
            sdfDate = sdf;

            finalDate.append(sdfDate.format(daysAgo));
            finalDate.append(" ");

            sdf.applyPattern("HH");
            String hour = sdf.format(daysAgo);

            sdf.applyPattern("mm");
            String minutes = sdf.format(daysAgo);

            // Converts the 24-hour value to 12-hour form by hand. Hours 13 to 23 lose 12 and
            // become PM, 12 stays with PM, and smaller hours are parsed again only to drop the
            // leading zero. So 15:07 gives "3:07 PM" and 09:05 gives "9:05 AM".
            String AMorPM = "AM";
            if (Integer.parseInt(hour) > 12) {
                hour = String.valueOf(Integer.parseInt(hour) - 12);
                AMorPM = "PM";
            } else if (Integer.parseInt(hour) == 12) {
                AMorPM = "PM";
            } else if (Integer.parseInt(hour) < 12) {
                hour = String.valueOf(Integer.parseInt(hour));
            }

            String timeString = hour + ":" + minutes + " " + AMorPM;
            sdf.applyPattern("HH:mm");
            //Format: Day Of The Week Hours:Minutes AMorPM
            finalDate.append(timeString);
        } else {
            // Does the same hand conversion as the weekday branch, without the weekday prefix.
            sdf.applyPattern("HH");
            String hour = sdf.format(daysAgo);

            sdf.applyPattern("mm");
            String minutes = sdf.format(daysAgo);

            String AMorPM = "AM";
            if (Integer.parseInt(hour) > 12) {
                hour = String.valueOf(Integer.parseInt(hour) - 12);
                AMorPM = "PM";
            } else if (Integer.parseInt(hour) == 12) {
                AMorPM = "PM";
            } else if (Integer.parseInt(hour) < 12) {
                hour = String.valueOf(Integer.parseInt(hour));
            }

            String timeString = hour + ":" + minutes + " " + AMorPM;
            sdf.applyPattern("HH:mm");

            //Format: Hours:Minutes AMorPM
            finalDate.append(timeString);
        }

        return finalDate.toString();
    }

    /**
     * Returns a relative age for a "yyyy-MM-dd HH:mm:ss" comment time. Times before the current
     * week fall back to a date ("MMM d YYYY" in another year, "MMM d" otherwise). Earlier this
     * week gives a day count, and today gives moments, minutes or hours ago from string resources.
     * Empty input gives the common_unknown text, but an unparseable string gives an empty string.
     */
    public static String formatCommentDate(String date) {
        Locale myLocale = getLocale();
        if (date.isEmpty()) {
            return BaseApplication.applicationContext.getString(R.string.common_unknown);
        }
        // The pattern is all digits, so parsing with the display locale reads the same as English;
        // the same formatter is later switched to the output patterns.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", myLocale);
        Date currentDate = new Date(System.currentTimeMillis());
        Date commentDate = null;
        try {
            commentDate = sdf.parse(date);
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (commentDate != null) {
            Calendar commentCal = Calendar.getInstance();
            Calendar todayCal = Calendar.getInstance();
            commentCal.setTime(commentDate);
            todayCal.setTime(currentDate);
            boolean isThisYear = false;
            boolean isThisMonth = false;
            boolean isThisWeek = false;
            boolean isToday = false;
            if (commentCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)) {
                isThisYear = true;
            }
            if (commentCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) && commentCal.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH)) {
                isThisMonth = true;
            }
            if (commentCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) && commentCal.get(Calendar.WEEK_OF_YEAR) == todayCal.get(Calendar.WEEK_OF_YEAR)) {
                isThisWeek = true;
            }
            if (commentCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) && commentCal.get(Calendar.DAY_OF_YEAR) == todayCal.get(Calendar.DAY_OF_YEAR)) {
                isToday = true;
            }

            //Get the amount of time since the comment was posted in seconds
            long timeSinceReceived = Math.abs(currentDate.getTime() - commentDate.getTime()) / 1000;

            // Both flags come from the absolute gap, so a time in the future is measured the same
            // way as one in the past.
            boolean lessThanHour = timeSinceReceived < 3600 ? true : false;
            boolean lessThanMin = timeSinceReceived < 60 ? true : false;

            // The checks run in order, so the relative texts below are reached only for times in
            // the current week.
            if (!isThisYear) {
                sdf.applyPattern("MMM d YYYY");
                return sdf.format(commentDate);
            } else if (!isThisMonth) {
                sdf.applyPattern("MMM d");
                return sdf.format(commentDate);
            } else if (!isThisWeek) {
                sdf.applyPattern("MMM d");
                return sdf.format(commentDate);
            } else if (!isToday) {
                // The long division truncates before Math.ceil sees it, so the count rounds down.
                // A comment from late yesterday, less than a full day ago, would give 0, and the
                // floor of 1 below keeps it at one day, which picks the singular resource. The
                // count is passed to the resource as a format argument.
                int daysAgo = (int) Math.ceil((timeSinceReceived / 86400));
                if (daysAgo < 1) {
                    daysAgo = 1;
                }
                String finalString = BaseApplication.applicationContext.getString(R.string.xd_days_ago, daysAgo);
                if (daysAgo == 1) {
                    finalString = BaseApplication.applicationContext.getString(R.string.xd_day_ago, daysAgo);
                }
                return finalString;
            } else if (lessThanMin) {
                return BaseApplication.applicationContext.getString(R.string.common_moments_ago);
            } else if (lessThanHour) {
                // Rounded down the same way: 150 seconds gives 2 minutes, and 60 to 119 seconds
                // selects the singular resource.
                int minutesAgo = (int) Math.ceil((timeSinceReceived / 60));
                String finalString = BaseApplication.applicationContext.getString(R.string.xd_minutes_ago, minutesAgo);
                if (minutesAgo == 1) {
                    finalString = BaseApplication.applicationContext.getString(R.string.xd_minute_ago, minutesAgo);
                }
                return finalString;
            } else {
                // Also rounded down, so 7199 seconds is 1 hour and uses the singular resource.
                // This branch covers gaps of 3600 seconds or more within today.
                int hoursAgo = (int) Math.ceil((timeSinceReceived / 3600));
                String finalString = BaseApplication.applicationContext.getString(R.string.xd_hours_ago, hoursAgo);
                if (hoursAgo == 1) {
                    finalString = BaseApplication.applicationContext.getString(R.string.xd_hour_ago, hoursAgo);
                }
                return finalString;
            }
        } else {
            return "";
        }
    }

    /**
     * Returns the English ordinal suffix. 11, 12 and 13 take "th"; otherwise the last digit
     * decides, so 1, 21 and 31 give "st", 2 and 22 "nd", 3 and 23 "rd". Values outside 1 to 31
     * give "th" rather than an exception.
     */
    public static String getDaySuffix(final int n) {
        if (n < 1 || n > 31) {
            return "th";
        }
        if (n >= 11 && n <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    public String getFundraiserSupportDate(String dateStr) {
        return "";
    }

    /**
     * Uses the same parse and common_unknown fallbacks as calculateMonth, with output "MMM dd,
     * yyyy": a zero-padded day in the display locale.
     */
    public static String calculateAbrMonthDayYear(String dateStr) {
        Locale myLocale = getLocale();
        String unknown = BaseApplication.applicationContext.getString(R.string.common_unknown);
        if (dateStr.isEmpty()) {
            return unknown;
        }

        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", myLocale);
            return sdf.format(date);
        } else {
            return unknown;
        }
    }

    /**
     * Empty input gives the common_unknown text and an unparseable string gives an empty string.
     * Otherwise the same formatter is switched to "EE MMMM d YYYY h:mm a"; its names follow
     * getLocale and its YYYY is the week-based year field.
     */
    public static String formatDateTimeForMatchup(String dateStr) {
        Locale myLocale = getLocale();
        if (dateStr.isEmpty()) {
            return BaseApplication.applicationContext.getString(R.string.common_unknown);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", myLocale);
        Date currentDate = new Date(System.currentTimeMillis());
        Date commentDate = null;
        try {
            commentDate = sdf.parse(dateStr);
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (commentDate != null) {
            sdf.applyPattern("EE MMMM d YYYY h:mm a");
            return sdf.format(commentDate);
        } else {
            return "";
        }
    }

    /**
     * Stays in English for both parsing and output, because the parsing formatter is reused with
     * "EEE MMM d h:mm a". Empty or unparseable input gives the common_unknown text.
     */
    public static String getAssocaitionNonTeamEventDateString(String dateStr) {
        Locale locale = getLocale();
        String unknown = BaseApplication.applicationContext.getString(R.string.common_unknown);
        if (dateStr.isEmpty()) {
            return unknown;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException exp) {
            return unknown;
        }
        if (date != null) {
            formatter.applyPattern("EEE MMM d h:mm a");
            String day = formatter.format(date);
            return day;
        } else {
            return unknown;
        }
    }

    /**
     * Returns the day before a "yyyy-MM-dd" date, at midnight. If the string does not parse, the
     * Calendar is returned unchanged and holds the current moment.
     */
    public static Calendar getMinHotelDate(String dateStr) {
        Calendar calen = Calendar.getInstance();
        Locale myLocale = getLocale();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", myLocale);
        Date date = new Date();
        try {
            date = df.parse(dateStr);
        } catch (ParseException exp) {
            return calen;
        }

        calen.setTime(date);
        calen.add(Calendar.DATE, -1);
        return calen;
    }

    /**
     * Returns the same day one year after a "yyyy-MM-dd" date; Calendar.add clamps the day, so the
     * 29th of February maps to the 28th. The catch block is empty, so on a parse failure date
     * keeps its starting value of now and the result is one year from the current moment.
     */
    public static Calendar getMaxHotelDate(String dateStr) {
        Calendar calen = Calendar.getInstance();
        Locale myLocale = getLocale();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", myLocale);
        Date date = new Date();
        try {
            date = df.parse(dateStr);
        } catch (ParseException exp) {

        }

        calen.setTime(date);
        calen.add(Calendar.YEAR, 1);
        return calen;
    }

    /**
     * Parses a "yyyy-MM-dd" date into a Calendar at local midnight. On a parse failure date keeps
     * its starting value, so the Calendar holds the current moment.
     */
    public static Calendar getCalendarForDate(String dateStr) {
        Calendar calen = Calendar.getInstance();
        Locale myLocale = getLocale();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", myLocale);
        Date date = new Date();
        try {
            date = df.parse(dateStr);
        } catch (ParseException exp) {

        }
        calen.setTime(date);
        return calen;
    }

    /**
     * Counts whole days from today up to a future "yyyy-MM-dd" date. Null, empty and unparseable
     * strings also give 0, so a result of 0 cannot tell a missing date from today.
     */
    public static int daysFromToday(String dateStr) {
        Locale myLocale = getLocale();
        if (dateStr == null || dateStr.isEmpty()) {
            return 0;
        }
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                myLocale);
        Date currentDate = new Date();
        Date compDate = null;
        try {
            compDate = formatter.parse(dateStr);
            // Counted from the midnight at the start of today, so tomorrow is 1 day away.
            currentDate = formatter.parse(formatter.format(currentDate));
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (compDate != null) {
            // Dates in the past always give 0; today gives 0 and only later dates a positive count.
            if (currentDate.getTime() > compDate.getTime()) return 0;
            // Whole days between the two midnights, rounded so that a daylight-saving change in
            // between (a 23- or 25-hour day) still counts as one day.
            long between_days = Math.round(Math.abs(compDate.getTime() - currentDate.getTime()) / (1000d * 24 * 3600));
            return (int) between_days;
        }
        return 0;
    }

    /**
     * Maps the device language to one of three display locales: English by default, French when
     * the language code contains "fr", and Spanish (Spain) when it contains "es". The Spanish
     * check runs last, so it would win if both matched. The formatters built with this locale take
     * their month and day names from it.
     */
    public static Locale getLocale() {
        Locale myLocale = Locale.ENGLISH;
        if (Locale.getDefault().getLanguage().contains("fr")) {
            myLocale = Locale.FRENCH;
        }
        if (Locale.getDefault().getLanguage().contains("es")) {
            myLocale = new Locale("es", "ES");
        }
        return myLocale;
    }

    /**
     * Shows a "yyyy-MM-dd HH:mm:ss" string as "MMM d/yy", so the 5th of March in a year ending in
     * 24 gives "Mar 5/24". Unparseable input gives an empty string.
     */
    public static String calcuateMonthYear(String dateStr) {
        Locale myLocale = getLocale();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (date != null) {
            int day = Integer.parseInt(new SimpleDateFormat("dd", myLocale).format(date));
            String year = new SimpleDateFormat("yy", myLocale).format(date);

            String month = new SimpleDateFormat("MMM", myLocale).format(date);

            return month + " " + day + "/" + year;
        } else {
            return "";
        }
    }

    /**
     * Builds "EEEE MMMM d<suffix>" from a "yyyy-MM-dd" string, for example "Tuesday March 3rd" in
     * English, and leaves the year out. Empty or unparseable input gives the common_unknown text.
     */
    public static String getMissingAvailabilityDate(String dateStr) {
        Locale myLocale = getLocale();
        String unknown = BaseApplication.applicationContext.getString(R.string.common_unknown);
        if (dateStr.isEmpty()) {
            return unknown;
        }

        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                Locale.ENGLISH);
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (date != null) {
            String day = new SimpleDateFormat("d", myLocale).format(date);
            day = day + getDaySuffix(Integer.parseInt(day));

            String month = new SimpleDateFormat("MMMM", myLocale).format(date);

            String dayName = new SimpleDateFormat("EEEE", myLocale).format(date);

            return dayName + " " + month + " " + day;
        } else {
            return unknown;
        }
    }

    /**
     * Returns the full month name alone when the date falls in the current calendar year and "MMMM
     * yyyy" otherwise. The two years are compared as strings produced by the same formatter.
     */
    public static String getMonthYear(String dateStr) {
        Locale myLocale = getLocale();
        String unknown = BaseApplication.applicationContext.getString(R.string.common_unknown);
        if (dateStr.isEmpty()) {
            return unknown;
        }
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                Locale.ENGLISH);
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (date != null) {
            SimpleDateFormat year = new SimpleDateFormat("yyyy", myLocale);
            String yearStr = year.format(date);
            String thisYear = year.format(new Date());
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM", myLocale);
            if (!thisYear.equalsIgnoreCase(yearStr)) {
                sdf = new SimpleDateFormat("MMMM yyyy", myLocale);

            }
            return sdf.format(date);
        } else {
            return unknown;
        }

    }

    /**
     * Picks a short label for a message time, all in the display locale. Another calendar year
     * gives "MMM YYYY", any other day of this year gives "MMM d", and today gives the "h:mm a"
     * time. Empty input gives the common_unknown text and an unparseable string an empty string.
     */
    public static String formatDateForEmails(String date) {
        Locale myLocale = getLocale();
        if (date.isEmpty()) {
            return BaseApplication.applicationContext.getString(R.string.common_unknown);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", myLocale);
        Date currentDate = new Date(System.currentTimeMillis());
        Date messageDate = null;
        try {
            messageDate = sdf.parse(date);
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (messageDate != null) {
            Calendar messageCal = Calendar.getInstance();
            Calendar todayCal = Calendar.getInstance();
            messageCal.setTime(messageDate);
            todayCal.setTime(currentDate);
            boolean isThisYear = false;
            boolean isThisMonth = false;
            boolean isThisWeek = false;
            boolean isToday = false;
            if (messageCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)) {
                isThisYear = true;
            }
            if (messageCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) && messageCal.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH)) {
                isThisMonth = true;
            }
            if (messageCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) && messageCal.get(Calendar.WEEK_OF_YEAR) == todayCal.get(Calendar.WEEK_OF_YEAR)) {
                isThisWeek = true;
            }
            if (messageCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) && messageCal.get(Calendar.DAY_OF_YEAR) == todayCal.get(Calendar.DAY_OF_YEAR)) {
                isToday = true;
            }

            if (!isThisYear) {
                sdf.applyPattern("MMM YYYY");
                return sdf.format(messageDate);
            } else if (!isToday) {
                sdf.applyPattern("MMM d");
                return sdf.format(messageDate);
            } else {
                sdf.applyPattern("h:mm a");
                return sdf.format(messageDate);
            }
        } else {
            return "";
        }

    }

    /**
     * Always shows date and time, and adds the week-based year field only when the year differs
     * from the current one ("MMM d YYYY h:mm a" against "MMM d h:mm a"). The fallbacks match
     * formatDateForEmails.
     */
    public static String formatDateTimeForEmails(String date) {
        Locale myLocale = getLocale();
        if (date.isEmpty()) {
            return BaseApplication.applicationContext.getString(R.string.common_unknown);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", myLocale);
        Date currentDate = new Date(System.currentTimeMillis());
        Date messageDate = null;
        try {
            messageDate = sdf.parse(date);
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        if (messageDate != null) {
            Calendar messageCal = Calendar.getInstance();
            Calendar todayCal = Calendar.getInstance();
            messageCal.setTime(messageDate);
            todayCal.setTime(currentDate);
            boolean isThisYear = false;
            boolean isThisMonth = false;
            boolean isThisWeek = false;
            boolean isToday = false;
            if (messageCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)) {
                isThisYear = true;
            }
            if (messageCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) && messageCal.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH)) {
                isThisMonth = true;
            }
            if (messageCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) && messageCal.get(Calendar.WEEK_OF_YEAR) == todayCal.get(Calendar.WEEK_OF_YEAR)) {
                isThisWeek = true;
            }
            if (messageCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) && messageCal.get(Calendar.DAY_OF_YEAR) == todayCal.get(Calendar.DAY_OF_YEAR)) {
                isToday = true;
            }

            if (!isThisYear) {
                sdf.applyPattern("MMM d YYYY h:mm a");
                return sdf.format(messageDate);
            } else {
                sdf.applyPattern("MMM d h:mm a");
                return sdf.format(messageDate);
            }
        } else {
            return "";
        }
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the default time zone and default
     * locale, the pattern most of the parsers here read.
     */
    public static String dateFromTimestamp(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date(timestamp));
        return date;
    }
}
