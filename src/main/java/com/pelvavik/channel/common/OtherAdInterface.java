/*
 * Base class for an optional third-party ad SDK. getInstance loads a fixed class name reflectively
 * once and keeps the latest Activity; the base ad methods do nothing.
 */
package com.pelvavik.channel.common;

import android.app.Activity;
import android.util.Log;

public class OtherAdInterface {
    protected static final String TAG = "OtherAdInterface";

    //上下文
    public static Activity mactivity = null;



    //第三方广告对象
    private static OtherAdInterface otherAdInterface = null;


    /**
     * 创建对象，初始化 第三方广告
     */
    public static synchronized OtherAdInterface getInstance(Activity activity) {
        mactivity = activity;
        if (otherAdInterface == null) {
            try {
                // If the class is absent, the singleton stays null, callers treat that as having
                // no third-party ad, and each later call tries again.
                otherAdInterface = (OtherAdInterface) Class.forName("com.hzftl.ad.other.FtlOtherAd").newInstance();
                Log.i(TAG, "otherAdInterface:" + otherAdInterface.getClass().getName());
            } catch (Exception e) {

                Log.e(TAG, "初始化第三方广告SDK失败！");
                e.printStackTrace();
            }
        }
        return otherAdInterface;
    }



    /**
     * 初始化第三方广告
     */
    public void initOtherAd() {
    }

    /**
     * 显示插屏广告
     */
    public void showInterstitialAd() {
    }

    /**
     * 显示视频广告
     */
    public void showRewardVideoAd() {
    }

}
