package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateRanges {

    /**
     * MONTH is zero-based, hence the +1; on 2024-03-05 this returns "2024-03-05 00:00:00" and
     * "2024-03-05 23:59:59".
     */
    public static String[] getTodayRange() {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);

        return new String[]{df.format((double) year) + "-" + df.format((double) month + 1) + "-" + df.format((double) day) + " " + df.format(0d) + ":" + df.format(0D) + ":" + df.format(0D),
                df.format((double) year) + "-" + df.format((double) month + 1) + "-" + df.format((double) day) + " " + df.format(23D) + ":" + df.format(59D) + ":" + df.format(59D)};

    }

    /**
     * Starts the period on the stored firstDayOfMonth (default 1) and ends it the day before that
     * day a month later. Example: firstDayOfMonth 10 on 2024-03-05 steps back to February, giving
     * 2024-02-10 to 2024-03-09.
     */
    public static String[] getMonthRange(Context context) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        final SharedPreferences prefs = context.getSharedPreferences("firstDayOfMonth", Context.MODE_PRIVATE);
        int fdom = prefs.getInt("firstDayOfMonth", 1);
        if (calendar.get(Calendar.DAY_OF_MONTH) < fdom) {
            calendar.add(Calendar.MONTH, -1);
        }
        // Calendar is lenient, so a day beyond the month's length rolls forward. Today 2024-03-01
        // with start day 31 steps back to February, and Feb 31 resolves to 2024-03-02. That is
        // after today, so it becomes 2024-02-29.
        calendar.set(Calendar.DAY_OF_MONTH, fdom);
        // A rollover that lands after today falls back to the last day of the previous month.
        // getTimeInMillis resolves the rollover first; after() would compare a resolved copy.
        if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
            calendar.set(Calendar.DAY_OF_MONTH, 0);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);

        String strDate1 = df.format((double) year) + "-" + df.format((double) month + 1) + "-" + df.format((double) day) + " " + df.format(0D) + ":" + df.format(0D) + ":" + df.format(0D);

        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            // Parsing the formatted start gives midnight of that day and drops the current time of
            // day that calendar still carries.
            date = sdf.parse(strDate1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTime(date);
        // add(MONTH) clamps to the target month's last day, so a start of 2024-01-31 becomes
        // 2024-02-29 and then, after the day is subtracted, 2024-02-28.
        c.add(Calendar.MONTH, 1);
        c.add(Calendar.DAY_OF_MONTH, -1); // same date + 1 month minus 1 day
        int year1 = c.get(Calendar.YEAR);
        int month1 = c.get(Calendar.MONTH) + 1;
        int day1 = c.get(Calendar.DAY_OF_MONTH);

        String strDate2 = df.format((double) year1) + "-" + df.format((double) month1) + "-" + df.format((double) day1) + " " + df.format(23D) + ":" + df.format(59D) + ":" + df.format(59D);

        return new String[]{strDate1, strDate2};
    }

    /**
     * The stored firstDayOfWeek must be a Calendar weekday constant (SUNDAY = 1 to SATURDAY = 7),
     * because the default comes from Calendar.getFirstDayOfWeek.
     */
    public static String[] getWeekRange(Context context) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        final SharedPreferences prefs = context.getSharedPreferences("firstDayOfWeek", Context.MODE_PRIVATE);
        int fdows = prefs.getInt("firstDayOfWeek", calendar.getFirstDayOfWeek());
        calendar.setFirstDayOfWeek(fdows);
        int dows = fdows;
        // With the week's first day set to fdows, setting DAY_OF_WEEK to that same weekday moves
        // to the start of the week that holds today, on or before today. With Monday first,
        // Wednesday 2024-03-06 gives 2024-03-04 to 2024-03-10.
        calendar.set(Calendar.DAY_OF_WEEK, dows);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);

        String strDate1 = df.format((double) year) + "-" + df.format((double) month + 1) + "-" + df.format((double) day) + " " + df.format(0D) + ":" + df.format(0D) + ":" + df.format(0D);

        // Six more days give a seven-day span that ends the day before the following week starts.
        calendar.add(Calendar.DATE, 6);
        int year1 = calendar.get(Calendar.YEAR);
        int month1 = calendar.get(Calendar.MONTH) + 1;
        int day1 = calendar.get(Calendar.DAY_OF_MONTH);

        String strDate2 = df.format((double) year1) + "-" + df.format((double) month1) + "-" + df.format((double) day1) + " " + df.format(23D) + ":" + df.format(59D) + ":" + df.format(59D);

        return new String[]{strDate1, strDate2};
    }

    /**
     * Reads the year start from the "financialYear" prefs: firstDay (default 1) and firstMonth, a
     * zero-based Calendar month (default 0, January).
     */
    public static String[] getFinancialYearRange(Context context) {
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);

        int day = context.getSharedPreferences("financialYear", Context.MODE_PRIVATE)
                .getInt("firstDay", 1);
        int month = context.getSharedPreferences("financialYear", Context.MODE_PRIVATE)
                .getInt("firstMonth", 0);

        Calendar c = Calendar.getInstance();
        // The year stays today's year whether or not that date has passed. For example, firstMonth
        // 3 on 2024-02-10 gives 2024-04-01 to 2025-03-31. A firstDay beyond the month's length
        // rolls over when the fields resolve: day 31 with firstMonth 3 becomes May 1.
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.MONTH, month);

        int year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        String strDate1 = df.format((double) year) + "-" + df.format((double) month + 1) + "-" + df.format((double) day) + " " + df.format(0D) + ":" + df.format(0D) + ":" + df.format(0D);

        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(strDate1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c1 = Calendar.getInstance(Locale.getDefault());
        c1.setTime(date);
        // The 12 months are added before the day is subtracted: a start of 2023-03-01 gives
        // 2024-03-01, then 2024-02-29.
        c1.add(Calendar.MONTH, 12);
        c1.add(Calendar.DAY_OF_MONTH, -1);
        int year1 = c1.get(Calendar.YEAR);
        int month1 = c1.get(Calendar.MONTH);
        int day1 = c1.get(Calendar.DAY_OF_MONTH);

        c.add(Calendar.MONTH, 12);
        c.add(Calendar.DATE, -1);

        String strDate2 = df.format((double) year1) + "-" + df.format((double) month1 + 1) + "-" + df.format((double) day1) + " " + df.format(23D) + ":" + df.format(59D) + ":" + df.format(59D);

        return new String[]{strDate1, strDate2};
    }

    /**
     * Every method that takes a date needs a leading yyyy-MM-dd. If parsing fails, the exception
     * is printed and setTime(null) then throws NullPointerException. Here, 2024-02-28 gives the
     * whole of 2024-02-29.
     */
    public static String[] getNextDayRange(String date) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date1 = null;
        try {
            date1 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTime(date1);
        c.add(Calendar.DATE, 1);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);

        String strDate1 = df.format((double) year) + "-" + df.format((double) month + 1) + "-" + df.format((double) day) + " " + df.format(0D) + ":" + df.format(0D) + ":" + df.format(0D);

        String strDate2 = df.format((double) year) + "-" + df.format((double) month + 1) + "-" + df.format((double) day) + " " + df.format(23D) + ":" + df.format(59D) + ":" + df.format(59D);

        return new String[]{strDate1, strDate2};
    }

    /**
     * Begins one day after date, not one month after. Passing a range end of 2024-03-09 gives
     * 2024-03-10 to 2024-04-09, the period that follows a getMonthRange result of 2024-02-10 to
     * 2024-03-09.
     */
    public static String[] getNextMonthRange(String date) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date1 = null;
        try {
            date1 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTime(date1);
        c.add(Calendar.DATE, 1);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);

        String strDate1 = df.format((double) year) + "-" + df.format((double) month + 1) + "-" + df.format((double) day) + " " + df.format(0D) + ":" + df.format(0D) + ":" + df.format(0D);

        try {
            date1 = sdf.parse(strDate1);
        } catch (ParseException e) {
            e.printStackTrace();
            date1 = null;
        }

        c = Calendar.getInstance(Locale.getDefault());
        c.setTime(date1);
        c.add(Calendar.MONTH, 1);
        c.add(Calendar.DAY_OF_MONTH, -1); // same date + 1 month minus 1 day
        int year1 = c.get(Calendar.YEAR);
        int month1 = c.get(Calendar.MONTH) + 1;
        int day1 = c.get(Calendar.DAY_OF_MONTH);

        String strDate2 = df.format((double) year1) + "-" + df.format((double) month1) + "-" + df.format((double) day1) + " " + df.format(23D) + ":" + df.format(59D) + ":" + df.format(59D);

        return new String[]{strDate1, strDate2};
    }

    /**
     * Moves date seven days forward for the start and six more for the end: 2024-03-04 gives
     * 2024-03-11 to 2024-03-17.
     */
    public static String[] getNextWeekRange(String date) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date1 = null;
        try {
            date1 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTime(date1);
        c.add(Calendar.DATE, 7);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);

        String strDate1 = df.format((double) year) + "-" + df.format((double) month + 1) + "-" + df.format((double) day) + " " + df.format(0D) + ":" + df.format(0D) + ":" + df.format(0D);

        c.add(Calendar.DATE, 6);
        int year1 = c.get(Calendar.YEAR);
        int month1 = c.get(Calendar.MONTH) + 1;
        int day1 = c.get(Calendar.DAY_OF_MONTH);

        String strDate2 = df.format((double) year1) + "-" + df.format((double) month1) + "-" + df.format((double) day1) + " " + df.format(23D) + ":" + df.format(59D) + ":" + df.format(59D);

        return new String[]{strDate1, strDate2};
    }


    /**
     * Moves date one year forward for the start, and the end is the day before the next
     * anniversary: 2023-04-01 gives 2024-04-01 to 2025-03-31. Adding a year to 2024-02-29 clamps
     * to 2025-02-28, so that range ends 2026-02-27.
     */
    public static String[] getNextYearRange(String date) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date1 = null;
        try {
            date1 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        calendar.add(Calendar.YEAR, 1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);

        String strDate1 = df.format((double) year) + "-" + df.format((double) month + 1) + "-" + df.format((double) day) + " " + df.format(0D) + ":" + df.format(0D) + ":" + df.format(0D);

        try {
            date1 = sdf.parse(strDate1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTime(date1);
        c.add(Calendar.MONTH, 12);
        c.add(Calendar.DAY_OF_MONTH, -1);
        int year1 = c.get(Calendar.YEAR);
        int month1 = c.get(Calendar.MONTH);
        int day1 = c.get(Calendar.DAY_OF_MONTH);

        calendar.add(Calendar.MONTH, 12);
        calendar.add(Calendar.DATE, -1);

        String strDate2 = df.format((double) year1) + "-" + df.format((double) month1 + 1) + "-" + df.format((double) day1) + " " + df.format(23D) + ":" + df.format(59D) + ":" + df.format(59D);

        return new String[]{strDate1, strDate2};
    }

    /**
     * Mirrors getNextDayRange one day back: 2024-03-01 gives the whole of 2024-02-29.
     */
    public static String[] getPreviousDayRange(String date) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date1 = null;
        try {
            date1 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTime(date1);
        c.add(Calendar.DATE, -1);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);

        String strDate1 = df.format((double) year) + "-" + df.format((double) month + 1) + "-" + df.format((double) day) + " " + df.format(0D) + ":" + df.format(0D) + ":" + df.format(0D);

        String strDate2 = df.format((double) year) + "-" + df.format((double) month + 1) + "-" + df.format((double) day) + " " + df.format(23D) + ":" + df.format(59D) + ":" + df.format(59D);

        return new String[]{strDate1, strDate2};
    }

    /**
     * Unlike getNextMonthRange, steps a full month back from date, which is taken as the current
     * start: 2024-03-10 gives 2024-02-10 to 2024-03-09. A start day past the earlier month's
     * length is clamped, so 2024-03-31 yields 2024-02-29 to 2024-03-28.
     */
    public static String[] getPreviousMonthRange(String date) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date1 = null;
        try {
            date1 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTime(date1);
        c.add(Calendar.MONTH, -1);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);

        String strDate1 = df.format((double) year) + "-" + df.format((double) month + 1) + "-" + df.format((double) day) + " " + df.format(0D) + ":" + df.format(0D) + ":" + df.format(0D);

        try {
            date1 = sdf.parse(strDate1);
        } catch (ParseException e) {
            e.printStackTrace();
            date1 = null;
        }

        c = Calendar.getInstance(Locale.getDefault());
        c.setTime(date1);
        c.add(Calendar.MONTH, 1);
        c.add(Calendar.DAY_OF_MONTH, -1); // same date + 1 month minus 1 day
        int year1 = c.get(Calendar.YEAR);
        int month1 = c.get(Calendar.MONTH) + 1;
        int day1 = c.get(Calendar.DAY_OF_MONTH);

        String strDate2 = df.format((double) year1) + "-" + df.format((double) month1) + "-" + df.format((double) day1) + " " + df.format(23D) + ":" + df.format(59D) + ":" + df.format(59D);

        return new String[]{strDate1, strDate2};
    }

    /**
     * Seven days back for the start, then six forward for the end: 2024-03-04 gives 2024-02-26 to
     * 2024-03-03.
     */
    public static String[] getPreviousWeekRange(String date) {

        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date1 = null;
        try {
            date1 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTime(date1);
        c.add(Calendar.DATE, -7);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);

        String strDate1 = df.format((double) year) + "-" + df.format((double) month + 1) + "-" + df.format((double) day) + " " + df.format(0D) + ":" + df.format(0D) + ":" + df.format(0D);

        c.add(Calendar.DATE, 6);
        int year1 = c.get(Calendar.YEAR);
        int month1 = c.get(Calendar.MONTH) + 1;
        int day1 = c.get(Calendar.DAY_OF_MONTH);

        String strDate2 = df.format((double) year1) + "-" + df.format((double) month1) + "-" + df.format((double) day1) + " " + df.format(23D) + ":" + df.format(59D) + ":" + df.format(59D);

        return new String[]{strDate1, strDate2};
    }

    /**
     * Same steps as getNextYearRange, one year back: 2024-04-01 gives 2023-04-01 to 2024-03-31.
     */
    public static String[] getPreviousYearRange(String date) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date1 = null;
        try {
            date1 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        calendar.add(Calendar.YEAR, -1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DecimalFormat df = new DecimalFormat("00");
        df.setRoundingMode(RoundingMode.DOWN);

        String strDate1 = df.format((double) year) + "-" + df.format((double) month + 1) + "-" + df.format((double) day) + " " + df.format(0D) + ":" + df.format(0D) + ":" + df.format(0D);

        try {
            date1 = sdf.parse(strDate1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance(Locale.getDefault());
        c.setTime(date1);
        c.add(Calendar.MONTH, 12);
        c.add(Calendar.DAY_OF_MONTH, -1);
        int year1 = c.get(Calendar.YEAR);
        int month1 = c.get(Calendar.MONTH);
        int day1 = c.get(Calendar.DAY_OF_MONTH);

        calendar.add(Calendar.MONTH, 12);
        calendar.add(Calendar.DATE, -1);

        String strDate2 = df.format((double) year1) + "-" + df.format((double) month1 + 1) + "-" + df.format((double) day1) + " " + df.format(23D) + ":" + df.format(59D) + ":" + df.format(59D);

        return new String[]{strDate1, strDate2};
    }
}
