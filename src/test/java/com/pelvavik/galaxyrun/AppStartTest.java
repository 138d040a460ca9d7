/*
 * Checks what starting the app and then MainActivity sets up, before any game call: the
 * application class, the config, the ad switches, the interval and the SDK logs.
 */
package com.pelvavik.galaxyrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvavik.channel.common.ChannelSdkInterface;
import com.pelvavik.channel.sdk.ChannelAppApplication;
import com.pelvavik.channel.sdk.ChannelPay;
import com.pelvavik.channel.util.Constants;
import com.pelvavik.channel.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsAsAndroidStartsIt() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ChannelAppApplication);
        // Read when the application starts, before any activity exists.
        assertEquals("xiaomi", Utils.getConfigMapValStr("TD_CHANNEL_ID"));
        assertEquals("1", Constants.IS_FULL_SCREEN_CLICK);
        // Index 1 is the second line logged under that tag.
        assertEquals("MimoSdk init success!", ShadowLog.getLogsForTag("MiAppApplication").get(1).msg);

        MainActivity activity = GameLaunch.start();
        assertTrue(ChannelSdkInterface.getInstance(activity) instanceof ChannelPay);
        // Set once MainActivity has started: 30000 ms between interstitials.
        assertEquals(30000, Utils.getAdIntervalTime());
        assertEquals("miLogin: not logged in", ShadowLog.getLogsForTag("MiCommplatform").get(1).msg);
    }
}
