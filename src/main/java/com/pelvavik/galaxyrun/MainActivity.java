/*
 * Hosts the Unity game and passes each lifecycle, permission, new-intent and activity-result event
 * to the ChannelSdkInterface singleton after the superclass has handled it. onCreate installs a
 * message handler, starts the SDK, and then gives AdUtils and PayUtils this activity through their
 * static fields.
 */
package com.pelvavik.galaxyrun;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.pelvavik.channel.common.ChannelSdkInterface;
import com.pelvavik.utils.AdUtils;
import com.pelvavik.utils.PayUtils;

public class MainActivity extends UnityPlayerActivity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// A no-argument Handler is bound to the looper of the thread that creates it, which here
		// is the main thread, so the SDK's messages are handled there.
		ChannelSdkInterface.getInstance(this).setHandler(new Handler() {
			public void handleMessage(android.os.Message msg) {
				Log.i("ChannelSdkInterface-Handler", "handler:" + msg.what);
				// message 1 carries a charge code that still has to be restored
				if (msg.what == 1) {
					// The code is only stored here. loadInterstitialAd later sends it to the game
					// once, as a restorePurchase message.
					AdUtils.makeupChargeCode = msg.getData().getString("chargeCode");
				}
				super.handleMessage(msg);
			}
		});
		ChannelSdkInterface.getInstance(this).initSdk();
		// AdUtils and PayUtils reach the SDK and shared preferences only through these static
		// references, so their methods depend on onCreate having run first.
		AdUtils.activity = this;
		PayUtils.activity  = this;
	}
	

			
	@Override
	protected void onPause() {
		super.onPause();   
		ChannelSdkInterface.getInstance(this).onPause();
	}


	@Override
	protected void onResume() {
		super.onResume();
		ChannelSdkInterface.getInstance(this).onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		ChannelSdkInterface.getInstance(this).onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ChannelSdkInterface.getInstance(this).onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ChannelSdkInterface.getInstance(this).onDestroy();
	}
	
    @Override
    protected void onRestart() {
        super.onRestart();
        ChannelSdkInterface.getInstance(this).onRestart();
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		ChannelSdkInterface.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ChannelSdkInterface.getInstance(this).onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ChannelSdkInterface.getInstance(this).onActivityResult(requestCode, resultCode, data);
	}
}
