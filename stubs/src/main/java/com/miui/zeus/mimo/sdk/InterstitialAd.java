/*
 * Stand-in for the ad SDK (com.miui.zeus.mimo.sdk), an ad service that no registry serves here.
 * A non-empty position id loads, an empty one fails, and a loaded ad shows once, as a placeholder
 * dialog.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.text.TextUtils;

public class InterstitialAd {
    private boolean mLoaded;

    public interface InterstitialAdLoadListener {
        void onAdLoadSuccess();

        void onAdRequestSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int code, String msg);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    public void loadAd(String posId, InterstitialAdLoadListener listener) {
        if (TextUtils.isEmpty(posId)) {
            listener.onAdLoadFailed(-1, "empty position id");
            return;
        }
        mLoaded = true;
        listener.onAdRequestSuccess();
        listener.onAdLoadSuccess();
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        if (!mLoaded) {
            listener.onRenderFail(-1, "no ad loaded");
            return;
        }
        mLoaded = false;
        AdPlaceholder.showDialog(activity, listener::onAdClick, listener::onAdClosed);
        listener.onAdShow();
    }
}
