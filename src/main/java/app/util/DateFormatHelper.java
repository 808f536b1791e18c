/*
 * Renders dates and times as text in one of six user-chosen orderings read from SharedPreferences,
 * with a 12- or 24-hour clock chosen by a stored string. formatDateString reparses a yyyy-MM-dd
 * string, while formatDateTime and formatTime take epoch milliseconds. The two date methods
 * resolve the ordering the same way: date_Format defaults to 5 for zh, ja and ko and to 0
 * otherwise. For stored language hh, both date methods change the process-wide default locale to
 * English, which every later Locale.getDefault() call then sees. Output patterns use
 * Locale.getDefault(), so month and weekday names follow that locale.
 */
package app.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatHelper {
    public static String formatDateString(Context context, String isoDateString) {
        // Built before the hh branch can change the default locale, so parsing uses the locale in
        // force when the method starts.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat outputFormat = null;
        String formattedDate = "";
        String Language = context.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", Locale.getDefault().getLanguage());
        int dateFormat = 0;

        if (Language != null) {
            if (Language.equals("hh")) {
                Locale.setDefault(new Locale("en"));
            }
            if (Language.equals("zh") || Language.equals("ja") || Language.equals("ko")) {
                // zh, ja and ko default to ordering 5 (year, month name, day), and all other
                // languages default to 0 (day, month name, year). A null language leaves
                // dateFormat at 0 without reading the preference.
                dateFormat = context.getSharedPreferences("dateFormat", Context.MODE_PRIVATE).getInt("date_Format", 5);
            } else {
                dateFormat = context.getSharedPreferences("dateFormat", Context.MODE_PRIVATE).getInt("date_Format", 0);
            }
        }
        try {
            // DateFormat.parse(String) need not consume the whole string, so text with trailing
            // content after the date, such as a time part, still parses from its date prefix.
            Date date = inputFormat.parse(isoDateString);
            // Values 0 to 5 select, in order: day-month name-year, numeric day-month-year, the
            // same with a two-digit year, month-day-year, month name first, and year first. Any
            // other value leaves the result empty.
            switch (dateFormat) {
                case 0:
                    outputFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                    formattedDate = outputFormat.format(date);
                    break;
                case 1:
                    outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                    formattedDate = outputFormat.format(date);
                    break;
                case 2:
                    outputFormat = new SimpleDateFormat("dd-MM-yy", Locale.getDefault());
                    formattedDate = outputFormat.format(date);
                    break;
                case 3:
                    outputFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
                    formattedDate = outputFormat.format(date);
                    break;
                case 4:
                    outputFormat = new SimpleDateFormat("MMM-dd-yyyy", Locale.getDefault());
                    formattedDate = outputFormat.format(date);
                    break;
                case 5:
                    outputFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.getDefault());
                    formattedDate = outputFormat.format(date);
                    break;
            }
        } catch (ParseException e) {
            // An unparseable string is only logged, so the method returns an empty string.
            e.printStackTrace();
        }
        return formattedDate;
    }
    public static String formatDateTime(Context context, long dateTime) {
        Date date = new Date(dateTime);
        SimpleDateFormat dateFormat = new SimpleDateFormat("EE, yyyy-MM-dd HH:mm", Locale.getDefault());
        int format = 0;
        String formattedDateTime = "";
        String Language = context.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", Locale.getDefault().getLanguage());
        if (Language != null) {
            if (Language.equals("hh")) {
                Locale.setDefault(new Locale("en"));
            }
            if (Language.equals("zh") || Language.equals("ja") || Language.equals("ko")) {
                format = context.getSharedPreferences("dateFormat", Context.MODE_PRIVATE).getInt("date_Format", 5);
            } else {
                format = context.getSharedPreferences("dateFormat", Context.MODE_PRIVATE).getInt("date_Format", 0);
            }
        }
        // showTime defaults to 1; any other value drops the time and prints only the weekday and
        // date.
        int showTime = context.getSharedPreferences("showTime", Context.MODE_PRIVATE).getInt("showTime", 1);
        if (showTime == 1) {
            String timeFormat = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE).getString("timeFormat", "12 hour");
            // Any stored value other than "12 hour" selects the 24-hour HH patterns.
            if (timeFormat.equals("12 hour")) {
                switch (format) {
                    case 0:
                        // The 12-hour patterns put a dot between the minutes and the AM/PM marker,
                        // as in 03:07.PM.
                        formattedDateTime = new SimpleDateFormat("EE, dd MMM yyyy hh:mm.a ", Locale.getDefault()).format(date);
                        break;
                    case 1:
                        formattedDateTime = new SimpleDateFormat("EE, dd MM yyyy hh:mm.a", Locale.getDefault()).format(date);
                        break;
                    case 2:
                        formattedDateTime = new SimpleDateFormat("EE, dd MM yy hh:mm.a", Locale.getDefault()).format(date);
                        break;
                    case 3:
                        formattedDateTime = new SimpleDateFormat("EE, MM dd yyyy hh:mm.a", Locale.getDefault()).format(date);
                        break;
                    case 4:
                        formattedDateTime = new SimpleDateFormat("EE, MMM dd yyyy hh:mm.a", Locale.getDefault()).format(date);
                        break;
                    case 5:
                        formattedDateTime = new SimpleDateFormat("EE, yyyy MMM dd hh:mm.a", Locale.getDefault()).format(date);
                        break;
                }
            } else {
                switch (format) {
                    case 0:
                        formattedDateTime = new SimpleDateFormat("EE, dd MMM yyyy HH:mm", Locale.getDefault()).format(date);
                        break;
                    case 1:
                        formattedDateTime = new SimpleDateFormat("EE, dd MM yyyy HH:mm", Locale.getDefault()).format(date);
                        break;
                    case 2:
                        formattedDateTime = new SimpleDateFormat("EE, dd MM yy HH:mm", Locale.getDefault()).format(date);
                        break;
                    case 3:
                        formattedDateTime = new SimpleDateFormat("EE, MM dd yyyy HH:mm", Locale.getDefault()).format(date);
                        break;
                    case 4:
                        formattedDateTime = new SimpleDateFormat("EE, MMM dd yyyy HH:mm", Locale.getDefault()).format(date);
                        break;
                    case 5:
                        formattedDateTime = new SimpleDateFormat("EE, yyyy MMM dd HH:mm", Locale.getDefault()).format(date);
                        break;
                }
            }
        } else {
            // The same six orderings as above, with the weekday but no time; an out-of-range
            // format again yields an empty string.
            switch (format) {
                case 0:
                    formattedDateTime = new SimpleDateFormat("EE, dd MMM yyyy", Locale.getDefault()).format(date);
                    break;
                case 1:
                    formattedDateTime = new SimpleDateFormat("EE, dd MM yyyy", Locale.getDefault()).format(date);
                    break;
                case 2:
                    formattedDateTime = new SimpleDateFormat("EE, dd MM yy", Locale.getDefault()).format(date);
                    break;
                case 3:
                    formattedDateTime = new SimpleDateFormat("EE, MM dd yyyy", Locale.getDefault()).format(date);
                    break;
                case 4:
                    formattedDateTime = new SimpleDateFormat("EE, MMM dd yyyy", Locale.getDefault()).format(date);
                    break;
                case 5:
                    formattedDateTime = new SimpleDateFormat("EE, yyyy MMM dd", Locale.getDefault()).format(date);
                    break;
            }
        }
        return formattedDateTime;
    }
    /**
     * Reads only timeFormat and ignores the language and ordering preferences; the default locale
     * supplies the AM/PM text.
     */
    public static String formatTime(Context context, long dateTime) {
        Date date = new Date(dateTime);
        String timeFormat = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE).getString("timeFormat", "12 hour");
        if (timeFormat.equals("12 hour")) {
            return new SimpleDateFormat("hh:mm a ", Locale.getDefault()).format(date);
        } else {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
    }
}
