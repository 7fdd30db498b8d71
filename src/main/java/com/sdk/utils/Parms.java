package com.sdk.utils;

/**
 * Settings of the ad layer. The game sets them, so none is final.
 */
public class Parms {
    // Ad position ids: placeholders that the game's maker replaces with the ids of its ad account.
    // BANNER_POS_ID may hold several ids, comma-separated, which BannerAD takes in turn.
    public static String BANNER_POS_ID = "banner_pos_id";
    public static String INTERSTITIAL_POS_ID = "interstitial_pos_id";
    public static String REWARD_VIDEO_POS_ID = "reward_video_pos_id";
    // True while the activity is paused.
    public static boolean launchPause = false;
    public static boolean BANNER_IS_SHOWING = false;
    // Banner place: top or bottom, and 0 left, 1 centre, 2 right.
    public static boolean BANNER_IN_TOP = true;
    public static int BANNER_HORIZONTAL_POSITION = 1;
}
