// Stand-in for the TalkingData stats SDK: init only logs.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static void init(Context context, String appId, String channelId) {
        Log.i("TCAgent", "init " + appId + " channel " + channelId);
    }
}
