/*
 * Launcher activity that hands itself to the banner, interstitial and reward video wrappers on
 * create, but reports pause, resume and destroy only to the interstitial wrapper.
 * Parms.launchPause follows the paused state, so the other ad code can read it.
 */
package com.gamecontrol;

import android.app.Activity;
import android.os.Bundle;

import com.sdk.ads.BannerAD;
import com.sdk.ads.InterstitialAD;
import com.sdk.ads.RewardVideoAD;
import com.sdk.utils.Parms;

/**
 * The game's launcher activity: it creates the ad wrappers and tells them of its lifecycle.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BannerAD.onCreate(this);
        InterstitialAD.onCreate(this);
        RewardVideoAD.onCreate(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set before the interstitial wrapper hears of the pause, and cleared before it hears of
        // the resume.
        Parms.launchPause = true;
        InterstitialAD.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Parms.launchPause = false;
        InterstitialAD.onResume();
    }

    @Override
    protected void onDestroy() {
        // The wrapper is told before super.onDestroy, while the activity is still whole.
        InterstitialAD.onDestroy();
        super.onDestroy();
    }
}
