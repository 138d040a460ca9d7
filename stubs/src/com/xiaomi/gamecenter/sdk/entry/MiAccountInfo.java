// Stand-in for the Xiaomi game center SDK's account; this stand-in signs no one in, so none is made.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
}
