package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

/** Stand-in for Google Identity Services' authorisation result: always granted, so no consent screen is pending. */
public class AuthorizationResult {
    private final String accessToken;

    AuthorizationResult(String accessToken) {
        this.accessToken = accessToken;
    }

    public boolean hasResolution() {
        return false;
    }

    public PendingIntent getPendingIntent() {
        return null;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
