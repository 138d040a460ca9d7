// Stand-in for the Xiaomi game center SDK's listener of the same name.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
