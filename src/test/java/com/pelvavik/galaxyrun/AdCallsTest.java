/*
 * Each test starts the game through GameLaunch, makes a bridge call from AdUtils, and checks the
 * ad dialog, the click layer in the activity's content and the messages sent to the game.
 */
package com.pelvavik.galaxyrun;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.pelvavik.galaxyrun.GameLaunch.press;
import static com.pelvavik.galaxyrun.GameLaunch.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.pelvavik.utils.AdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The game's ad calls, with the user's choices made on the ad's dialog. */
@RunWith(RobolectricTestRunner.class)
public class AdCallsTest {
    @Test
    public void removeAdQueryAnswersFromConfig() throws Exception {
        GameLaunch.start();
        assertFalse(AdUtils.getIsRemoveAd());
        // Set after the first start, so it is the second start that makes the query answer true.
        GameLaunch.config("REMOVE_AD", "1");
        GameLaunch.start();
        assertTrue(AdUtils.getIsRemoveAd());
    }

    @Test
    public void interstitialShowsUnderClickLayerOncePerInterval() throws Exception {
        MainActivity activity = GameLaunch.start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        AdUtils.loadInterstitialAd();
        assertNotNull(shownDialog());
        // The only child is the click layer laid over the content while the interstitial is up.
        assertEquals(1, content.getChildCount());
        press(BUTTON_POSITIVE);
        content.getChildAt(0).performClick();
        assertEquals(0, content.getChildCount());

        // Asked again at once, inside the configured interval, no dialog comes up.
        AdUtils.loadInterstitialAd();
        assertNull(shownDialog());
    }

    @Test
    public void pauseShowsInterstitialWithoutGates() throws Exception {
        GameLaunch.start();
        AdUtils.loadInterstitialAd();
        press(BUTTON_NEGATIVE);
        // This comes right after an interstitial, so the pause ad's dialog showing means it skips
        // the interval gate.
        AdUtils.pauseGame();
        assertNotNull(shownDialog());
    }

    @Test
    public void rewardVideoWatchedToTheEndIsSuccess() throws Exception {
        GameLaunch.start();
        AdUtils.loadRewardVideoAd();
        // The watch button completes the video before dismissing it, which the game receives as a
        // success.
        press(BUTTON_POSITIVE);
        assertEquals(Arrays.asList("AdsService.RewardVideoResultSuccess()"), GameLaunch.unityMessages());
    }
}
