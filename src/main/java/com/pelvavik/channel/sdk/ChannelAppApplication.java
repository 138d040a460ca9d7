/*
 * Application start-up: loads the config, then starts the MiCommplatform game-center SDK, the
 * MimoSdk ad SDK and the TCAgent statistics SDK with IDs read from that config. Their init results
 * are only logged, so a failure never stops start-up.
 */
package com.pelvavik.channel.sdk;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.pelvavik.channel.util.Utils;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.tendcloud.tenddata.TCAgent;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class ChannelAppApplication extends MultiDexApplication {
    public static MiAppInfo appInfo;
    private static final String TAG = "MiAppApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        //小米SDK start
        Utils.initConfig(this);

        // The config is loaded just above, before every read below.
        MiAppInfo info = new MiAppInfo();
        String chnAppId = Utils.getConfigMapValStr("CHN_APP_ID");
        String chnAppKey = Utils.getConfigMapValStr("CHN_APP_KEY");
        info.setAppId(chnAppId);
        info.setAppKey(chnAppKey);

        MiCommplatform.Init(this, info, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int flag) {
                Log.i(TAG, "MiCommplatform Init success");
            }
        });

        // The ad SDK reuses the same CHN_APP_ID as the game-center SDK.
        MimoSdk.init(this, Utils.getConfigMapValStr("CHN_APP_ID"), "fake_app_key", "fake_app_token", new IMimoSdkListener() {

            @Override
            public void onSdkInitSuccess() {
                Log.i(TAG, "MimoSdk init success!");
            }

            @Override
            public void onSdkInitFailed() {
                Log.i(TAG, "MimoSdk init fail!");
            }
        });
        //小米SDK end

        //TD统计初始化
        TCAgent.init(this, Utils.getConfigMapValStr("TD_APP_ID"),
                Utils.getConfigMapValStr("TD_CHANNEL_ID"));
    }
}
