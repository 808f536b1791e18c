/*
 * Language picker shown before WelcomeActivity. onCreate finishes at once if the package name
 * differs from the app_package string. If an updateDate is already stored, it goes straight to
 * WelcomeActivity. Otherwise it saves the detected country code: for codes containing none of 91,
 * 92 or 880, it applies the device language and moves on; otherwise it lists seven choices, whose
 * taps call selectLanguage. The OK button then stores the current time as updateDate and opens
 * WelcomeActivity.
 */
package creditdebit.creditdebit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Date;

import app.ledger.ItemClickListener;
import app.ledger.LocaleManager;
import app.ledger.LocalizedActivity;
import app.util.CountryUtils;

public class LanguageActivity extends LocalizedActivity {

    private LocaleManager languageManager;

    /**
     * Compares the running package name with the app_package resource; on a mismatch onCreate only
     * calls finish.
     */
    private boolean isPackageValid() {
        String CLIENT_PACKAGE_NAME = getPackageName();
        String MY_PACKAGE_NAME = getResources().getString(R.string.app_package);
        return CLIENT_PACKAGE_NAME.equals(MY_PACKAGE_NAME);
    }

    /**
     * Storing a nonzero updateDate is what makes later onCreate calls skip the picker, because
     * onCreate treats 0 as no choice made yet.
     */
    public void saveUpdateDateAndOpenWelcome() {
        Date date = new Date(System.currentTimeMillis());
        long updateDate = date.getTime();
        SharedPreferences sharedPreferences = getSharedPreferences("updateDate", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("updateDate", updateDate);
        editor.apply();
        Intent intent = new Intent(this, WelcomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * which is the tapped row position from the list built in onCreate, so each case follows the
     * order in which items were added, with device language at 0; any position outside 0 to 6
     * changes nothing.
     */
    public void selectLanguage(int which) {
        switch (which) {
            case 0:
                languageManager.changeLanguage(this, "deviceLanguage");
                break;
            case 1:
                languageManager.changeLanguage(this, "en");
                break;
            case 2:
                languageManager.changeLanguage(this, "hh");
                break;
            case 3:
                languageManager.changeLanguage(this, "hi");
                break;
            case 4:
                languageManager.changeLanguage(this, "gu");
                break;
            case 5:
                languageManager.changeLanguage(this, "bn");
                break;
            case 6:
                languageManager.changeLanguage(this, "ur");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        setTitle(getResources().getString(R.string.select_language));

        if (isPackageValid()) {

        Button button = findViewById(R.id.okButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveUpdateDateAndOpenWelcome();
            }
        });

        SharedPreferences sharedPreferences = getSharedPreferences("updateDate", MODE_PRIVATE);
        long updateDate = sharedPreferences.getLong("updateDate", 0);
        // 0 is the default returned when the key was never written, meaning
        // saveUpdateDateAndOpenWelcome has not run yet.
        if (updateDate == 0) {
            String countryCode = CountryUtils.getCountryCode(this);
            // WhatsAppShareListener reads this same preference and key as the prefix for phone
            // numbers.
            SharedPreferences countryCodePref = getSharedPreferences("countryCode", MODE_PRIVATE);
            SharedPreferences.Editor prefsEdit = countryCodePref.edit();
            prefsEdit.putString("countryCode", countryCode);
            prefsEdit.apply();

            // The match is by substring, so any code that contains one of these digit runs
            // anywhere shows the list.
            if (!countryCode.contains("91") && !countryCode.contains("92") && !countryCode.contains("880")) {
                languageManager = new LocaleManager(this);
                languageManager.changeLanguage(this, "deviceLanguage");
                Intent intent = new Intent(LanguageActivity.this, WelcomeActivity.class);
                startActivity(intent);
                finish();
            } else {
                // The order of these entries sets the positions that selectLanguage switches on,
                // so adding or reordering an entry must be matched there.
                ArrayList<String> items = new ArrayList<>();
                items.add(getResources().getString(R.string.device_language));
                items.add(getResources().getString(R.string.english));
                items.add(getResources().getString(R.string.hinglish));
                items.add(getResources().getString(R.string.hindi));
                items.add(getResources().getString(R.string.gujarati));
                items.add(getResources().getString(R.string.bangla));
                items.add(getResources().getString(R.string.urdu));

                languageManager = new LocaleManager(this);

                RecyclerView languageList = findViewById(R.id.list);
                languageList.setLayoutManager(new LinearLayoutManager(this));
                LanguageListAdapter adapter = new LanguageListAdapter(this);
                adapter.setItems(items);
                languageList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                languageList.setAdapter(adapter);

                adapter.setListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        selectLanguage(position);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                });
            }

        } else {
            // An earlier language choice exists, so the picker is skipped.
            Intent intent = new Intent(LanguageActivity.this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        }
        } else {
            finish();
        }
    }
}
