package com.applovin.sdk;

/** Stand-in for the configuration the AppLovin SDK reports after initialisation; the app only receives it. */
public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
