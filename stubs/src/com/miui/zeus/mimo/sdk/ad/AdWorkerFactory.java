// Stand-in for the Mimo ad SDK's workers. A load answers loaded, or fails for an empty ad id; a show puts up a
// plain dialog that stands for the ad, whose buttons are the user's choices and send the events the SDK sends.
package com.miui.zeus.mimo.sdk.ad;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {
    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType adType) {
        return new IAdWorker() {
            @Override
            public void load(String adId) {
                // Load answers at once, on the caller's thread, without fetching anything; the
                // Mimo SDK loads over the network and reports through the listener later.
                if (TextUtils.isEmpty(adId)) {
                    listener.onAdFailed("empty ad id");
                } else {
                    listener.onAdLoaded(1);
                }
            }

            @Override
            public void show() {
                showAd(context, "Interstitial ad (stand-in)", "Open", () -> {
                    listener.onAdClick();
                    listener.onAdDismissed();
                }, listener::onAdDismissed);
                listener.onAdPresent();
            }
        };
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String positionId, AdType adType) {
        return new IRewardVideoAdWorker() {
            private MimoRewardVideoListener listener;
            private boolean ready;

            @Override
            public void setListener(MimoRewardVideoListener listener) {
                this.listener = listener;
            }

            @Override
            public void load() {
                if (TextUtils.isEmpty(positionId)) {
                    listener.onAdFailed("empty ad id");
                } else {
                    ready = true;
                    listener.onAdLoaded(1);
                }
            }

            @Override
            public boolean isReady() {
                return ready;
            }

            @Override
            public void show() {
                ready = false;
                showAd(context, "Reward video (stand-in)", "Watch to the end", () -> {
                    listener.onVideoComplete();
                    listener.onAdDismissed();
                }, listener::onAdDismissed);
                listener.onAdPresent();
                listener.onVideoStart();
            }
        };
    }

    private static void showAd(Context context, String title, String watch, Runnable onWatch, Runnable onClose) {
        Log.i("MimoSdk", title + " on screen: " + watch + " or Close");
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(watch, (dialog, which) -> onWatch.run())
                .setNegativeButton("Close", (dialog, which) -> onClose.run())
                .show();
    }
}
