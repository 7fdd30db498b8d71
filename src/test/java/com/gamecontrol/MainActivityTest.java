/*
 * A Robolectric check that one launch leaves the banner container shown with a single ad view, and
 * loads the interstitial and the reward video once each.
 */
package com.gamecontrol;

import static com.sdk.ads.AdTest.logCount;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.sdk.ads.AdTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // In landscape the banner still takes the portrait width, the display's shorter side.
    @Test
    @Config(qualifiers = "land")
    public void launchShowsTheBannerAndPreloadsTheInterstitialAndVideo() {
        AdTest.launch();
        FrameLayout container = AdTest.bannerContainer();
        // This width is expected under the landscape qualifier.
        assertEquals(320, container.getLayoutParams().width);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        // Exactly one success line each, so the launch preloads these ads once, with no second
        // attempt.
        assertEquals(1, logCount("InterstitialAD", "onAdLoadSuccess"));
        assertEquals(1, logCount("RewardVideoAD", "onAdLoadSuccess"));
    }
}
