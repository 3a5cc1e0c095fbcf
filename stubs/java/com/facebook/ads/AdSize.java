package com.facebook.ads;

/** Stand-in for the Audience Network SDK, a service that cannot be had here (README): no ad ever loads. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
