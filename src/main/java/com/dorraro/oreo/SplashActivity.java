/*
 * Holds two public static ad unit ids that start empty and that any code can overwrite.
 */
package com.dorraro.oreo;

/**
 * The splash screen is not part of this build; it holds the ad unit ids that it fills in, and
 * empty ids turn the ads off.
 */
public class SplashActivity {
    public static String interstitialAdUnitId = "";
    public static String bannerAdUnitId = "";
}
