package com.applovin.mediation;

/** Stand-in for AppLovin's adapter for Google mediation; the app names it only to address its extras. */
public class ApplovinAdapter {
    private ApplovinAdapter() {
    }
}
