/*
 * Purchases run through PayUtils.doPayment against the game center stub, which a test may swap for
 * AnsweringPlatform to pick the result code. The test then checks the messages the game receives,
 * the orders placed and the saved preferences. Quit and pending-order restore go through AdUtils
 * and the channel's pay handler.
 */
package com.pelvavik.galaxyrun;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static com.pelvavik.galaxyrun.GameLaunch.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelvavik.channel.common.ChannelSdkInterface;
import com.pelvavik.utils.AdUtils;
import com.pelvavik.utils.PayUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Purchase, pending order restore and quit. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseAndQuitTest {
    /** The game center answering each order with the code a test gives: the only way it answers paid. */
    private static class AnsweringPlatform extends MiCommplatform {
        final List<MiBuyInfo> orders = new ArrayList<>();
        int code;

        /**
         * Writes the stub's protected static instance, so getInstance hands this platform to the
         * channel from then on.
         */
        static void install(MiCommplatform platform) {
            instance = platform;
        }

        @Override
        public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
            orders.add(buyInfo);
            // Answers at once, on the caller's thread, with the code the test set; code starts at
            // 0.
            listener.finishPayProcess(code);
        }
    }

    /**
     * The stub's default platform, kept so it can be put back after each test.
     */
    private final MiCommplatform unpaid = MiCommplatform.getInstance();
    private final AnsweringPlatform platform = new AnsweringPlatform();

    /**
     * The platform is static and GameLaunch does not clear it, so without this a swapped platform
     * would leak into the next test.
     */
    @After
    public void restorePlatform() {
        AnsweringPlatform.install(unpaid);
    }

    @Test
    public void eachPurchaseFailsUnpaid() throws Exception {
        MainActivity activity = GameLaunch.start();
        List<String> codes = Arrays.asList("galaxyrun.removeads", "galaxyrun.500diamonds", "galaxyrun.1500diamonds",
                "galaxyrun.collectionpack", "galaxyrun.decotionpack");
        List<String> expected = new ArrayList<>();
        SharedPreferences lypay = activity.getSharedPreferences("lypay", Context.MODE_PRIVATE);
        for (String code : codes) {
            PayUtils.doPayment(code);
            // payway holds the product's position in this list, 0 to 4, and chargeCode holds its
            // code.
            assertEquals(codes.indexOf(code), lypay.getInt("payway", -1));
            assertEquals(code, lypay.getString("chargeCode", null));
            expected.add("IAPService.failPurchase(" + code + "_Text:支付失败)");
        }
        assertEquals(expected, GameLaunch.unityMessages());
    }

    @Test
    public void gameCenterAnswersReachTheGame() throws Exception {
        GameLaunch.start();
        AnsweringPlatform.install(platform);
        // Four answers give three messages, in order: 0 success, -18004 cancel, -18003 fail;
        // -18006 sends nothing to the game.
        for (int code : new int[] {0, -18004, -18003, -18006}) {
            platform.code = code;
            PayUtils.doPayment("galaxyrun.collectionpack");
        }
        assertEquals(Arrays.asList("IAPService.successPurchase(galaxyrun.collectionpack_Text:支付成功)",
                "IAPService.cancelPurchase(galaxyrun.collectionpack_Text:支付取消)",
                "IAPService.failPurchase(galaxyrun.collectionpack_Text:支付失败)"), GameLaunch.unityMessages());
        MiBuyInfo first = platform.orders.get(0);
        // The game's code galaxyrun.collectionpack is ordered as mi_collectionpack with count 1.
        assertEquals("mi_collectionpack", first.getProductCode());
        assertEquals(1, first.getCount());
        assertNotEquals(first.getCpOrderId(), platform.orders.get(1).getCpOrderId());
    }

    @Test
    public void boughtRemoveAdsEndsAdsAndIsNotSoldAgain() throws Exception {
        MainActivity activity = GameLaunch.start();
        AnsweringPlatform.install(platform);
        PayUtils.doPayment("galaxyrun.removeads");
        assertEquals(1, activity.getSharedPreferences("ppp", Context.MODE_PRIVATE).getInt("removeads", 0));
        AdUtils.loadInterstitialAd();
        AdUtils.loadRewardVideoAd();
        assertNull(shownDialog());
        // After buying ad removal, the video still reports success without a dialog, unlike
        // removal by config, which reports an error.
        assertEquals(Arrays.asList("IAPService.successPurchase(galaxyrun.removeads_Text:支付成功)",
                "AdsService.RewardVideoResultSuccess()"), GameLaunch.unityMessages());

        GameLaunch.config("REMOVE_AD", "1");
        GameLaunch.start();
        // With REMOVE_AD set in the config, the item is not ordered again: the platform still
        // holds only the first order.
        PayUtils.doPayment("galaxyrun.removeads");
        assertEquals(1, platform.orders.size());
    }

    @Test
    public void pendingOrderIsRestoredOnce() throws Exception {
        MainActivity activity = GameLaunch.start();
        // A pending order of galaxyrun.1500diamonds goes to the pay handler, and idle runs it on
        // the main looper.
        ChannelSdkInterface.getInstance(activity).sendPayHandlerMsg(1, 2, "galaxyrun.1500diamonds");
        GameLaunch.idle();
        AdUtils.loadInterstitialAd();
        AdUtils.loadInterstitialAd();
        // Two interstitial calls, yet the game receives the restore only once.
        assertEquals(Collections.singletonList("IAPService.restorePurchase(galaxyrun.1500diamonds_补单)"),
                GameLaunch.unityMessages());

        // With the handler gone, a second pending order changes nothing: makeupChargeCode keeps
        // the first code.
        ChannelSdkInterface.getInstance(activity).setHandler(null);
        ChannelSdkInterface.getInstance(activity).sendPayHandlerMsg(1, 0, "galaxyrun.removeads");
        GameLaunch.idle();
        assertEquals("galaxyrun.1500diamonds", AdUtils.makeupChargeCode);
    }

    @Test
    public void cancelledQuitLeavesGameRunning() throws Exception {
        MainActivity activity = GameLaunch.start();
        AdUtils.quitGame();
        // Cancel answers 10002 in the stub, so the game gets no message and the activity keeps
        // running.
        GameLaunch.press(BUTTON_NEGATIVE);
        assertTrue(GameLaunch.unityMessages().isEmpty());
        assertFalse(activity.isFinishing());
    }
}
