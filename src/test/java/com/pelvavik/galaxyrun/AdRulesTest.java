/*
 * The tests drive ChannelSdkInterface.showAD directly with an Outcome that counts results. They
 * flip the Constants switches or config values around it, then check how many successes and
 * failures arrive, whether an ad dialog shows, and what the game receives. FailingOtherAd is put
 * into the channel by reflection to act as the third-party SDK.
 */
package com.pelvavik.galaxyrun;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.pelvavik.galaxyrun.GameLaunch.press;
import static com.pelvavik.galaxyrun.GameLaunch.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;

import com.pelvavik.channel.common.ChannelAdCallBack;
import com.pelvavik.channel.common.ChannelSdkInterface;
import com.pelvavik.channel.common.OtherAdInterface;
import com.pelvavik.channel.util.Constants;
import com.pelvavik.channel.util.Utils;
import com.pelvavik.utils.AdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The rules the ad calls rest on: the config, the gates and what reaches the game. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    /**
     * Counts each result the channel reports, so a test can check that one ad gives exactly one.
     */
    private static class Outcome implements ChannelAdCallBack {
        int successes;
        int failures;

        @Override
        public void onSuccess() {
            successes++;
        }

        @Override
        public void onFailed() {
            failures++;
        }
    }

    private final Outcome outcome = new Outcome();

    /**
     * Restarts the game first, so the statics are cleared and the channel comes from the current
     * config.
     */
    private static ChannelSdkInterface channel() throws Exception {
        return ChannelSdkInterface.getInstance(GameLaunch.start());
    }

    @Test
    public void configValuesItemsAndPolicies() {
        assertEquals("", Utils.getConfigMapValStr("NO_SUCH_KEY"));
        // Index 2 is the third comma-separated item of GOODS_NAME.
        assertEquals("1500钻石", Utils.getConfigMapValStrArry("GOODS_NAME", 2));
        assertEquals("1", Utils.getAdPolicy(1));
        assertEquals("2", Utils.getAdPolicy(2));
    }

    @Test
    public void switchesAndUnknownPolicyFailAtOnce() throws Exception {
        MainActivity activity = GameLaunch.start();
        ChannelSdkInterface channel = ChannelSdkInterface.getInstance(activity);
        // Three requests fail at once and none shows a dialog: all ads off, interstitials off,
        // then type 3 with interstitials still off.
        Constants.IS_OPEN_AD = "0";
        channel.showAD(outcome, 1);
        Constants.IS_OPEN_AD = "1";
        Constants.IS_OPEN_INTERSTITIAL_AD = "0";
        channel.showAD(outcome, 1);
        channel.showAD(outcome, 3);
        assertEquals(3, outcome.failures);
        assertNull(shownDialog());

        Constants.IS_OPEN_INTERSTITIAL_AD = "1";
        // With the full-screen click switch off, the interstitial still shows, but no click layer
        // is added to the content.
        Constants.IS_FULL_SCREEN_CLICK = "0";
        channel.showAD(outcome, 1);
        assertNotNull(shownDialog());
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void intervalGate() throws Exception {
        // Worked through: the first ad closed early is failure 1, the second request inside the
        // 1000 ms is failure 2 with no dialog, and after 1100 ms the gate opens.
        GameLaunch.config("AD_INTERVAL_TIME", "1000");
        ChannelSdkInterface channel = channel();
        channel.showAD(outcome, 1);
        press(BUTTON_NEGATIVE);
        channel.showAD(outcome, 1);
        assertEquals(2, outcome.failures);
        assertNull(shownDialog());
        Thread.sleep(1100);
        channel.showAD(outcome, 1);
        assertNotNull(shownDialog());
    }

    @Test
    public void oneResultPerInterstitial() throws Exception {
        channel().showAD(outcome, 1);
        press(BUTTON_POSITIVE);
        assertEquals(1, outcome.successes);
        assertEquals(0, outcome.failures);
        // The interstitial from pauseGame reports to the same callback: closing it adds one
        // failure and leaves the earlier success at 1.
        AdUtils.pauseGame();
        press(BUTTON_NEGATIVE);
        assertEquals(1, outcome.successes);
        assertEquals(1, outcome.failures);
    }

    @Test
    public void removeAdFromConfig() throws Exception {
        // Only the exact value "1" removes ads, so "yes" gives "0".
        GameLaunch.config("REMOVE_AD", "yes");
        assertEquals("0", channel().getIsRemoveAd());
        GameLaunch.config("REMOVE_AD", "1");
        ChannelSdkInterface channel = channel();
        assertEquals("1", channel.getIsRemoveAd());
        channel.showAD(outcome, 1);
        channel.showAD(outcome, 2);
        assertEquals(2, outcome.failures);
        AdUtils.loadInterstitialAd();
        AdUtils.loadRewardVideoAd();
        assertNull(shownDialog());
        // With ads removed by config, the video request reports an error, not a success, and no
        // dialog shows.
        assertEquals(Arrays.asList("AdsService.RewardVideoResultError()"), GameLaunch.unityMessages());
    }

    @Test
    public void rewardVideoClosedEarlyThenWithinFiveSecondsIsError() throws Exception {
        GameLaunch.start();
        AdUtils.loadRewardVideoAd();
        press(BUTTON_NEGATIVE);
        // Asked again right after the early close, the video shows no dialog and reports a second
        // error.
        AdUtils.loadRewardVideoAd();
        assertNull(shownDialog());
        assertEquals(Arrays.asList("AdsService.RewardVideoResultError()", "AdsService.RewardVideoResultError()"),
                GameLaunch.unityMessages());
    }

    @Test
    public void emptyVideoPositionShowsToastAndVideoRequestFails() throws Exception {
        // An empty video position makes the video load fail, which surfaces as a toast during
        // start.
        GameLaunch.config("CHN_NATIVE_POSITION_ID", "");
        GameLaunch.start();
        assertEquals("抱歉，暂时无播放广告源，请稍后再试", ShadowToast.getTextOfLatestToast());
        AdUtils.loadRewardVideoAd();
        assertEquals(Arrays.asList("AdsService.RewardVideoResultError()"), GameLaunch.unityMessages());
    }

    @Test
    public void thirdPartyFirstWithoutItsSdkFallsBackToChannelAdOnce() throws Exception {
        // Third-party ads come first here, but with no third-party SDK each request falls back to
        // the channel's dialog. Closing that dialog ends the request with one failure and no
        // further dialog.
        Constants.IS_OPEN_OTHER_AD = "1";
        Constants.IS_FIRST_OTHER_INTERSTITIAL_AD = "1";
        Constants.IS_FIRST_OTHER_VIDEO_AD = "1";
        ChannelSdkInterface channel = channel();
        channel.showAD(outcome, 1);
        press(BUTTON_NEGATIVE);
        channel.showAD(outcome, 2);
        press(BUTTON_NEGATIVE);
        assertNull(shownDialog());
        assertEquals(2, outcome.failures);
    }

    /** A third-party ad SDK whose ads all fail, reported through the channel's ad callback. */
    private static class FailingOtherAd extends OtherAdInterface {
        ChannelSdkInterface channel;
        int shown;

        @Override
        public void showInterstitialAd() {
            shown++;
            // Fails each ad at once through the channel's current ad callback.
            channel.getAdCallBack().onFailed();
        }

        @Override
        public void showRewardVideoAd() {
            // Video goes the same way, so shown counts both kinds.
            showInterstitialAd();
        }
    }

    @Test
    public void channelThenThirdPartyFailureIsReportedOnce() throws Exception {
        ChannelSdkInterface channel = channel();
        FailingOtherAd otherAd = new FailingOtherAd();
        otherAd.channel = channel;
        // Reflection replaces the private otherAd field with the failing SDK.
        Field field = ChannelSdkInterface.class.getDeclaredField("otherAd");
        field.setAccessible(true);
        field.set(channel, otherAd);
        channel.showAD(outcome, 1);
        // Closing the channel ad hands the request to the third-party SDK, and its failure is what
        // reaches outcome, once.
        press(BUTTON_NEGATIVE);
        channel.showAD(outcome, 2);
        press(BUTTON_NEGATIVE);
        assertEquals(2, otherAd.shown);
        assertEquals(2, outcome.failures);
    }
}
