package com.pelvavik.galaxyrun;

import com.pelvavik.channel.common.ChannelSdkInterface;
import com.pelvavik.utils.AdUtils;
import com.pelvavik.utils.PayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the Unity game's part: Android starts the app and MainActivity, then the game's scripts make their
 * bridge calls. What the game receives is logged as "I/Unity"; the dialogs wait for a user, and are left open.
 * Run: mvn -q test -Dtest=GameExample -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() throws Exception {
        MainActivity activity = GameLaunch.start();
        System.out.println("channel: " + ChannelSdkInterface.getInstance(activity).getClass().getName());
        System.out.println("getIsRemoveAd() = " + AdUtils.getIsRemoveAd());
        AdUtils.loadInterstitialAd();
        AdUtils.loadRewardVideoAd();
        AdUtils.pauseGame();
        PayUtils.doPayment("galaxyrun.500diamonds");
        AdUtils.quitGame();
        GameLaunch.idle();
    }
}
