/*
 * Ad callback that also reports whether a channel ad is on screen.
 */
package com.pelvavik.channel.common;

public interface InnerAdCallBack extends ChannelAdCallBack{
    /**
     * 渠道加载广告成功后回调
     */
    public void onShowAd(boolean isShow);
}
