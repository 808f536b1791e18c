package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/** Stand-in for the Google Mobile Ads SDK's Ad Manager banner view: an empty view whose loads fail with "no fill". */
public class AdManagerAdView extends AdView {
    private AdSize[] adSizes;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdSize[] getAdSizes() {
        return adSizes;
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    /** The answer of the last load; none is ever served here. */
    public Object getResponseInfo() {
        return null;
    }
}
