package com.google.android.gms.ads.rewarded;

/** Stand-in for the Google Mobile Ads SDK's reward; no reward is ever earned here. */
public interface RewardItem {
}
