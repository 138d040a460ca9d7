/*
 * Base class for a channel SDK adapter. A reflectively created singleton keeps the current
 * Activity and passes game requests for ads, payments, exit and lifecycle events to hooks that do
 * nothing or report failure unless overridden. showAD picks interstitial or video from the ad
 * policy, checks the config flags, the interval and the remove-ad setting, and then tries either
 * the channel ad or the third-party ad first. adstep and the static adPolicy record that attempt.
 * The inner callback reads them on failure, tries the other source once, and then reports failure
 * to the game's callback.
 */
package com.pelvavik.channel.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelvavik.channel.ad.MndjAdInterface;
import com.pelvavik.channel.util.Constants;
import com.pelvavik.channel.util.Utils;

public class ChannelSdkInterface {
    protected static final String TAG = "ChannelSdkInterface";
    /**
     * Replaced on every getInstance call, so getContext returns the Activity from the latest call.
     */
    private static Activity mactivity = null;
    private static ChannelSdkInterface channelSdkInterface = null;
    /**
     * Set by doChannelPay before pay runs, so subclasses reach it through getChannelPayBack.
     */
    private ChannelPayCallBack channelPayCallBack;

    /**
     * The game's callback from the latest showAD; the inner callback forwards final results to it.
     */
    private ChannelAdCallBack channelAdCallBack;
    /**
     * 第三方广告对象
     */
    private OtherAdInterface otherAd;

    /**
     * 第三方广告广告展示顺序 1:插屏 2：视频
     */
    private static String adPolicy;
    //上次展示插屏广告的时间
    private long showAdTime = 0;

    public static synchronized ChannelSdkInterface getInstance(Activity activity) {
        mactivity = activity;
        if (channelSdkInterface == null) {
            try {
                // The concrete subclass is named by the M_CCLS config entry. If it cannot be
                // loaded or built, the singleton stays null, the two Utils setup calls are
                // skipped, and the next getInstance call tries again.
                channelSdkInterface = (ChannelSdkInterface) Class.forName(Utils.getConfigMapValStr("M_CCLS")).newInstance();
                Utils.initAdIntervalTime(mactivity);
                Utils.initRemoveAd();
            } catch (Exception e) {
                Log.e(TAG, "初始化渠道SDK失败！");
                e.printStackTrace();
            }
        }
        return channelSdkInterface;
    }

    public void init() {
    }

    public void initSdk() {
        // otherAd is created only when both ads and third-party ads are enabled. Otherwise it
        // stays null and the fallback paths report failure instead.
        if ("1".equals(Constants.IS_OPEN_AD) && "1".equals(Constants.IS_OPEN_OTHER_AD)) {
            otherAd = getAdInterfaceInstance();
            //初始化第三方广告
            if (otherAd != null) {
                otherAd.initOtherAd();
            }
        }
        // init runs after initOtherAd has been called, so a subclass's init sees otherAd already
        // set.
        init();
    }

    protected static Activity getContext() {
        return mactivity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
    }

    public void pauseGame() {

    }

    protected void showPopupAD() {
    }

    /**
     * adstep values: OTHER_AD_SHOW or CHANNEL_AD_SHOW mark which source was tried first, and
     * ALL_AD_SHOW marks that the fallback is in use as well. 0 means no source has been tried yet.
     */
    private static final int OTHER_AD_SHOW = 1;
    private static final int CHANNEL_AD_SHOW = 2;
    private static final int ALL_AD_SHOW = 3;
    private int adstep = 0;

    public void showAD(ChannelAdCallBack channelAdCallBack, int adType) {
        // 如果未开启广告，直接回调跳关
        if ("0".equals(Constants.IS_OPEN_AD) && channelAdCallBack != null) {
            // With ads off but a null callback, the method does not return here and continues with
            // the normal flow.
            channelAdCallBack.onFailed();
            return;
        }

        // adPolicy is static. adCallBack.onFailed reads it to choose the fallback chain, so a new
        // showAD changes how a pending failure is handled.
        adPolicy = Utils.getAdPolicy(adType);
        this.channelAdCallBack = channelAdCallBack;

        // Each request starts from step 0, so a step left by an earlier request does not steer
        // this one's fallback.
        adstep = 0;
        //插屏展示
        if ("1".equals(adPolicy)) {
            showIntervalAD();
        } else if ("2".equals(adPolicy)) { // 视频展示
            // Video with the third-party source first: a failure of the third-party video reaches
            // the inner callback at step 1 and falls back to showVideoAD.
            if ("1".equals(Constants.IS_OPEN_OTHER_AD) && "1".equals(Constants.IS_FIRST_OTHER_VIDEO_AD)) {
                adstep = OTHER_AD_SHOW;
                if (otherAd != null) {
                    otherAd.showRewardVideoAd();
                } else {
                    getAdCallBack().onFailed();
                }
            } else {
                //  增加 1:其他广告SDK 2:渠道SDK + 3:2次都失败
                if (adstep == OTHER_AD_SHOW) {
                    // adstep was just reset to 0, so this path records the channel step, and a
                    // later failure tries the third-party video next.
                    adstep = ALL_AD_SHOW;
                } else {
                    adstep = CHANNEL_AD_SHOW;
                }
                //看看是不是已经去除广告
                if ("1".equals(Utils.getConfigMapValStr("REMOVE_AD"))) {
                    // The remove-ad setting is checked only on the channel path; the third-party
                    // branch above does not read it.
                    getAdCallBack().onFailed();
                    return;
                }
                showVideoAD();
            }
        } else {        // 非插屏/视频
            // Any other policy value reports failure straight to the game's callback, bypassing
            // the inner callback.
            channelAdCallBack.onFailed();
        }
    }

    /**
     * A third-party interstitial's failure falls back to the channel interstitial without these
     * gates.
     */
    private void showIntervalAD() {

        // 如果未开启插屏广告，直接回调跳关
        if ("0".equals(Constants.IS_OPEN_INTERSTITIAL_AD) && getAdCallBack() != null) {
            getAdCallBack().onFailed();
            return;
        }

        //判断是否在间隔期以内
        long time = System.currentTimeMillis();
        // Example: with a 30000 ms interval and a last show at 100000, a request at 120000 gives
        // 20000 < 30000 and fails. adstep is still 0 here, so the inner callback's default branch
        // reports failure once.
        if (time - showAdTime < Utils.getAdIntervalTime()) {
            getAdCallBack().onFailed();
            return;
        }
        // The time is stamped before any ad is shown, so a show that later fails still starts a
        // new interval.
        showAdTime = time;

        // 如果配置第三方插屏广告，调用第三方插屏
        if ("1".equals(Constants.IS_OPEN_OTHER_AD) && "1".equals(Constants.IS_FIRST_OTHER_INTERSTITIAL_AD)) {
            adstep = OTHER_AD_SHOW;
            if (otherAd != null) {
                otherAd.showInterstitialAd();
            } else {
                getAdCallBack().onFailed();
            }

        } else {
            //  增加 1:其他广告SDK 2:渠道SDK + 3:2次都失败
            if (adstep == OTHER_AD_SHOW) {
                // Reached from showAD with adstep 0, so CHANNEL_AD_SHOW is recorded here as well.
                adstep = ALL_AD_SHOW;
            } else {
                adstep = CHANNEL_AD_SHOW;
            }
            //看看是不是以去除广告
            if ("1".equals(Utils.getConfigMapValStr("REMOVE_AD"))) {
                getAdCallBack().onFailed();
                return;
            }
            // The subclass's interstitial reports back through getAdCallBack, where step 2 falls
            // back to the third-party interstitial.
            showPopupAD();
        }
    }

    protected void showVideoAD() {
    }

    public InnerAdCallBack getAdCallBack() {
        // Subclasses report ad results here rather than to the game's callback, so the fallback
        // chain can run.
        return adCallBack;
    }

    /**
     * A single instance shared by all requests. It reads adstep, adPolicy and channelAdCallBack at
     * the moment a result arrives.
     */
    private InnerAdCallBack adCallBack = new InnerAdCallBack() {
        @Override
        public void onSuccess() {
            // Success goes straight to the game's callback, whichever source produced it.
            channelAdCallBack.onSuccess();

        }

        @Override
        public void onFailed() {
            /**
             * 插屏： 渠道插屏失败后调用第三方插屏广告，第三方插屏失败后调用渠道插屏
             * 视频： 渠道视频失败后调用第三方视频广告，第三方视频失败后调用渠道视频
             */
            if ("1".equals(adPolicy)) { // 插屏展示
                // Example: the channel interstitial fails at step 2, so the step becomes 3 and the
                // third-party interstitial is shown. If that also fails, step 3 reports failure to
                // the game.
                switch (adstep) {
                    case CHANNEL_AD_SHOW:
                        adstep = ALL_AD_SHOW;
                        if (otherAd != null) {
                            otherAd.showInterstitialAd();
                        } else {
                            channelAdCallBack.onFailed();
                        }
                        return;
                    case OTHER_AD_SHOW:
                        adstep = ALL_AD_SHOW;
                        showPopupAD();
                        return;
                    case ALL_AD_SHOW:
                        channelAdCallBack.onFailed();
                        return;
                    // Falls out of the switch. adPolicy is "1", so the video check below is false
                    // and failure is reported once.
                    default:
                        channelAdCallBack.onFailed();
                }

            }
            if ("2".equals(adPolicy)) { // 视频展示
                switch (adstep) {
                    case CHANNEL_AD_SHOW:
                        adstep = ALL_AD_SHOW;
                        if (otherAd != null) {
                            otherAd.showRewardVideoAd();
                        } else {
                            channelAdCallBack.onFailed();
                        }
                        return;
                    case OTHER_AD_SHOW:
                        adstep = ALL_AD_SHOW;
                        showVideoAD();
                        return;
                    case ALL_AD_SHOW:
                        channelAdCallBack.onFailed();
                        return;
                    default:
                        channelAdCallBack.onFailed();
                }
            }
        }

        @Override
        public void onShowAd(boolean isShow) {
            // 如果游戏未配置插屏全屏点击退出：false 则无全屏情况显示
            if ("0".equals(Constants.IS_FULL_SCREEN_CLICK)) {
                return;
            }
            // Passes the show state to MndjAdInterface together with the latest Activity.
            MndjAdInterface.getInstance().showClosehandle(mactivity, isShow, 0, true, true);
        }
    };

    protected ChannelPayCallBack getChannelPayBack() {
        return channelPayCallBack;
    }

    public void doChannelPay(int index, ChannelPayCallBack callBack) {
        channelPayCallBack = callBack;
        // index selects the same position in all three config arrays, so their entries must line
        // up per product.
        String price = Utils.getConfigMapValStrArry("GOODS_PRICES", index);
        String name = Utils.getConfigMapValStrArry("GOODS_NAME", index);
        String channelGoodsCode = Utils.getConfigMapValStrArry("CHANNEL_PAYCODE", index);
        pay(price, name, channelGoodsCode);
    }

    /**
     * 支付
     */
    protected void pay(String price, String goodsName, String payCode) {
        // Without an override, every purchase fails at once.
        channelPayCallBack.payFail();
    }

    public void exit(ExitCallBack exitCallBack) {
        // Exits at once; ChannelPay overrides this to ask the channel first.
        exitCallBack.exit();
    }

    private Handler payHandler = null;

    public void setHandler(Handler handler) {
        this.payHandler = handler;
    }

    public void sendPayHandlerMsg(int what, int priceno, String paycode) {
        // Messages are dropped until setHandler has been called.
        if (payHandler == null) return;
        Message msg = new Message();
        msg.what = what;
        Bundle bundle = new Bundle();
        // The receiver reads the product index under payIdx and the charge code under chargeCode.
        bundle.putInt("payIdx", priceno);
        bundle.putString("chargeCode", paycode);
        msg.setData(bundle);
        payHandler.sendMessage(msg);
    }

    public String getIsRemoveAd() {
        return Utils.getIsRemoveAd();
    }

    public void onStart() {

    }

    public void onRestart() {

    }

    public void onStop() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onKeyBack() {

    }

    /**
     * 获取第三方广告对象
     */
    private OtherAdInterface getAdInterfaceInstance() {
        // Returns null when the third-party class cannot be loaded.
        return OtherAdInterface.getInstance(mactivity);
    }
}
