/*
 * Robolectric checks of the interstitial wrapper. Of two scheduled shows only the last one runs,
 * and the shared flag holds the banner back until the dialog closes. A failed load or show puts
 * the next load 10 s later.
 */
package com.sdk.ads;

import static com.sdk.ads.AdTest.idle;
import static com.sdk.ads.AdTest.logCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.sdk.utils.AdManager;
import com.sdk.utils.Parms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialADTest {

    @Before
    public void launch() {
        // Set before the launch, so the launch's preload succeeds.
        Parms.INTERSTITIAL_POS_ID = "interstitial";
        AdTest.launch();
    }

    @Test
    public void theLastShowRunsAndTheBannerWaitsUntilClose() {
        BannerAD.hide_banner_invisible();
        // This 5000 ms show is replaced by the next call; at 5000 ms there is still only one
        // show_ad line.
        InterstitialAD.show_ad_delay(5000);
        InterstitialAD.show_ad_delay(1, 1000);
        idle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AdManager.inter_ad_has_showed);

        // A banner show due at once stays gone for 4000 ms while the dialog is open.
        BannerAD.post_show_banner_visible(0);
        idle(4000);
        assertEquals(View.GONE, AdTest.bannerContainer().getVisibility());
        assertEquals(1, logCount("InterstitialAD", "show_ad"));

        AdTest.tap(dialog.getWindow().getDecorView(), "Close");
        assertFalse(dialog.isShowing());
        assertFalse(AdManager.inter_ad_has_showed);
        // The second success comes with no idle at all, so closing the dialog reloads at once.
        assertEquals(2, logCount("InterstitialAD", "onAdLoadSuccess"));
        idle(2000);
        assertEquals(View.VISIBLE, AdTest.bannerContainer().getVisibility());
    }

    @Test
    public void aFailedLoadOrShowLoadsAgain10sLater() {
        Parms.INTERSTITIAL_POS_ID = "";
        // Each failure schedules the next load: one failure at 9999 ms, a second at 10000 ms.
        InterstitialAD.load_ad_delay(0);
        idle(9999);
        assertEquals(1, logCount("InterstitialAD", "onAdLoadFailed"));
        idle(1);
        assertEquals(2, logCount("InterstitialAD", "onAdLoadFailed"));

        // A show with nothing loaded fails to render and moves the next load to 10 s later.
        idle(5000);
        // At 15000 ms the show fails and the next load moves to 25000 ms. The retry due at 20000
        // ms does not run, because the id is valid by then and the success count stays at the
        // launch's one until 25000 ms.
        InterstitialAD.show_ad_delay(0);
        idle(0);
        assertEquals(1, logCount("InterstitialAD", "onRenderFail"));
        Parms.INTERSTITIAL_POS_ID = "interstitial";
        idle(9999);
        assertEquals(1, logCount("InterstitialAD", "onAdLoadSuccess"));
        idle(1);
        assertEquals(2, logCount("InterstitialAD", "onAdLoadSuccess"));
    }
}
