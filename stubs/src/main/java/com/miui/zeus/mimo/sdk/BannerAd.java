/*
 * Stand-in for the ad SDK (com.miui.zeus.mimo.sdk), an ad service that no registry serves here.
 * A non-empty position id loads, an empty one fails, and the banner is a placeholder view.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class BannerAd {
    private View mView;

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int code, String message);
    }

    public void loadAd(String posId, BannerLoadListener listener) {
        if (TextUtils.isEmpty(posId)) {
            listener.onAdLoadFailed(-1, "empty position id");
            return;
        }
        listener.onBannerAdLoadSuccess();
    }

    /**
     * Puts the placeholder into the container; its Close button takes it out again.
     */
    public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) {
        mView = AdPlaceholder.create(activity, listener::onAdClick, () -> {
            destroy();
            listener.onAdDismiss();
        });
        container.addView(mView);
        listener.onRenderSuccess();
        listener.onAdShow();
    }

    public void destroy() {
        if (mView != null && mView.getParent() != null)
            ((ViewGroup) mView.getParent()).removeView(mView);
        mView = null;
    }
}
