/*
 * Guards the accounts screen behind a biometric or screen-lock prompt. onCreate first checks
 * fingerprint enrollment: with none enrolled, it stores 0 under fingerprintEnabled and goes
 * straight to AccountsActivity; otherwise it shows a BiometricPrompt. On success the callback
 * opens AppOpenAdActivity when AdTimingHelper.shouldShowAppOpenAd returns true, and
 * AccountsActivity otherwise. Any authentication error just closes the screen.
 */
package creditdebit.creditdebit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.ledger.LocalizedActivity;
import app.util.AdTimingHelper;

public class BiometricActivity extends LocalizedActivity {
    /**
     * Created in onCreate and kept as a field so the error callback can cancel it.
     */
    private BiometricPrompt biometricPrompt = null;
    /**
     * Prompt callbacks run on this single background thread, not on the main thread.
     */
    Executor executor = Executors.newSingleThreadExecutor();

    private BiometricPrompt.AuthenticationCallback authCallback = new BiometricPrompt.AuthenticationCallback() {

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);

            // Whatever the error code, the activity then finishes, so dismissing the prompt or
            // hitting a lockout leaves without opening the accounts screen.
            if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                if (biometricPrompt != null) {
                    biometricPrompt.cancelAuthentication();
                }
            }
            finish();
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);

            // The ad screen itself goes on to AccountsActivity afterwards, so both branches end on
            // the accounts screen.
            if (AdTimingHelper.shouldShowAppOpenAd(BiometricActivity.this)) {
                startActivity(new Intent(BiometricActivity.this, AppOpenAdActivity.class));
            } else {
                startActivity(new Intent(getApplicationContext(), AccountsActivity.class));
            }
            finish();
        }
    };

    private BiometricPrompt.PromptInfo buildPromptInfo() {
        // Allowing DEVICE_CREDENTIAL lets the device PIN, pattern or password stand in for a
        // biometric. With that authenticator the builder takes no negative button text, so none is
        // set.
        return new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getResources().getString(R.string.app_name))
                .setSubtitle(getResources().getString(R.string.fingerprint_password))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print);
        setTitle(getResources().getString(R.string.fingerprint_password));

        // On a device without a fingerprint service this is null; the enrollment check is then
        // skipped and the prompt is still shown.
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        if (fingerprintManager != null && !fingerprintManager.hasEnrolledFingerprints()) {
            startActivity(new Intent(BiometricActivity.this, AccountsActivity.class));
            // Mode 0 is private. The value 0 under fingerprintEnabled is written before leaving.
            SharedPreferences fingerPrint = getSharedPreferences("fingerprintEnabled", 0);
            SharedPreferences.Editor editor = fingerPrint.edit();
            editor.putInt("fingerprintEnabled", 0);
            editor.apply();
            finish();
            // Returning here keeps the prompt from being built and shown after finish().
            return;
        }

        if (biometricPrompt == null) {
            // The activity, executor and callback are bound together here; authenticate below
            // displays the prompt.
            biometricPrompt = new BiometricPrompt(this, executor, authCallback);
        }

        final BiometricPrompt.PromptInfo promptInfo = buildPromptInfo();
        biometricPrompt.authenticate(promptInfo);
    }
}
