/*
 * A Robolectric check that an empty banner id adds no ad view and logs an error code on each load
 * attempt.
 */
package com.sdk.ads;

import static com.sdk.ads.AdTest.idle;
import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.sdk.utils.Parms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerADLoadFailureTest {

    // BannerAD reads its ids once, so the empty one is set before the launch.
    @Test
    public void aFailedLoadIsOnlyLogged() {
        Parms.BANNER_POS_ID = "";
        AdTest.launch();
        FrameLayout container = AdTest.bannerContainer();
        assertEquals(0, container.getChildCount());
        // This first error comes from the launch's own load.
        assertEquals(1, AdTest.logCount("BannerAD", "errorCode"));

        BannerAD.load_ad_delay(1000);
        idle(1000);
        assertEquals(0, container.getChildCount());
        // The count goes from one to two, so the load delayed by 1000 ms ran exactly once and
        // added no view.
        assertEquals(2, AdTest.logCount("BannerAD", "errorCode"));
    }
}
