package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the AdMob SDK, a service that cannot be had here (README): no ad ever loads. */
public class MobileAds {
    public static void initialize(Context context) {
    }
}
