/*
 * Robolectric checks of the reward video wrapper. A delayed play shows the video and passes its
 * reward type to GameManager, and after the close the next load comes 10 s later. With an empty
 * id, failures retry every 10 s, and a failed play restarts that wait.
 */
package com.sdk.ads;

import static com.sdk.ads.AdTest.idle;
import static com.sdk.ads.AdTest.logCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.sdk.utils.Parms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoADTest {

    @Before
    public void launch() {
        Parms.REWARD_VIDEO_POS_ID = "video";
        AdTest.launch();
    }

    @Test
    public void theRewardReachesTheGameAndTheNextVideoLoads10sLater() {
        // The type 3 reaches GameManager's log, as arg1, after exactly 1000 ms.
        RewardVideoAD.playVideoDelay(3, 1000);
        idle(999);
        assertEquals(0, logCount("RewardVideoAD", "onReward"));
        idle(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, logCount("RewardVideoAD", "onReward"));
        assertEquals(1, logCount("GameManager", "reward of the rewarded video, type 3"));

        AdTest.tap(dialog.getWindow().getDecorView(), "Close");
        assertFalse(dialog.isShowing());
        idle(9999);
        // The first success is the launch's preload; the close schedules the second for 10000 ms
        // later.
        assertEquals(1, logCount("RewardVideoAD", "onAdLoadSuccess"));
        idle(1);
        assertEquals(2, logCount("RewardVideoAD", "onAdLoadSuccess"));
    }

    @Test
    public void aFailedLoadOrPlayLoadsAgain10sLater() {
        Parms.REWARD_VIDEO_POS_ID = "";
        RewardVideoAD.loadVideoDelay(0);
        idle(9999);
        assertEquals(1, logCount("RewardVideoAD", "onAdLoadFailed"));
        idle(1);
        assertEquals(2, logCount("RewardVideoAD", "onAdLoadFailed"));

        // A play with nothing loaded fails and moves the next load to 10 s later.
        RewardVideoAD.playVideoDelay(1, 5000);
        // The play fails at 15000 ms and the next load comes at 25000 ms. The retry due at 20000
        // ms does not run, although the id is valid by then.
        idle(5000);
        assertEquals(1, logCount("RewardVideoAD", "onAdFailed"));
        Parms.REWARD_VIDEO_POS_ID = "video";
        idle(9999);
        assertEquals(1, logCount("RewardVideoAD", "onAdLoadSuccess"));
        idle(1);
        assertEquals(2, logCount("RewardVideoAD", "onAdLoadSuccess"));
    }
}
