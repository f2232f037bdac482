package com.welrazo.livesports.livemobiletvapp.adsconfig_orio;

import android.app.Activity;

/**
 * Stand-in for the ad network's interstitials, which are not rebuilt here: loads and shows
 * nothing.
 */
public class AllAdsKeyPlace {
    public static void LoadInterstitialAds(Activity activity) {
    }

    public static void ShowInterstitialAdsOnCreate(Activity activity) {
    }

    public static void ShowInterstitialAdsOnPosition(Activity activity) {
    }
}
