package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's MobileAds, which no package registry serves: initialize does nothing,
 * so no ads are shown.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
