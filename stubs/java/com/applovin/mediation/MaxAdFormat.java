package com.applovin.mediation;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

/** Stand-in for the AppLovin MAX SDK, a service that cannot be had here (README): no ad ever loads. */
public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat();

    /** A banner's height in dp. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        // Always 50 here; MAX sizes it by screen width.
        return new AppLovinSdkUtils.Size(50);
    }
}
