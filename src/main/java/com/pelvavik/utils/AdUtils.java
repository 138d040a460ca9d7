/*
 * Passes the game's ad and quit requests to the channel SDK and reports the results to Unity
 * objects through UnitySendMessage. Ads are gated by two flags that checkRemovedAd refreshes:
 * isCloseAd, which comes from the SDK, and removeads, a purchase flag that PayUtils writes to the
 * "ppp" preferences. Loading an interstitial also delivers a pending charge code to the game one
 * time.
 */
package com.pelvavik.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.pelvavik.channel.common.ChannelAdCallBack;
import com.pelvavik.channel.common.ChannelSdkInterface;
import com.pelvavik.channel.common.ExitCallBack;
import com.unity3d.player.UnityPlayer;

public class AdUtils {
	private static final String TAG = "AdUtils";
	public static Activity activity;
	public static String makeupChargeCode;
	//是否去广告
	public static boolean getIsRemoveAd(){
		String isRemovedAd = ChannelSdkInterface.getInstance(activity).getIsRemoveAd();
		Log.i(TAG, "isRemovedAd:"+ isRemovedAd);
		return "1".endsWith(isRemovedAd);
	}
	/**
	 * 退出游戏
	 */
	public static void quitGame(){
		// The SDK decides whether the game exits. Each callback sends a different method name to
		// the QuitGameLayer object.
		ChannelSdkInterface.getInstance(activity).exit(new  ExitCallBack() {
			@Override
			public void exit() {
				quitGametSuccess();
			}
			
			@Override
			public void cancel() {
				quitGametCancel();
			}
		});
	}
	
	public static void quitGametSuccess(){
		Log.w(TAG, "quitGametSuccess");
		UnityPlayer.UnitySendMessage("QuitGameLayer", "quitApplication", null);
	}
	
	public static void quitGametCancel(){
		Log.w(TAG, "quitGametCancel");
		UnityPlayer.UnitySendMessage("QuitGameLayer", "quitGametCancel", null);
	}
	
	public static void pauseGame() {
		ChannelSdkInterface.getInstance(activity).pauseGame();
	}
	
	// 加载插屏广告
	private static int removeads;
	private static boolean isCloseAd;
	private static boolean isMakeupRestored;
	public static void loadInterstitialAd() {
		Log.i(TAG, "loadInterstitialAd");
		// isMakeupRestored limits the restore message to one per loaded class, however often this
		// method is called. It is set only when a non-empty code was present.
		if(!isMakeupRestored && !TextUtils.isEmpty(makeupChargeCode)){
			PayUtils.restorePurchase(makeupChargeCode, "补单");
			isMakeupRestored = true;
		}
		checkRemovedAd();
		// An interstitial is requested only when neither flag marks ads as removed. Its callbacks
		// do nothing.
		if(removeads != 1 && !isCloseAd){
			ChannelSdkInterface.getInstance(activity).showAD(new ChannelAdCallBack() {
				
				@Override
				public void onSuccess() {
					
				}
				
				@Override
				public void onFailed() {
					
				}
			}, 1);
		}
	}
	
	// 加载奖励视频
	private static long showAdVedioTime = 0;
	public static void loadRewardVideoAd() {
		Log.w(TAG, "loadRewardVideoAd");
		checkRemovedAd();
		// The checks run in order: the SDK flag reports an error, a purchased removeads grants the
		// reward at once, and otherwise a call within 5000 ms of the last callback reports an
		// error. For example, a callback at 10000 ms blocks new requests until 15000 ms.
		if(isCloseAd){
			RewardVideoResultError("");
			return;
		}
		if(removeads == 1){
			RewardVideoResultSuccess("");
			return;
		}
		if(System.currentTimeMillis() - showAdVedioTime < 5000){
			RewardVideoResultError("");
			return;
		}
		ChannelSdkInterface.getInstance(activity).showAD(new ChannelAdCallBack() {

			@Override
			public void onSuccess() {
				// Both callbacks record the time, so the 5-second gap counts from the last result,
				// whether it succeeded or failed.
				showAdVedioTime = System.currentTimeMillis();
				RewardVideoResultSuccess("");
			}

			@Override
			public void onFailed() {
				showAdVedioTime = System.currentTimeMillis();
				Log.w(TAG, "loadRewardVideoAd onFailed");
				RewardVideoResultError("");
			}
		}, 2);
	}
	
	public static void RewardVideoResultSuccess(String message){
		Log.w(TAG, "RewardVideoResultSuccess");
		UnityPlayer.UnitySendMessage("AdsService", "RewardVideoResultSuccess", message);
	}
	
	public static void RewardVideoResultError(String message){
		Log.w(TAG, "RewardVideoResultError");
		UnityPlayer.UnitySendMessage("AdsService", "RewardVideoResultError", message);
	}
	
	private static void checkRemovedAd(){
		isCloseAd = "1".endsWith(ChannelSdkInterface.getInstance(activity).getIsRemoveAd());
		// Only a zero value is read again, so once a 1 is loaded it stays cached for the rest of
		// the run. A missing key reads as 0.
		if(removeads == 0){
			SharedPreferences preferences =activity.getSharedPreferences("ppp", Context.MODE_PRIVATE);
			removeads = preferences.getInt("removeads",0);
		}
	}	
}
