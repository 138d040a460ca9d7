// Stand-in for the Mimo ad SDK's ad kinds.
package com.xiaomi.ad.common.pojo;

public enum AdType {
    AD_INTERSTITIAL, AD_REWARDED_VIDEO
}
