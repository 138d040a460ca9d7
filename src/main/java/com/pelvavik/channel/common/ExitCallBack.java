package com.pelvavik.channel.common;

/**
 * The game's side of the exit dialog.
 */
public interface ExitCallBack {
    public void exit();

    public void cancel();
}
