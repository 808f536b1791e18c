package com.google.android.ump;

/** Stand-in for the UMP consent form; only its dismissal listener is used, and no form is shown here. */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
