package creditdebit.creditdebit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * A fresh install from the launcher to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** A fresh accounts.db for this test's application (an activity's context can outlive its test). */
    @org.junit.Before
    public void openDatabase() throws Exception {
        AccountScreensTest.closeDatabase();
        CrDrRoomDatabase.getDatabase(app);
    }

    @After
    public void closeDatabase() throws Exception {
        AccountScreensTest.closeDatabase();
    }

    /** Outside India/Pakistan/Bangladesh: device language, three slides, default business, main screen. */
    @Test
    public void firstRunReachesTheMainScreen() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        Intent welcomeIntent = shadowOf(language).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());
        assertEquals("deviceLanguage", app.getSharedPreferences("setLanguage", 0).getString("setLanguage", null));

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        assertEquals(Collections.singletonList(app.getString(R.string.app_name)),
                new BusinessViewModel(RuntimeEnvironment.getApplication()).getBusinessNames());
        for (int slide = 0; slide < 3; slide++) {
            welcome.findViewById(R.id.btn_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(AccountsActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // The slides are shown once: the next start goes straight on.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(AccountsActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** An Indian SIM gets the language list; the chosen language is saved before the slides. */
    @Test
    public void languageListSavesTheChoice() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("in");
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertNull(shadowOf(language).getNextStartedActivity());
        RecyclerView list = language.findViewById(R.id.list);
        assertEquals(7, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        language.findViewById(R.id.okButton).performClick();
        assertEquals("hi", app.getSharedPreferences("setLanguage", 0).getString("setLanguage", null));
        assertEquals(WelcomeActivity.class.getName(), shadowOf(language).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.getSharedPreferences("updateDate", 0).getLong("updateDate", 0) > 0);
    }

    /** A PIN lock sends the start through PinPassword. */
    @Test
    public void pinLockComesBeforeTheMainScreen() {
        app.getSharedPreferences("passwordPinEnabled", 0).edit().putInt("passwordPinEnabled", 1).commit();
        app.getSharedPreferences("welcome_screen", 0).edit().putBoolean("IsFirstTimeLaunch", false).commit();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(PinPassword.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
    /** A fingerprint lock on a device with no enrolled prints turns itself off and opens the main screen. */
    @Test
    public void fingerprintLockWithoutPrintsOpensTheMainScreen() {
        app.getSharedPreferences("fingerprintEnabled", 0).edit().putInt("fingerprintEnabled", 1).commit();
        BiometricActivity lock = Robolectric.buildActivity(BiometricActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AccountsActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, app.getSharedPreferences("fingerprintEnabled", 0).getInt("fingerprintEnabled", 1));
        assertTrue(lock.isFinishing());
        assertTrue("no prompt over the main screen", lock.getSupportFragmentManager().getFragments().isEmpty());
    }

}
