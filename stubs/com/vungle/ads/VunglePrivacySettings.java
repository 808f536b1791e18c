package com.vungle.ads;

/** Stand-in for the Vungle SDK's privacy settings: it keeps the values the app sets. */
public class VunglePrivacySettings {
    /**
     * These are only stored here; the real SDK applies them to its ad requests.
     */
    private static boolean gdprConsent;
    private static String gdprConsentMessageVersion;
    private static boolean ccpaOptIn;

    private VunglePrivacySettings() {
    }

    public static void setGDPRStatus(boolean consent, String consentMessageVersion) {
        gdprConsent = consent;
        gdprConsentMessageVersion = consentMessageVersion;
    }

    public static void setCCPAStatus(boolean optIn) {
        ccpaOptIn = optIn;
    }
}
