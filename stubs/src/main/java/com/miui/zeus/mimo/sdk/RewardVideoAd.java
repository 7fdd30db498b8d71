/*
 * Stand-in for the ad SDK (com.miui.zeus.mimo.sdk), an ad service that no registry serves here.
 * A non-empty position id loads, an empty one fails, and a loaded video shows once, as a
 * placeholder dialog that plays to its end at once.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.text.TextUtils;

public class RewardVideoAd {
    private boolean mLoaded;

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String reason);

        void onVideoStart();

        void onVideoPause();

        void onVideoSkip();

        void onVideoComplete();

        void onPicAdEnd();

        void onReward();
    }

    public void loadAd(String posId, RewardVideoLoadListener listener) {
        if (TextUtils.isEmpty(posId)) {
            listener.onAdLoadFailed(-1, "empty position id");
            return;
        }
        mLoaded = true;
        listener.onAdRequestSuccess();
        listener.onAdLoadSuccess();
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        if (!mLoaded) {
            listener.onAdFailed("no ad loaded");
            return;
        }
        mLoaded = false;
        AdPlaceholder.showDialog(activity, listener::onAdClick, listener::onAdDismissed);
        listener.onAdPresent();
        listener.onVideoStart();
        listener.onVideoComplete();
        listener.onReward();
    }
}
