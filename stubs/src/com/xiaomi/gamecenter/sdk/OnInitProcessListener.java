// Stand-in for the Xiaomi game center SDK's listener of the same name.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> list, int flag);
}
