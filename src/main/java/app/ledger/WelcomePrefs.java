/*
 * Remembers in the "welcome_screen" preferences whether this is the first launch;
 * isFirstTimeLaunch reads true until setFirstTimeLaunch stores a value.
 */
package app.ledger;

import android.content.Context;
import android.content.SharedPreferences;

public class WelcomePrefs {
    private static final String FIRST_TIME = "IsFirstTimeLaunch";

    SharedPreferences preferences;

    SharedPreferences.Editor editor;

    Context context;

    int mode = 0; // 0 - for private mode
    private static final String PREF_NAME = "welcome_screen";

    public WelcomePrefs(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREF_NAME, mode);
        editor = preferences.edit();
    }

    public boolean isFirstTimeLaunch() {
        return preferences.getBoolean(FIRST_TIME, true);
    }

    public void setFirstTimeLaunch(boolean first) {
        editor.putBoolean(FIRST_TIME, first);
        // commit writes synchronously and returns only after the value is stored, unlike apply.
        editor.commit();
    }
}
