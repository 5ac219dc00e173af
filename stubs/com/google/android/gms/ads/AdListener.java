// Stand-in for Google Mobile Ads (Play services ads, an ad service not served or rebuilt here): ad callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
