package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK, a service that cannot be had here (README): no ad ever loads. */
public abstract class FullScreenContentCallback {
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
