package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

/** Stand-in for Google Sign-In's options; the sign-in stand-in grants the local account everything asked. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    /**
     * Every argument is ignored, unlike the real builder, and build returns blank options.
     */
    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
