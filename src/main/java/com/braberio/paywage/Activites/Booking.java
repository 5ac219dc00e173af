/*
 * Shows two ads on the booking screen: a banner placed into a layout container, and a full-screen
 * interstitial that displays itself as soon as it finishes loading. onCreate creates both ad
 * objects. The interstitial's listener is attached before its load starts, and onDestroy releases
 * both ads.
 */
package com.braberio.paywage.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.braberio.paywage.R;

public class Booking extends AppCompatActivity {

    InterstitialAd mFacebookInterstitialAd;

    private AdView adView;
    public static final String TAG = "Login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();

        // The banner uses the application context and the banner id from resources. It is added to
        // banner_container below before loadAd is called.
        adView = new AdView(getApplicationContext(), getResources().getString(R.string.FbBannerId), AdSize.BANNER_HEIGHT_90);

        // Created here so that showFacebookAds can attach its listener and start the load.
        mFacebookInterstitialAd = new InterstitialAd(this,getResources().getString(R.string.FbInterId));

        showFacebookAds();

        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.banner_container);
        linearLayout.addView(adView);
        adView.loadAd();


    }
    /**
     * Sets the listener first and only then calls loadAd, so the callbacks are in place before
     * loading can finish.
     */
    private void showFacebookAds(){
        mFacebookInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load only reaches the log, and nothing is shown to the user.
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Showing the ad from the load callback means it appears as soon as it arrives,
                // with no user action.
                mFacebookInterstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });
        mFacebookInterstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both ad objects are destroyed here, which ties their lifetime to this activity.
        adView.destroy();
        mFacebookInterstitialAd.destroy();
    }
}
