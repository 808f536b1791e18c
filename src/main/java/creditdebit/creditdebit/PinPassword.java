/*
 * Gates app lock setup on the device's own lock-screen credential. On creation, and again from a
 * button, the activity asks the system keyguard to confirm the PIN, pattern or password through an
 * activity-result launcher. If that launch throws, it opens the security settings through a second
 * launcher, whose result re-checks that a secure lock exists and then retries confirmation. A
 * confirmed credential records PIN lock as on and fingerprint lock as off in two separate
 * preference files, then opens either the app-open ad screen or the accounts list and closes
 * itself.
 */
package creditdebit.creditdebit;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import app.ledger.LocalizedActivity;
import app.util.AdTimingHelper;

public class PinPassword extends LocalizedActivity {
    /**
     * Both editors are reassigned on every successful confirmation and used only for that one
     * write.
     */
    private SharedPreferences.Editor pinPrefsEditor;
    private SharedPreferences.Editor fingerprintPrefsEditor;

    // Handle the result of the PIN authentication
    ActivityResultLauncher<Intent> pinResultLauncher= registerForActivityResult(new StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Any other result, such as the user backing out of the credential screen,
                    // only shows the failure toast and keeps this screen open for the retry
                    // button.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();

                        // Set flag to indicate that the user has authenticated with PIN/password for app lock
                        pinPrefsEditor = getSharedPreferences("passwordPinEnabled", MODE_PRIVATE).edit();
                        // The PIN flag is set to 1 and the fingerprint flag to 0 together, so this
                        // path never leaves both lock types recorded as enabled.
                        pinPrefsEditor.putInt("passwordPinEnabled", 1);
                        pinPrefsEditor.apply();

                        // Disable fingerprint authentication, if previously enabled
                        fingerprintPrefsEditor = getSharedPreferences("fingerprintEnabled", MODE_PRIVATE).edit();
                        fingerprintPrefsEditor.putInt("fingerprintEnabled", 0);
                        fingerprintPrefsEditor.apply();
                        showMessage(getResources().getString(R.string.login_success));
                        // Whichever screen opens next, finish() removes this one from the back
                        // stack so Back does not return to the lock prompt.
                        if (AdTimingHelper.shouldShowAppOpenAd(PinPassword.this)) {
                            Intent adIntent = new Intent(PinPassword.this, AppOpenAdActivity.class);
                            startActivity(adIntent);
                        } else {
                            startActivity(new Intent(getApplicationContext(), AccountsActivity.class));
                        }
                        finish();
                    } else {
                        showMessage(getResources().getString(R.string.login_failed));
                    }
                }
            });

    // Show authentication screen to authenticate user using PIN or Password
    private void confirmDeviceCredential() {
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // The title is the localized enter-password text and the description is left empty.
        Intent intent = mKeyguardManager.createConfirmDeviceCredentialIntent(getResources().getString(R.string.enter_password), "");
        try {
            // Any exception from launching is caught and treated as having no usable lock screen.
            pinResultLauncher.launch(intent);
        }
        catch (Exception exception) {
            // No usable lock screen: send the user to the security settings
            Intent passwordSetupIntent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
            try {
                getResources().getString(R.string.password_not_set);
                passwordSetLauncher.launch(passwordSetupIntent);
            }
            catch (Exception e) {
                getResources().getString(R.string.password_not_set);
            }
        }
    }

    /**
     * Like the PIN launcher, this is registered as a field initializer because the result API
     * requires registration before the activity is started.
     */
    ActivityResultLauncher<Intent> passwordSetLauncher = registerForActivityResult(new StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only an OK result from settings is acted on, and the lock state is then read
                    // again from the keyguard rather than taken from the result.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();
                        boolean secure = isDeviceSecure();
                        if (secure) {
                            Toast.makeText(PinPassword.this, getResources().getString(R.string.password_set), Toast.LENGTH_SHORT).show();
                            confirmDeviceCredential();
                        } else {
                            showMessage(getResources().getString(R.string.set_password));
                        }
                    }
                }
            });

    // Check if the device has secure lock (password or pin) enabled
    private boolean isDeviceSecure() {
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        return km.isKeyguardSecure();
    }

    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_password);
        setTitle(getResources().getString(R.string.password_settings));

        // Prompting at once puts the credential screen over this layout; the button below lets the
        // user start it again after a failure or cancel.
        confirmDeviceCredential();

        Button authenticateAgainButton = findViewById(R.id.authenticateAgainButton);
        authenticateAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDeviceCredential();
            }
        });
    }
}
