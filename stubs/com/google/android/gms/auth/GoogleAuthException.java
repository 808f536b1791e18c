package com.google.android.gms.auth;

/** Stand-in for Google Play services' authorisation error, which GoogleAccountCredential rethrows; never thrown here. */
public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
