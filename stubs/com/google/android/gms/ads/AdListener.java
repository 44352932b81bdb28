/*
 * Stand-in for the Google Mobile Ads SDK (see MobileAds): the events an interstitial reports.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
