package com.google.android.gms.ads.mediation;

import android.view.View;

/** Stand-in for the Google Mobile Ads SDK's interface of a banner loaded by an adapter. */
public interface MediationBannerAd {
    View getView();
}
