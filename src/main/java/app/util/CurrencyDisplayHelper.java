/*
 * Turns an amount into display text using the language, country and decimal-format choices kept in
 * SharedPreferences. Both formatting methods build a number format and map the language through
 * getLocaleForLanguage to a locale and its Currency. They then set fraction digits in a fixed
 * order: the currency's default digits, a two-digit cap for device languages in and vi, and a
 * three-digit rule for seven country values, with each later step overriding the earlier ones.
 * formatCurrencyNoGrouping repeats formatCurrency step for step and only turns grouping off.
 * getCurrencyFractionDigits applies the three-digit country rule on its own, and withDecimalPoint
 * adapts typed text to a format's decimal separator.
 */
package app.util;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class CurrencyDisplayHelper {
    public static String formatCurrency(double amount, Context context) {
        NumberFormat format = NumberFormat.getInstance();
        // Country defaults to "0" and language defaults to the device language, so with nothing
        // stored the device locale drives both the format and the currency.
        String language = context.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", Locale.getDefault().getLanguage());
        String country = context.getSharedPreferences("country", Context.MODE_PRIVATE).getString("country", "0");
        int currencyFormat = context.getSharedPreferences("currencyFormat", Context.MODE_PRIVATE).getInt("decimalFormat",0);
        // Country 91, 92 or 880 with language en, hi, hh, ur or bn switches to en-IN grouping.
        // Language ar then forces en-US digits and separators, and every other case keeps the
        // device's default format.
        if (country != null) {
            if ((country.equals("91") || country.equals("92") || country.equals("880")) && language != null) {
                if (language.equals("en") || language.equals("hi") || language.equals("hh") || language.equals("ur") || language.equals("bn")) {
                    format = NumberFormat.getInstance(new Locale("en", "IN"));
                }
            }
        }
        if (language != null) {
            if (language.equals("ar")) {
                format = NumberFormat.getInstance(new Locale("en", "US"));
            }
        }
        try {
            Currency currency;
            // A stored null language falls back to the device language for the currency lookup.
            if (language == null) {
                currency = Currency.getInstance(getLocaleForLanguage(context, Locale.getDefault().getLanguage()));
            } else {
                currency = Currency.getInstance(getLocaleForLanguage(context, language));
            }
            // Example with a two-digit currency and currencyFormat 0: 5.0 prints as 5 and 5.5 as
            // 5.50, while any other currencyFormat value pads both, giving 5.00 and 5.50. A
            // zero-digit currency such as the yen for ja rounds 1234.56 to 1235 before grouping.
            format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
            if (currencyFormat == 0) {
                if (amount % 1 != 0) {
                    format.setMinimumFractionDigits(currency.getDefaultFractionDigits());
                }
            } else {
                format.setMinimumFractionDigits(currency.getDefaultFractionDigits());
            }
            // Tests the device language, not the stored one, and caps at 2 even when the currency
            // asked for more.
            if (Locale.getDefault().getLanguage().equals("in") || Locale.getDefault().getLanguage().equals("vi")) {
                format.setMaximumFractionDigits(2);
            }
            // For these seven country values the cap becomes 3, and padding to 3 follows the same
            // currencyFormat rule; this runs last, so it overrides the device-language cap.
            if (country.equals("965") || country.equals("973") || country.equals("964") || country.equals("962") || country.equals("968") || country.equals("218") || country.equals("216")) {
                format.setMaximumFractionDigits(3);
                if (currencyFormat == 0) {
                    if (amount % 1 != 0) {
                        format.setMinimumFractionDigits(3);
                    }
                } else {
                    format.setMinimumFractionDigits(3);
                }
            }
            format.setCurrency(currency);
        } catch (IllegalArgumentException e) {
            // Currency.getInstance throws IllegalArgumentException when the locale has no
            // supported country, for example deviceLanguage on a device with an empty country. The
            // fallback uses US dollars with a two-digit cap and skips both the padding and the
            // three-digit country rule.
            Currency currency = Currency.getInstance(Locale.US);
            format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
            format.setCurrency(currency);
        }
        return format.format(amount);
    }
    /**
     * Same steps and results as formatCurrency, except that grouping is switched off on both the
     * normal and the fallback path, so 1234567.5 prints with no thousands separators.
     */
    public static String formatCurrencyNoGrouping(double amount, Context context) {
        NumberFormat format = NumberFormat.getInstance();
        String language = context.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", Locale.getDefault().getLanguage());
        String country = context.getSharedPreferences("country", Context.MODE_PRIVATE).getString("country", "0");
        int currencyFormat = context.getSharedPreferences("currencyFormat", Context.MODE_PRIVATE).getInt("decimalFormat",0);
        if (country != null) {
            if ((country.equals("91") || country.equals("92") || country.equals("880")) && language != null) {
                if (language.equals("en") || language.equals("hi") || language.equals("hh") || language.equals("ur") || language.equals("bn")) {
                    format = NumberFormat.getInstance(new Locale("en", "IN"));
                }
            }
        }
        if (language != null) {
            if (language.equals("ar")) {
                format = NumberFormat.getInstance(new Locale("en", "US"));
            }
        }
        try {
            Currency currency;
            if (language == null) {
                currency = Currency.getInstance(getLocaleForLanguage(context, Locale.getDefault().getLanguage()));
            } else {
                currency = Currency.getInstance(getLocaleForLanguage(context, language));
            }
            format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
            if (currencyFormat == 0) {
                if (amount % 1 != 0) {
                    format.setMinimumFractionDigits(currency.getDefaultFractionDigits());
                }
            } else {
                format.setMinimumFractionDigits(currency.getDefaultFractionDigits());
            }
            if (Locale.getDefault().getLanguage().equals("in") || Locale.getDefault().getLanguage().equals("vi")) {
                format.setMaximumFractionDigits(2);
            }
            if (country.equals("965") || country.equals("973") || country.equals("964") || country.equals("962") || country.equals("968") || country.equals("218") || country.equals("216")) {
                format.setMaximumFractionDigits(3);
                if (currencyFormat == 0) {
                    if (amount % 1 != 0) {
                        format.setMinimumFractionDigits(3);
                    }
                } else {
                    format.setMinimumFractionDigits(3);
                }
            }
            format.setCurrency(currency);
            format.setGroupingUsed(false);
        } catch (IllegalArgumentException e) {
            Currency currency = Currency.getInstance(Locale.US);
            format.setMaximumFractionDigits(currency.getDefaultFractionDigits());
            format.setCurrency(currency);
            format.setGroupingUsed(false);
        }
        return format.format(amount);
    }

    /**
     * Maps a language code to the locale whose currency is used. Any code not listed, and en
     * outside countries 91, 92 and 880, gets Locale.US; hh, hi, ur, bn and gu map to en-IN, and
     * deviceLanguage copies the device's language and country. language must be non-null, since a
     * string switch on null throws NullPointerException.
     */
    public static Locale getLocaleForLanguage(Context context, String language) {
        Locale locale = Locale.US;
        switch (language) {
            case "en":
                String country = context.getSharedPreferences("country", Context.MODE_PRIVATE).getString("country", "0");
                if (country != null) {
                    if (country.equals("91") || country.equals("92") || country.equals("880")) {
                        locale = new Locale("en", "IN");
                    }
                }
                break;
            case "fr":
                locale = Locale.FRANCE;
                break;
            case "es":
                locale = new Locale("es", "ES");
                break;
            case "de":
                locale = Locale.GERMANY;
                break;
            case "ja":
                locale = Locale.JAPAN;
                break;
            case "ko":
                locale = Locale.KOREA;
                break;
            case "tr":
                locale = new Locale("tr", "TR");
                break;
            case "it":
                locale = Locale.ITALY;
                break;
            case "nl":
                locale = new Locale("nl", "NL");
                break;
            case "pt":
                locale = new Locale("pt", "BR");
                break;
            case "in":
                locale = new Locale("in", "ID");
                break;
            case "zh":
                locale = Locale.CHINA;
                break;
            case "vi":
                locale = new Locale("vi", "VI");
                break;
            case "ar":
                locale = new Locale("ar", "SA");
                break;
            case "hh":
            case "hi":
            case "ur":
            case "bn":
            case "gu":
                locale = new Locale("en", "IN");
                break;
            case "th":
                locale = new Locale("th", "TH");
                break;
            case "ru":
                locale = new Locale("ru", "RU");
                break;
            case "deviceLanguage":
                locale = new Locale(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
                break;
        }
        return locale;
    }

    /**
     * Returns 3 for the same seven country values that get three fraction digits when formatting,
     * and 2 otherwise, including when no country is stored.
     */
    public static int getCurrencyFractionDigits(Context context) {
        String country = context.getSharedPreferences("country", Context.MODE_PRIVATE).getString("country", "0");
        if (country.equals("965") || country.equals("973") || country.equals("964") || country.equals("962") || country.equals("968") || country.equals("218") || country.equals("216")) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * A single '.' typed where the format's decimal separator is something else is read as the
     * decimal point, so "2.5" stays 2.5 under de-DE. A dot before exactly three digits stays the
     * grouping mark where the format's is one, as in "10.000".
     */
    public static String withDecimalPoint(String text, NumberFormat format) {
        if (format instanceof DecimalFormat) {
            DecimalFormatSymbols symbols = ((DecimalFormat) format).getDecimalFormatSymbols();
            char decimal = symbols.getDecimalSeparator();
            // Example under de-DE, where the decimal separator is ',' and grouping is '.': 1.2345
            // becomes 1,2345 because four digits follow the dot, 1.2.3 stays as typed because it
            // has two dots, and 2,5 stays because the separator is already present. A format whose
            // decimal separator is '.' returns the text untouched.
            if (decimal != '.' && text.indexOf(decimal) < 0 && text.indexOf('.') == text.lastIndexOf('.')
                    && !(symbols.getGroupingSeparator() == '.' && text.matches(".*\\.\\d{3}")))
                return text.replace('.', decimal);
        }
        return text;
    }
}
