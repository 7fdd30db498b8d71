package com.sdk.utils;

public class AdManager {
    // True while an interstitial is on screen; the banner waits to show until it is false.
    public static boolean inter_ad_has_showed = false;
}
