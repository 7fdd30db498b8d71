package com.gamecontrol;

import android.os.Handler;
import android.os.Message;

import com.sdk.utils.MainUtils;

/**
 * The game's side of the ad layer: RewardVideoAD sends REWARD_VIDEO here when a video's reward is
 * earned, with the reward type that the game asked for as arg1.
 */
public class GameManager {
    private static final String TAG = "GameManager";
    public static final int REWARD_VIDEO = 0;

    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REWARD_VIDEO:
                    MainUtils.show_log(TAG, "reward of the rewarded video, type " + msg.arg1);
                    break;
            }
        }
    };
}
