package com.ironsource.mediationsdk;

import android.app.Activity;

/**
 * Stand-in for the IronSource mediation SDK: ad services are not rebuilt here. A requested
 * interstitial is ready until it is shown; a test may switch loads off, and then none gets ready.
 * Banners never fill.
 */
public class IronSource {
    public static boolean loadsEnabled = true;
    private static boolean interstitialReady;

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        // Ready at once; the SDK loads asynchronously.
        interstitialReady = loadsEnabled;
    }

    public static void showInterstitial() {
        interstitialReady = false;
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        banner.loadRequested = true;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
