package com.google.android.gms.auth.api.identity;

import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Identity Services' authorisation: every request is granted at once, with no
 * consent screen, and answers the local access token of the sign-in stand-ins.
 */
public class AuthorizationClient {
    AuthorizationClient() {
    }

    public Task<AuthorizationResult> authorize(AuthorizationRequest request) {
        // Resolves at once with the fixed local token; the request and its scopes are not read.
        return Tasks.forResult(new AuthorizationResult(GoogleAuthUtil.LOCAL_ACCESS_TOKEN));
    }

    public AuthorizationResult getAuthorizationResultFromIntent(Intent intent) throws ApiException {
        // The intent is ignored; the real client reads the result from it and throws ApiException
        // when that result failed.
        return new AuthorizationResult(GoogleAuthUtil.LOCAL_ACCESS_TOKEN);
    }
}
