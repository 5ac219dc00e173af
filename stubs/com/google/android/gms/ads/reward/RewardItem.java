// Stand-in for Google Mobile Ads (Play services ads, an ad service not served or rebuilt here): a reward.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
