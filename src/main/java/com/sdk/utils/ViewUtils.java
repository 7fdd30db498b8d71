package com.sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ViewUtils {
    /**
     * The screen's width in portrait: the shorter side of the display in pixels, whatever the
     * orientation.
     */
    public static int getPortraitPhoneWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
