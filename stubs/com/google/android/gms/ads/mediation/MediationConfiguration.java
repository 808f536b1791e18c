package com.google.android.gms.ads.mediation;

/** Stand-in for the Google Mobile Ads SDK's configuration of one ad format that an adapter starts up for. */
public class MediationConfiguration {
}
