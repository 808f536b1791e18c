package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's privacy settings: it keeps the value the app sets. */
public class AppLovinPrivacySettings {
    private static boolean doNotSell;

    private AppLovinPrivacySettings() {
    }

    public static void setDoNotSell(boolean doNotSell) {
        AppLovinPrivacySettings.doNotSell = doNotSell;
    }
}
