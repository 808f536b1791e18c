/*
 * Formats amounts as plain numbers with a capped count of fraction digits, choosing the number
 * format and currency from the stored language and country. Both formatting methods use en-IN
 * grouping for country 91, 92 or 880 with language en, hi, hh, ur or bn, en-US for ar, and the
 * device default otherwise. They then attach the Currency of the locale that getLocaleForLanguage
 * returns. The fraction cap does not come from the currency: formatCurrency always allows up to 4
 * digits, and formatCurrencyWithDecimals uses the stored decimalPlaces.
 */
package app.util;

import android.content.Context;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class CurrencyFormatter {
    public static String formatCurrency(double amount, Context context) {
        NumberFormat format = NumberFormat.getInstance();
        // With nothing stored, language is the device language and country is "0", which matches
        // none of the special country values.
        String language = context.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", Locale.getDefault().getLanguage());
        String country = context.getSharedPreferences("country", Context.MODE_PRIVATE).getString("country", "0");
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
            // Only the maximum is set, so trailing zeros drop: 12.5 prints as 12.5, and 1234.56789
            // rounds to 1234.5679 before grouping.
            format.setMaximumFractionDigits(4);
            if (Locale.getDefault().getLanguage().equals("in") || Locale.getDefault().getLanguage().equals("vi")) {
                format.setMaximumFractionDigits(4);
            }
            format.setCurrency(currency);
        } catch (IllegalArgumentException e) {
            // Reached when the locale has no country that Currency.getInstance supports; the same
            // 4-digit cap applies, with US dollars as the currency.
            Currency currency = Currency.getInstance(Locale.US);
            format.setMaximumFractionDigits(4);
            format.setCurrency(currency);
        }
        return format.format(amount);
    }
    public static String formatCurrencyWithDecimals(double amount, Context context) {
        NumberFormat format = NumberFormat.getInstance();
        String language = context.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", Locale.getDefault().getLanguage());
        String country = context.getSharedPreferences("country", Context.MODE_PRIVATE).getString("country", "0");
        // decimalPlaces defaults to 2 when never stored and becomes the maximum number of fraction
        // digits, so with 3 the value 2.34567 prints as 2.346.
        int itemRateDecimalPlaces = context.getSharedPreferences("itemRate", Context.MODE_PRIVATE).getInt("decimalPlaces", 2);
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
            format.setMaximumFractionDigits(itemRateDecimalPlaces);
            if (Locale.getDefault().getLanguage().equals("in") || Locale.getDefault().getLanguage().equals("vi")) {
                format.setMaximumFractionDigits(itemRateDecimalPlaces);
            }
            format.setCurrency(currency);
        } catch (IllegalArgumentException e) {
            // On the fallback path the stored decimalPlaces cap still applies, so only the
            // currency changes, to US dollars.
            Currency currency = Currency.getInstance(Locale.US);
            format.setMaximumFractionDigits(itemRateDecimalPlaces);
            format.setCurrency(currency);
        }
        return format.format(amount);
    }
    /**
     * Maps a language code to the locale used for the currency lookup. Unlisted codes, th among
     * them, and en outside countries 91, 92 and 880 give Locale.US; hh, hi, ur, bn and gu give
     * en-IN; deviceLanguage rebuilds the device locale. language must not be null, since a string
     * switch on null throws NullPointerException.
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
            case "ru":
                locale = new Locale("ru", "RU");
                break;
            case "deviceLanguage":
                locale = new Locale(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
                break;
        }
        return locale;
    }
}
