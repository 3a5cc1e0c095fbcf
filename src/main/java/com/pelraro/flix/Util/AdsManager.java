/*
 * Puts three ad SDKs, Google Mobile Ads, AppLovin MAX and Meta Audience Network, behind one set of
 * calls, choosing among them by the Config.adNetwork string "admob", "applovin" or "fan". Every
 * method does nothing, or reports not loaded, when Config.adStatus is false or the string matches
 * none of these. Building an instance initializes the chosen SDK, and banners are created and
 * added to a caller's layout on demand. Interstitials need loadInterstitial first;
 * showInterstitial then plays the ad only if isLoaded confirms it is ready, and each instance
 * keeps its own loaded ad.
 */
package com.pelraro.flix.Util;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdsManager {

    /**
     * Used for SDK setup, as the parent context of banner views, and as the host activity when an
     * AdMob interstitial is shown.
     */
    Activity context;
    private InterstitialAd adMobInterstitialAd;
    private com.facebook.ads.InterstitialAd fanInterstitialAd;
    private MaxInterstitialAd applovinInterstitialAd;

    public AdsManager(Activity context) {
        this.context = context;
        initAds();
    }

    public void initAds() {
        if (Config.adStatus) {
            switch (Config.adNetwork) {
                case "admob":
                    MobileAds.initialize(context);
                    break;
                case "applovin":
                    // The mediation provider is set before initialization so the SDK starts in MAX
                    // mode.
                    AppLovinSdk.getInstance(context).setMediationProvider("max");
                    AppLovinSdk.initializeSdk( context);
                    break;
                case "fan":
                    AudienceNetworkAds.initialize(context);
                    break;
            }
        }
    }

    //show banner into a linear layout
    public void showBanner(LinearLayout layout) {
        if (Config.adStatus) {
            switch (Config.adNetwork) {
                case "admob":
                    com.google.android.gms.ads.AdView adMobAdView = new com.google.android.gms.ads.AdView(context);
                    adMobAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    adMobAdView.setAdUnitId(Config.admobBanner);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adMobAdView.loadAd(adRequest);
                    layout.addView(adMobAdView);
                    break;
                case "applovin":
                    MaxAdView adView = new MaxAdView(Config.applovinBanner, context);
                    // The adaptive height comes back in dp and is converted to pixels for the
                    // layout params. The width fills the parent, and the extra parameter asks MAX
                    // for an adaptive banner of that height.
                    int bannerHeightDp = MaxAdFormat.BANNER.getAdaptiveSize(context).getHeight();
                    int bannerHeightPx = AppLovinSdkUtils.dpToPx(context, bannerHeightDp);
                    adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bannerHeightPx));
                    adView.setExtraParameter("adaptive_banner", "true");
                    layout.addView(adView);
                    adView.loadAd();
                    break;
                case "fan":
                    AdView fanAdView = new AdView(context, Config.fanBanner, AdSize.BANNER_HEIGHT_50);
                    layout.addView(fanAdView);
                    fanAdView.loadAd();
                    break;
            }
        }
    }

    //load Interstitial
    public void loadInterstitial() {
        if (Config.adStatus) {
            switch (Config.adNetwork) {
                case "admob":
                    AdRequest interstitialRequest = new AdRequest.Builder().build();
                    // Loading is asynchronous: the field is filled only in onAdLoaded, so isLoaded
                    // stays false until that callback runs.
                    InterstitialAd.load(context, Config.admobInterstitial, interstitialRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The interstitial was successfully loaded
                            adMobInterstitialAd = interstitialAd;
                            // Dropping the reference after the ad closes or fails to show means
                            // each loaded ad plays at most once, and a new load is needed for the
                            // next one.
                            adMobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    adMobInterstitialAd = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    adMobInterstitialAd = null;
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // The interstitial failed to load.
                            adMobInterstitialAd = null;
                        }
                    });
                    break;
                case "applovin":
                    // Each call replaces the previous MAX ad object with a new one and starts its
                    // load.
                    applovinInterstitialAd = new MaxInterstitialAd(Config.applovinInterstitial, context);
                    applovinInterstitialAd.loadAd();
                    break;
                case "fan":
                    fanInterstitialAd = new com.facebook.ads.InterstitialAd(context, Config.fanInterstitial);
                    fanInterstitialAd.loadAd();
                    break;
            }
        }
    }

    public boolean isLoaded() {
        if (Config.adStatus) {
            switch (Config.adNetwork) {
                case "admob":
                    return adMobInterstitialAd != null;
                case "applovin":
                    return applovinInterstitialAd.isReady();
                case "fan":
                    // The null check covers a show attempt made before any Audience Network load.
                    return fanInterstitialAd != null && fanInterstitialAd.isAdLoaded();
            }
        }
        return false;
    }

    public void showInterstitial() {
        // When nothing is ready the call does nothing, so callers need no separate check.
        if (isLoaded()) {
            switch (Config.adNetwork) {
                case "admob":
                    adMobInterstitialAd.show(context);
                    break;
                case "applovin":
                    applovinInterstitialAd.showAd();
                    break;
                case "fan":
                    fanInterstitialAd.show();
                    break;
            }
        }
    }
}
