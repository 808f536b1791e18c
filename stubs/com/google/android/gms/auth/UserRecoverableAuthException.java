package com.google.android.gms.auth;

import android.content.Intent;

/** Stand-in for the authorisation error the user can resolve, which GoogleAccountCredential rethrows; never thrown here. */
public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }
}
