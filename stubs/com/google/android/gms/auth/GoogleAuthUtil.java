package com.google.android.gms.auth;

import android.content.Context;

/**
 * Stand-in for Google Play services' token service, as GoogleAccountCredential (google-api-client-android)
 * calls it: every account is granted every scope at once, with a local access token.
 */
public class GoogleAuthUtil {
    /** The token the sign-in stand-ins grant; a local Drive replacement accepts it. */
    public static final String LOCAL_ACCESS_TOKEN = "local-access-token";

    private GoogleAuthUtil() {
    }

    /**
     * Fixed for any account or scope; Play services fetches one.
     */
    public static String getToken(Context context, String accountName, String scope) {
        return LOCAL_ACCESS_TOKEN;
    }

    public static void clearToken(Context context, String token) {
    }
}
