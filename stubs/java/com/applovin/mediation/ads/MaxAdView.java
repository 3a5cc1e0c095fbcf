package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the AppLovin MAX SDK, a service that cannot be had here (README): no ad ever loads. This banner view stays empty. */
public class MaxAdView extends View {
    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void setExtraParameter(String key, String value) {
    }

    public void loadAd() {
    }
}
