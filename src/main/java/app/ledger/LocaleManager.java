/*
 * Saves the chosen app language in the "setLanguage" preferences and applies it to a Context.
 * changeLanguage saves and then applies; wrapWithSavedLanguage applies the saved language, or the
 * current default locale's language when none is saved. Applying sets the process default locale
 * and the layout direction. It then returns a new configuration context on API 24 and up, or
 * updates the existing resources in place below that, so callers should use the returned Context.
 */
package app.ledger;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

public class LocaleManager {
    private Context context;
    private SharedPreferences preferences;

    public LocaleManager(Context context){
        this.context = context;
        preferences = context.getSharedPreferences("setLanguage", Context.MODE_PRIVATE);
    }

    private String getStoredLanguage(Context context, String defaultLanguage) {
        String lang = preferences.getString("setLanguage", defaultLanguage);
        return lang;
    }

    private void saveLanguage(Context context, String language) {
        SharedPreferences.Editor editor = preferences.edit();
        // clear() drops every key in this preferences file first, so setLanguage is the only entry
        // afterwards.
        editor.clear();
        editor.putString("setLanguage", language);
        editor.apply();

          // Runs before applyLocale in changeLanguage, so the country stored here belongs to the
          // default locale from before the switch.
          SharedPreferences locale = context.getSharedPreferences("locale", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = locale.edit();
        editor2.putString("localeCountry", Locale.getDefault().getCountry());
        editor2.apply();
    }

    @TargetApi(Build.VERSION_CODES.N)
    private Context applyLocale(Context context, String language) {

        Locale locale;
        // "deviceLanguage" takes the language of the system configuration's first locale and pairs
        // it with the current default country; any other value is used as a bare language code
        // with no country.
        if (language.equals("deviceLanguage")) {
            String deviceDefaultLanguage = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration())
                    .get(0).getLanguage();

            locale = new Locale(deviceDefaultLanguage, Locale.getDefault().getCountry());
        } else
            locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        configuration.setLayoutDirection(locale);

        if (Build.VERSION.SDK_INT >= 24) {
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return context;
    }
    public String getCurrentLanguage(Context context) {
        String currentLanguage = Locale.getDefault().getLanguage();
        // The current default language is used when no language has been saved
        return getStoredLanguage(context, currentLanguage);
    }
    public Context wrapWithSavedLanguage(Context context){
        String lang = getCurrentLanguage(context);
        return applyLocale(context,lang);
    }

    public Context changeLanguage(Context context, String language) {
        saveLanguage(context, language);
        return applyLocale(context, language);
    }
}
