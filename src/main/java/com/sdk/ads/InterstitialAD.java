/*
 * Loads one interstitial from Parms.INTERSTITIAL_POS_ID when onCreate runs and shows it once a
 * delayed SHOW_AD message fires. Failed loads and failed renders retry the load after 10 s, while
 * closing the ad reloads at once. onAdShow and onAdClosed toggle AdManager.inter_ad_has_showed,
 * which BannerAD checks so that it keeps the banner from showing while an interstitial is up.
 */
package com.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.sdk.utils.AdManager;
import com.sdk.utils.MainUtils;
import com.sdk.utils.Parms;

public class InterstitialAD {
    private static final String TAG = "InterstitialAD";
    private static final int LOAD_AD = 1;
    private static boolean isReady;
    private static InterstitialAd.InterstitialAdInteractionListener mInterstitialAdInteractionListener = new InterstitialAd.InterstitialAdInteractionListener()
    {
        @Override
        public void onAdClick()
        {
            MainUtils.show_log(TAG, "onAdClick");
        }

        @Override
        public void onAdShow()
        {
            MainUtils.show_log(TAG, "onAdShow");
            // Raised while the interstitial is visible so that BannerAD.show_banner_visible keeps
            // deferring.
            AdManager.inter_ad_has_showed = true;
        }

        @Override
        public void onAdClosed()
        {
            MainUtils.show_log(TAG, "onAdClosed");
            // Cleared before the immediate reload, which replaces mInterstitialAd with a fresh
            // instance.
            AdManager.inter_ad_has_showed = false;
            load_ad();
        }

        @Override
        public void onRenderFail(int code, String msg)
        {
            MainUtils.show_log(TAG, "onRenderFail");
            // A render failure retries the load after 10 s.
            load_ad_delay(10000);
        }

        @Override
        public void onVideoStart()
        {
            MainUtils.show_log(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPause()
        {
            MainUtils.show_log(TAG, "onVideoPause");
        }

        @Override
        public void onVideoResume()
        {
            MainUtils.show_log(TAG, "onVideoResume");
        }

        @Override
        public void onVideoEnd()
        {
            MainUtils.show_log(TAG, "onVideoEnd");
        }
    };

    private static InterstitialAd mInterstitialAd;
    public static Activity mContext;
    private static InterstitialAD mListener;
    public static void onCreate(Activity activity){
        mContext = activity;
        load_ad();
    }


    public static void onDestroy(){

    }
    public static void onPause(){

    }
    public static void onResume(){

    }

    /**
     * Removes any pending load first, so repeated calls leave one load at the latest delay.
     */
    public static void load_ad_delay(long delay){
        mHandler.removeMessages(LOAD_AD);
        mHandler.sendEmptyMessageDelayed(LOAD_AD,delay);
    }
    /**
     * Each call builds a new InterstitialAd and replaces the previous reference; an exception here
     * is only printed and schedules no retry.
     */
    private static void load_ad()
    {
        try
        {
            mInterstitialAd = new InterstitialAd();
            mInterstitialAd.loadAd(Parms.INTERSTITIAL_POS_ID, new InterstitialAd.InterstitialAdLoadListener() {
                @Override
                public void onAdLoadSuccess() {
                    MainUtils.show_log(TAG, "onAdLoadSuccess");
                }

                @Override
                public void onAdRequestSuccess() {
                    MainUtils.show_log(TAG, "onAdRequestSuccess");
                }

                @Override
                public void onAdLoadFailed(int code, String msg) {
                    MainUtils.show_log(TAG, "onAdLoadFailed errorCode="+code+"  errorMsg=="+msg);
                    // A failed load retries every 10 s until one succeeds.
                    load_ad_delay(10000);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        isReady = false;
    }

    private static int reward_type = -1;
    /**
     * Cancels any pending show first, so only the last scheduled show fires.
     */
    public static void show_ad_delay(long delay) {
        mHandler.removeMessages(SHOW_AD);
        mHandler.sendEmptyMessageDelayed(SHOW_AD, delay);
    }
    public static void show_ad_delay(int type, long delay) {
        reward_type = type;
        show_ad_delay(delay);
    }
    private static final int SHOW_AD = 0;
    /**
     * SHOW_AD and LOAD_AD use distinct codes, so cancelling one kind never removes the other.
     */
    private static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case SHOW_AD:
                    show_ad();
                    break;
                case LOAD_AD:
                    load_ad();
                    break;
            }
        }
    };

    /**
     * Shows whichever instance the latest load_ad created, in the activity stored by onCreate.
     */
    private static void show_ad()
    {

        mInterstitialAd.show(mContext, mInterstitialAdInteractionListener);
        MainUtils.show_log(TAG, "show_ad");
    }
}
