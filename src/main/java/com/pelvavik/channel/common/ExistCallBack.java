package com.pelvavik.channel.common;

/**
 * The game's side of the exit dialog.
 */
public interface ExistCallBack {
    public void exit();

    public void cancel();
}
