package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK, a service that cannot be had here (README): no ad ever loads. */
public class LoadAdError extends AdError {
}
