package com.google.android.gms.auth.api.identity;

import android.app.Activity;

/** Stand-in for Google Identity Services' entry point. */
public class Identity {
    private Identity() {
    }

    public static AuthorizationClient getAuthorizationClient(Activity activity) {
        return new AuthorizationClient();
    }
}
