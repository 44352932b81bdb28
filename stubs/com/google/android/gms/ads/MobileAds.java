/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads is not served here, and an ad service
 * is not rebuilt): it contacts nothing and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
