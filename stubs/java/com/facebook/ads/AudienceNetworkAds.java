package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Audience Network SDK, a service that cannot be had here (README): no ad ever loads. */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
