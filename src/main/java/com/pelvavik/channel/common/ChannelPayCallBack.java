package com.pelvavik.channel.common;

/**
 * The game's side of one purchase.
 */
public interface ChannelPayCallBack {
    public void paySuccess();

    public void payFail();

    public void payCancel();
}
