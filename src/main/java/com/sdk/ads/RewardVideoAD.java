/*
 * Loads a rewarded video at onCreate, plays it when a delayed SHOW_VIDEO message fires, and
 * reports the reward to GameManager's handler together with the type given to playVideoDelay. A
 * failed load or a failed show schedules a new load after 10 s through loadVideoDelay, which keeps
 * at most one pending load. mRewardVideoAd and reward_type are shared between the scheduling
 * methods and the listener, so the latest playVideoDelay call decides which reward type is
 * reported.
 */
package com.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.gamecontrol.GameManager;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.sdk.utils.MainUtils;
import com.sdk.utils.Parms;

public class RewardVideoAD {

    private static final String TAG = "RewardVideoAD";
    private static Activity mContext;
    private static RewardVideoAD mListener;
    private static final int LOAD_AD = 1;
    private static final int SHOW_VIDEO = 0;
    /**
     * SHOW_VIDEO is 0 and LOAD_AD is 1; each kind of message is cancelled and reposted on its own.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_VIDEO:
                    playVideo();
                    break;
                case LOAD_AD:
                    loadVideo();
                    break;
            }
        }
    };
    private static RewardVideoAd mRewardVideoAd;
    private static RewardVideoAd.RewardVideoInteractionListener mRewardVideoInteractionListener = new RewardVideoAd.RewardVideoInteractionListener() {
        @Override
        public void onAdPresent() {
            MainUtils.show_log(TAG, "onAdPresent");
        }

        @Override
        public void onAdClick() {
            MainUtils.show_log(TAG, "onAdClick");
        }

        @Override
        public void onAdDismissed() {
            MainUtils.show_log(TAG, "onAdDismissed");
        }

        @Override
        public void onAdFailed(String reason) {
            MainUtils.show_log(TAG, "onAdFailed");
            // A failure while showing triggers a reload after 10 s, so a fresh video is ready for
            // the next request.
            loadVideoDelay(10000);
        }

        @Override
        public void onVideoStart() {
            MainUtils.show_log(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            MainUtils.show_log(TAG, "onVideoPause");
        }

        @Override
        public void onVideoSkip() {
            MainUtils.show_log(TAG, "onVideoSkip");
        }

        @Override
        public void onVideoComplete() {
            MainUtils.show_log(TAG, "onVideoComplete");
        }

        @Override
        public void onPicAdEnd() {
            MainUtils.show_log(TAG, "onPicAdEnd");
        }

        // Posts REWARD_VIDEO, with the stored reward type as arg1, to GameManager.mHandler, then
        // reloads after 10 s so another video is ready.
        // Only this callback and the failure paths schedule a reload.
        @Override
        public void onReward() {
            MainUtils.show_log(TAG, "onReward");
            GameManager.mHandler.obtainMessage(GameManager.REWARD_VIDEO, reward_type, 0).sendToTarget();
            loadVideoDelay(10000);
        }
    };
    /**
     * Starts at -1 and holds the type from the latest playVideoDelay call; onReward sends it as
     * arg1.
     */
    private static int reward_type = -1;

    private static void init() {
        MainUtils.show_log(TAG, "init_video_ad");
        loadVideo();
    }

    public static void onCreate(Activity mainActivity) {
        mContext = mainActivity;
        init();
    }

    /**
     * Removes any pending load first, so several failures in a row still leave only one scheduled
     * reload.
     */
    public static void loadVideoDelay(long delay) {
        mHandler.removeMessages(LOAD_AD);
        mHandler.sendEmptyMessageDelayed(LOAD_AD, delay);
    }

    /**
     * Each call replaces mRewardVideoAd with a new instance, and playVideo always shows the most
     * recent one.
     */
    private static void loadVideo() {
        mRewardVideoAd = new RewardVideoAd();
        mRewardVideoAd.loadAd(Parms.REWARD_VIDEO_POS_ID, new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdRequestSuccess() {
                MainUtils.show_log(TAG, "onAdRequestSuccess");
            }

            @Override
            public void onAdLoadSuccess() {
                MainUtils.show_log(TAG, "onAdLoadSuccess");
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                // The retry is scheduled before logging, so repeated failures keep retrying every
                // 10 s.
                loadVideoDelay(10000);
                MainUtils.show_log(TAG, "onAdLoadFailed errorCode=" + code + ",errorMsg=" + message);
            }
        });
    }

    private static void playVideo() {
        MainUtils.show_log(TAG, "showVideo");
        mRewardVideoAd.showAd(mContext, mRewardVideoInteractionListener);
    }

    /**
     * The type is stored at once and any pending show is cancelled. For example, calling with (1,
     * 500) and then (2, 500) within 500 ms plays one video and reports type 2.
     */
    public static void playVideoDelay(int type, long delay) {
        reward_type = type;
        mHandler.removeMessages(SHOW_VIDEO);
        mHandler.sendEmptyMessageDelayed(SHOW_VIDEO, delay);
    }
}
