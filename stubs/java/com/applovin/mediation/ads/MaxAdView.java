package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the AppLovin MAX SDK, a service that cannot be had here (README): no ad ever loads.
 * This banner stays empty, so it takes no room unless given a size.
 */
public class MaxAdView extends FrameLayout {
    public MaxAdView(String adUnitId, Context context) {
        super(context);
    }

    public void setExtraParameter(String key, String value) {
    }

    public void loadAd() {
    }
}
