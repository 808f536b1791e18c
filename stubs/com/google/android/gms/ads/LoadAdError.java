package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Stand-in for the Google Mobile Ads SDK's load error. No ads are served here: every load ends with
 * {@link #noFill()}, handed to the caller's callback on the main thread by {@link #failLater}.
 */
public class LoadAdError extends AdError {
    static final int ERROR_CODE_NO_FILL = 3;

    LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    /** Runs the caller's failure callback with a "no fill" error once the main thread is free. */
    public static void failLater(Consumer<LoadAdError> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(noFill()));
    }
}
