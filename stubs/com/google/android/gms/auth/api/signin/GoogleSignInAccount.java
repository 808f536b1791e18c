package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

/** Stand-in for a Google Sign-In account: the one local account of the sign-in stand-in. */
public class GoogleSignInAccount {
    GoogleSignInAccount() {
    }

    public Account getAccount() {
        // Always this one fixed account.
        return new Account("user@localhost", "com.google");
    }
}
