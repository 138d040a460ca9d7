/*
 * Starts a channel payment for a product code and reports the outcome to the game's IAPService
 * object as the code, an underscore, and a text. Before the SDK is called, the code's payway index
 * and the code itself are committed to the "lypay" preferences. A successful remove-ads purchase
 * also sets the "removeads" flag that AdUtils reads. The methods rely on the static activity set
 * by MainActivity.
 */
package com.pelvavik.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.pelvavik.channel.common.ChannelPayCallBack;
import com.pelvavik.channel.common.ChannelSdkInterface;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class PayUtils {
	private static final String TAG = "PayUtils";
	public static Activity activity;
	/**
	 * Keys are the product codes that the game passes in. Values are the payway indices given to
	 * doChannelPay.
	 */
	private static Map<String, Integer> chargeCodeMap= new HashMap<String, Integer>();
	static {
		chargeCodeMap.put("galaxyrun.removeads",0);
		chargeCodeMap.put("galaxyrun.500diamonds",1);
		chargeCodeMap.put("galaxyrun.1500diamonds",2);
		chargeCodeMap.put("galaxyrun.collectionpack",3);
		chargeCodeMap.put("galaxyrun.decotionpack",4);
	}
	public static void doPayment(final String chargeCode){
		//去广告套餐
		if ("galaxyrun.removeads".equals(chargeCode)) {
			String isRemovedAd = ChannelSdkInterface.getInstance(activity).getIsRemoveAd();
			if("1".equals(isRemovedAd)){
				return ;
			}
		}
		
		int payway =  chargeCodeMap.get(chargeCode);
		SharedPreferences sp =activity.getSharedPreferences("lypay",Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putInt("payway",payway);
		editor.putString("chargeCode", chargeCode);
		// commit writes synchronously, so the pending payment is stored before the SDK call
		// begins.
		editor.commit();
		ChannelSdkInterface.getInstance(activity).doChannelPay(
				payway, new ChannelPayCallBack() {
					@Override
					public void paySuccess() {
						if ("galaxyrun.removeads".equals(chargeCode)) {
							// The flag is written before successCallback, so the next
							// checkRemovedAd can load the 1 while its cached value is still 0.
							SharedPreferences preferences = activity.getSharedPreferences("ppp", Context.MODE_PRIVATE);
							Editor edit = preferences.edit();
							edit.putInt("removeads", 1);
							edit.commit();
						}
						successCallback(chargeCode, "Text:支付成功");
					}
					
					@Override
					public void payFail() {
						failCallback(chargeCode, "Text:支付失败");
					}

					@Override
					public void payCancel() {
						cancelCallback(chargeCode, "Text:支付取消");
					}
				});
	}
	
	public static void successCallback(String chargeCode, String text) {
		Log.w(TAG, "successCallback: ");
		// For example, "galaxyrun.500diamonds" with "Text:支付成功" is sent as
		// "galaxyrun.500diamonds_Text:支付成功".
		UnityPlayer.UnitySendMessage("IAPService", "successPurchase", chargeCode+"_"+text);
	}

	public static void cancelCallback(String chargeCode, String text) {
		Log.w(TAG, "cancelCallback: ");
		UnityPlayer.UnitySendMessage("IAPService", "cancelPurchase", chargeCode+"_"+text);
	}

	public static void failCallback(String chargeCode, String text) {
		Log.w(TAG, "failCallback: ");
		UnityPlayer.UnitySendMessage("IAPService", "failPurchase", chargeCode+"_"+text);
	}
	
	public static void restorePurchase(String chargeCode, String text) {
		Log.w(TAG, "restorePurchase: ");
		UnityPlayer.UnitySendMessage("IAPService", "restorePurchase", chargeCode+"_"+text);
	}
}
