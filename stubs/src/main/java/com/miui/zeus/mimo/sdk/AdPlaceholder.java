/*
 * Stand-in for the ad SDK (com.miui.zeus.mimo.sdk), an ad service that no registry serves here.
 * The placeholder that its ads show: the word "Ad" on a solid blue, beside an amber "Close" button.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AdPlaceholder {

    static View create(Context context, Runnable onClick, Runnable onClose) {
        LinearLayout layout = new LinearLayout(context);
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF1565C0);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> onClick.run());
        layout.addView(ad, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        Button close = new Button(context);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(0xFFFFC107);
        close.setOnClickListener(v -> onClose.run());
        layout.addView(close);
        return layout;
    }

    /**
     * Shows the placeholder full screen in a dialog, which Close dismisses.
     */
    static void showDialog(Activity activity, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(create(activity, onClick, () -> {
            dialog.dismiss();
            onClose.run();
        }));
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
