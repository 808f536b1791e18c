package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Sign-In: a sign-in result the app hands back signs in the local account,
 * which stays signed in (kept in the app's preferences) until sign-out or revocation.
 */
public class GoogleSignIn {
    private static final String PREFS = "google_sign_in_stand_in";
    private static final String SIGNED_IN = "signedIn";
    /** The application of the last client, whose preferences keep the signed-in state. */
    private static Context appContext;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        appContext = activity.getApplicationContext();
        return new GoogleSignInClient(appContext);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        boolean signedIn = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(SIGNED_IN, false);
        return signedIn ? new GoogleSignInAccount() : null;
    }

    /**
     * The intent is ignored, so even a cancelled or failed result signs in, unlike the real call,
     * which then fails its task with ApiException.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (appContext != null) {
            setSignedIn(appContext, true);
        }
        return Tasks.forResult(new GoogleSignInAccount());
    }

    static void setSignedIn(Context context, boolean signedIn) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(SIGNED_IN, signedIn).apply();
    }
}
