/*
 * A lazily created shared instance keeps at most one click layer: each showClosehandle call first
 * detaches any layer it holds, then, only when isShow is true, adds a new view filling the
 * activity's content, whose click calls showClosehandle again with isShow false.
 */
package com.pelvavik.channel.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * While an interstitial is on screen, a full-screen click layer over the activity; a click on it
 * takes the layer away.
 */
public class MndjAdInterface {
    private static MndjAdInterface instance;
    private View clickLayer;

    public static synchronized MndjAdInterface getInstance() {
        if (instance == null) {
            instance = new MndjAdInterface();
        }
        return instance;
    }

    public void showClosehandle(Activity activity, boolean isShow, int type, boolean isFullScreen, boolean isClick) {
        // Removing first means repeated shows never stack layers, and a show followed by a hide
        // leaves the content as it was.
        if (clickLayer != null) {
            ((ViewGroup) clickLayer.getParent()).removeView(clickLayer);
            clickLayer = null;
        }
        if (!isShow) {
            return;
        }
        clickLayer = new View(activity);
        clickLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClosehandle(activity, false, type, isFullScreen, isClick);
            }
        });
        activity.addContentView(clickLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
