package com.applovin.sdk;

import android.content.Context;

/** Stand-in for the AppLovin MAX SDK, a service that cannot be had here (README): no ad ever loads. */
public class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public static void initializeSdk(Context context) {
    }

    public void setMediationProvider(String mediationProvider) {
    }
}
