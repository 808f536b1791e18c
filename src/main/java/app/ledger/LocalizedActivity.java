/*
 * Base activity that wraps its context with the saved language through LocaleManager before
 * creation, sets the base layout, and keeps the screen on when the "screenOn" preference is "On".
 */
package app.ledger;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import creditdebit.creditdebit.R;

public class LocalizedActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context base) {

        LocaleManager localeManager = new LocaleManager(base);
        super.attachBaseContext(localeManager.wrapWithSavedLanguage(base));
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleManager localeManager = new LocaleManager(this);
        // Only the side effects of this call persist: the default locale is reset and, below API
        // 24, the resources are updated in place.
        localeManager.wrapWithSavedLanguage(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);



        // A missing preference reads as "Off", which leaves the keep-screen-on flag unset.
        SharedPreferences preferences1 = getSharedPreferences("screenOn", Context.MODE_PRIVATE);
        String screenOn1 = preferences1.getString("screenOn", "Off");
        // Keep the screen on when the saved setting is "On"
        if (screenOn1.equals("On")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
