package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Audience Network SDK, a service that cannot be had here (README): no ad ever loads. */
public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
