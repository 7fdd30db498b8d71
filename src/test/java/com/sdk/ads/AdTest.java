package com.sdk.ads;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.gamecontrol.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;

/**
 * What the tests share: launching the game's activity with a clock that only idle moves (frames
 * take no time), and reading the banner window, the log and the placeholder ads.
 */
public class AdTest {

    // BannerAD adds its container at the first launch only, and keeps it for the whole process.
    private static FrameLayout bannerContainer;

    public static ActivityController<MainActivity> launch() {
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        if (bannerContainer == null) {
            Object windowManager = controller.get().getSystemService(Context.WINDOW_SERVICE);
            bannerContainer = (FrameLayout) ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().get(0);
        }
        return controller;
    }

    /** The banner container, the first window that the first launch added. */
    public static FrameLayout bannerContainer() {
        return bannerContainer;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** How many of the tag's log lines start with the text. */
    public static long logCount(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(text)).count();
    }

    /** Taps the view that shows the text, as the player would. */
    public static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
