/*
 * Holds process-wide static settings and shared state. The non-final ad, player and interval
 * values keep Java defaults until assigned. The match link fields carry a tapped row's streams to
 * the player, and the constants fix the loading delay, the external activity suffix and the API
 * path suffixes.
 */
package com.pelraro.flix.Util;

import org.json.JSONArray;

public class Config {

    public static int interstitialInterval;
    public static float versionName;
    public static String adNetwork;
    public static String applicationId;
    public static String privacyPolicy;
    public static boolean adStatus;

    public static int cid;
    /**
     * Delay in milliseconds before the category loading dialog closes: three seconds.
     */
    public static final int loadingTime = 3000;

    // Ads
    public static String admobBanner, admobInterstitial, admobNative;
    public static String applovinBanner, applovinInterstitial, applovinNative;
    public static String fanBanner, fanInterstitial, fanNative;
    public static String onesignalId;

    //Multi Link
    public static boolean multiUrl = false;
    /**
     * Written on each match tap and read again by MatchController.openPlayer within the same tap.
     */
    public static JSONArray matchLinks;
    public static String channelTitle;
    public static String channelUrl;

    public static String externalPlayerId;
    /**
     * Appended to externalPlayerId to form the external player's activity class name.
     */
    public static final String playerActivity = ".View.PlayerActivity";
    public static boolean useExternalPlayer;

    // API endpoint paths
    public static final String getSettings = "/api/api.php?get_settings";
    public static final String getCategoriesUrl = "/api/api.php?get_categories";
    /**
     * Ends with "id=", so the caller appends the id directly.
     */
    public static final String getChannelsUrl = "/api/api.php?get_channels_by_cat&id=";
    public static final String getMatchesUrl = "/api/api.php?get_matchs";
    public static final String getSubCategoriesUrl = "/api/?x=getSubCategories&id=";
}
