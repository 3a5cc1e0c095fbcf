package com.applovin.mediation.ads;

import android.app.Activity;

/** Stand-in for the AppLovin MAX SDK, a service that cannot be had here (README): no ad ever loads. */
public class MaxInterstitialAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void loadAd() {
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }
}
