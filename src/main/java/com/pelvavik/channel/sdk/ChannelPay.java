/*
 * Channel adapter that logs in through MiCommplatform, shows interstitial and rewarded video ads
 * through Mimo ad workers, pays through miUniPay and exits through miAppExit. init builds both ad
 * workers once, and showPopupAD and showVideoAD then reuse them. Each ad outcome goes to
 * getAdCallBack, so the base class's fallback chain decides what the game finally sees. Payment
 * results map channel codes onto the pay callback stored by doChannelPay.
 */
package com.pelvavik.channel.sdk;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelvavik.channel.common.ChannelAdCallBack;
import com.pelvavik.channel.common.ChannelSdkInterface;
import com.pelvavik.channel.common.ExitCallBack;
import com.pelvavik.channel.util.Utils;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class ChannelPay extends ChannelSdkInterface {

    /**
     * Interstitial worker; it is loaded per request and shows itself in onAdLoaded.
     */
    private IAdWorker mWorker;
    /**
     * Rewarded video worker; loaded at init and reloaded after each show, so the next request can
     * find it ready.
     */
    private IRewardVideoAdWorker mVideoAdWorker;
    private String chnInterstitialId;
    /**
     * Limits each interstitial request to one result. showChannelAD clears it, and the first
     * click, dismiss or failure sets it.
     */
    private boolean isAdResultSent = false;

    @Override
    public void init() {
        //小米登录、初始化
        chnInterstitialId = Utils.getConfigMapValStr("CHN_INTERSTITIAL_ID");

        // The login result is ignored, and initChannelAd runs without waiting for it.
        MiCommplatform.getInstance().miLogin(getContext(), new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
            }
        });
        initChannelAd();
    }

    private void initChannelAd() {
        try {
            // Both workers are built in one try block, so an exception during the interstitial
            // setup also skips the video worker. It then stays null, and showVideoAD reports
            // failure.
            mWorker = AdWorkerFactory.getAdWorker(getContext(), (ViewGroup) getContext().getWindow().getDecorView(), new MimoAdListener() {
                @Override
                public void onStimulateSuccess() {
                }

                @Override
                public void onAdPresent() {
                    // Tells the base callback that the interstitial is on screen.
                    getAdCallBack().onShowAd(true);
                    Log.e(TAG, "onAdPresent");
                }

                @Override
                public void onAdClick() {
                    Log.e(TAG, "onAdClick");
                    //广告广告成功消耗次数
                    ChannelAdCallBack adCallBack = getAdCallBack();
                    if (adCallBack != null && !isAdResultSent) {
                        isAdResultSent = true;
                        // A click counts as success; the dismiss that follows finds the flag set
                        // and sends nothing.
                        adCallBack.onSuccess();
                    }
                }

                @Override
                public void onAdDismissed() {
                    Log.e(TAG, "onAdDismissed");
                    //关闭广告给回调
                    ChannelAdCallBack adCallBack = getAdCallBack();
                    if (adCallBack != null && !isAdResultSent) {
                        isAdResultSent = true;
                        adCallBack.onFailed();
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(TAG, "onAdFailed");
                    //广告加载失败回调
                    ChannelAdCallBack adCallBack = getAdCallBack();
                    if (adCallBack != null && !isAdResultSent) {
                        isAdResultSent = true;
                        adCallBack.onFailed();
                    }
                }

                @Override
                public void onAdLoaded(int i) {
                    Log.e(TAG, "ad loaded");
                    try {
                        // The interstitial is shown as soon as a load finishes.
                        mWorker.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, AdType.AD_INTERSTITIAL);

            mVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(getContext(), Utils.getConfigMapValStr("CHN_NATIVE_POSITION_ID"), AdType.AD_REWARDED_VIDEO);
            mVideoAdWorker.setListener(new MimoRewardVideoListener() {
                @Override
                public void onAdLoaded(int type) {

                }

                @Override
                public void onAdPresent() {
                    Log.e(TAG, "onAdPresent");
                }

                @Override
                public void onAdClick() {
                    // Click, completion and stimulate events all mark the video as earned.
                    isVideoComplete = true;
                }

                @Override
                public void onAdDismissed() {
                    //关闭广告给回调
                    if (isVideoComplete) {
                        // Dismissal decides the result: success if any of those events arrived
                        // since showVideoAD cleared the flag, otherwise failure.
                        getAdCallBack().onSuccess();
                    } else {
                        getAdCallBack().onFailed();
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    Toast.makeText(getContext(), "抱歉，暂时无播放广告源，请稍后再试", Toast.LENGTH_LONG).show();
                    // Failure is reported after the toast, so the base callback can still try the
                    // other source.
                    getAdCallBack().onFailed();
                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoComplete() {
                    //广告广告成功消耗次数
                    isVideoComplete = true;
                }

                @Override
                public void onStimulateSuccess() {
                    isVideoComplete = true;
                }
            });
            // First load, so the video can already be ready by the first showVideoAD.
            mVideoAdWorker.load();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void pauseGame() {
        // Pausing shows a channel interstitial directly, skipping the interval and config checks
        // in showAD. Its result goes through whatever adstep and adPolicy the last showAD left.
        showPopupAD();
    }

    @Override
    public void showPopupAD() {
        showChannelAD();
    }

    private void showChannelAD() {
        try {
            isAdResultSent = false;
            mWorker.load(chnInterstitialId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isVideoComplete = false;

    @Override
    protected void showVideoAD() {
        // Cleared before showing, so events from a previous video cannot count for this one.
        isVideoComplete = false;
        try {
            // A video that is not ready is not shown, and the request fails.
            if (mVideoAdWorker != null && mVideoAdWorker.isReady()) {
                mVideoAdWorker.show();
                // Reloads right after the show, so the next request can find a ready video.
                mVideoAdWorker.load();
            } else {
                getAdCallBack().onFailed();
            }
        } catch (Exception e) {
            Log.e(TAG, "mVideoAdWorker error!" + e.toString());
        }
    }

    @Override
    public void pay(String price, String name, String payCode) {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // Each call creates a new random UUID, giving every order its own id.
        String orderId = UUID.randomUUID().toString();
        miBuyInfo.setCpOrderId(orderId);//订单号唯一

        miBuyInfo.setProductCode(payCode);//messageBody中的productCode信息
        miBuyInfo.setCount(1);//productCode对应的商品此次的购买数量

        MiCommplatform.getInstance().miUniPay(getContext(), miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                // Example: code -18004 calls payCancel, -18006 sends nothing, and any code not
                // listed is treated as a failure.
                switch (code) {
                    case 0: // 支付成功
                        getChannelPayBack().paySuccess();
                        break;
                    case -18004: // 取消支付
                        getChannelPayBack().payCancel();
                        break;
                    case -18003: // 支付失败
                        getChannelPayBack().payFail();
                        break;
                    case -18006: // 操作正在进行中
                        break;
                    default:
                        getChannelPayBack().payFail();
                        break;
                }
            }
        });
    }

    @Override
    public void exit(ExitCallBack exitCallBack) {
        MiCommplatform.getInstance().miAppExit(getContext(), new OnExitListner() {
            @Override
            public void onExit(int code) {
                // 10001: 用户确认退出
                if (code == 10001) {

                    // Only code 10001 exits; any other code returns without calling exitCallBack,
                    // so the game keeps running. exitCallBack runs before System.exit(0) ends the
                    // process.
                    exitCallBack.exit();
                    System.exit(0);
                }
            }
        });
    }
}
