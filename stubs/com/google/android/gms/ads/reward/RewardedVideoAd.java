// Stand-in for Google Mobile Ads (Play services ads, an ad service not served or rebuilt here): a
// rewarded video that never loads and never rewards, so its listener is never called.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public void loadAd(String adUnitId, AdRequest request) {
    }
}
