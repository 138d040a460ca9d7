package com.pelvavik.channel.common;

/**
 * The game's side of one ad request: onSuccess when the ad counts, onFailed otherwise.
 */
public interface ChannelAdCallBack {
    public void onSuccess();

    public void onFailed();
}
