/*
 * Robolectric checks of the banner window with the two ids "a,b": repositioning that is delayed
 * and keeps only the last request, hide and show that wait for the resume and for the interstitial
 * flag, and a refresh that shows the container before it swaps the ad view. Each test launches
 * again, but the container is the window that AdTest kept from the first launch.
 */
package com.sdk.ads;

import static com.sdk.ads.AdTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.gamecontrol.MainActivity;
import com.sdk.utils.AdManager;
import com.sdk.utils.Parms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BannerADTest {
    private ActivityController<MainActivity> controller;
    private FrameLayout container;

    @Before
    public void launch() {
        // Set before the launch, so the wrapper gets both ids; lastId tells which one each load
        // used.
        Parms.BANNER_POS_ID = "a,b";
        controller = AdTest.launch();
        container = AdTest.bannerContainer();
    }

    @Test
    public void positionMovesTheWindowHalfASecondLaterWithTheLastValue() {
        Parms.BANNER_HORIZONTAL_POSITION = 0;
        BannerAD.post_set_banner_position(false);
        idle(300);
        // The posts are 300 ms apart. At 499 ms after the second post, the gravity is still the
        // launch's top-centre, and at 500 ms it is top-left. So the second call restarts the 500
        // ms wait, its top flag wins, and position 0 gives LEFT.
        BannerAD.post_set_banner_position(true);
        idle(499);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravity());
        idle(1);
        assertEquals(Gravity.TOP | Gravity.LEFT, gravity());

        Parms.BANNER_HORIZONTAL_POSITION = 2;
        BannerAD.post_set_banner_position(false);
        idle(500);
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, gravity());

        // The out-of-range position 5 gives centre.
        Parms.BANNER_HORIZONTAL_POSITION = 5;
        BannerAD.post_set_banner_position(true);
        idle(500);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravity());
    }

    @Test
    public void hideWaitsForTheResumeAndShowWaitsForTheInterstitial() {
        controller.pause();
        // While paused, the hide due at 1000 ms has still not happened after 3000 ms. After the
        // resume, it takes effect within 1000 ms.
        BannerAD.post_hide_banner_invisible(1000);
        idle(3000);
        assertEquals(View.VISIBLE, container.getVisibility());
        controller.resume();
        idle(1000);
        assertEquals(View.GONE, container.getVisibility());

        // While the flag is set, a show due at 100 ms is still held back at 2100 ms. Once the flag
        // clears, the show comes within 2000 ms.
        AdManager.inter_ad_has_showed = true;
        BannerAD.post_show_banner_visible(100);
        idle(2100);
        assertEquals(View.GONE, container.getVisibility());
        AdManager.inter_ad_has_showed = false;
        idle(2000);
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void refreshShowsTheContainerFirstAndTakesTheIdsInTurn() {
        // Hidden first, so the refresh can be seen to make the container visible again.
        BannerAD.hide_banner_invisible();
        View old = container.getChildAt(0);
        // At 29000 ms the container is visible with the old child still in it. At 30000 ms the
        // child is replaced, so the container shows 1000 ms before the new ad arrives.
        BannerAD.load_ad_delay(30000);
        idle(28999);
        assertEquals(View.GONE, container.getVisibility());
        idle(1);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertSame(old, container.getChildAt(0));
        // Cleared so that lastId reads only the new load's id.
        ShadowLog.clear();
        idle(1000);
        assertEquals(1, container.getChildCount());
        assertNotSame(old, container.getChildAt(0));
        String first = lastId();

        BannerAD.load_ad_delay(1000);
        idle(1000);
        // Two loads in a row used different ids, one of each.
        assertEquals(Set.of("a", "b"), new HashSet<>(List.of(first, lastId())));

        // The player's close takes the banner out and reloads it 30 s later.
        AdTest.tap(container, "Close");
        assertEquals(0, container.getChildCount());
        idle(29999);
        assertEquals(0, container.getChildCount());
        idle(1);
        assertEquals(1, container.getChildCount());
        // The reload after the close uses the first id again, so the ids alternate.
        assertEquals(first, lastId());
    }

    private int gravity() {
        return ((WindowManager.LayoutParams) container.getLayoutParams()).gravity;
    }

    /** The id of the last load, which BannerAD logs. */
    private static String lastId() {
        // Takes the last line that starts with the 12-character prefix and cuts the prefix off. It
        // throws NoSuchElementException if no load was logged.
        return ShadowLog.getLogsForTag("BannerAD").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("get_id ===> ")).reduce((a, b) -> b).get().substring(12);
    }
}
