/*
 * Stand-in for the ads SDK's MobileAds, which is not served here. Ads are not rebuilt: initialize
 * does nothing, so the fragments that call it run as they are.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Unlike the Google Mobile Ads SDK, whose initialize sets the SDK up, this one ignores both
 * arguments.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
