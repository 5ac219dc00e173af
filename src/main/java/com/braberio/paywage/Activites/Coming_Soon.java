/*
 * Initialises the Google Mobile Ads SDK with the app id from resources. It then requests an
 * interstitial that shows itself once loaded, followed by a banner found in the layout by id.
 * onDestroy releases the banner.
 */
package com.braberio.paywage.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.braberio.paywage.R;

public class Coming_Soon extends AppCompatActivity {
    private AdView adView1,adView2;
    private com.google.android.gms.ads.AdView mAdView;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coming__soon);

        // Initialisation runs first, so the later ad requests are made with the SDK already set
        // up.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.admob_app_id));
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();

        showGoogleAds();

        mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
        AdRequest adRequestW = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequestW);
    }



    private void showGoogleAds(){
        // The interstitial uses the application context, and its ad unit id is set before loadAd
        // is called.
        mInterstitialAd = new InterstitialAd(this.getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        AdRequest adRequestI = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequestI);

        // show runs as soon as loading completes, with no user action needed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the banner here ties its lifetime to this activity.
        mAdView.destroy();
    }
}
