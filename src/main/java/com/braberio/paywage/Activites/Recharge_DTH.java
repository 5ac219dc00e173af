/*
 * Shows six DTH operator logos and, when one is tapped, opens Recharge_DTH_Payment with that
 * operator's display name under "opt" and its logo drawable id under "img". On creation it also
 * puts a banner ad into the fbAds_with_first container and requests an interstitial that shows
 * itself the moment it finishes loading. The banner is released in onDestroy.
 */
package com.braberio.paywage.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.braberio.paywage.R;

public class Recharge_DTH extends AppCompatActivity implements View.OnClickListener {
    private AdView adView1;
    private InterstitialAd mInterstitialAd;

    ImageView airtel, d2h, tata, sun, dishtv, bigtv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge__dth);

        // The banner is kept in a field only so onDestroy can release it; the container just holds
        // it for display.
        adView1 = new AdView(getApplicationContext(), getResources().getString(R.string.FbBannerId), AdSize.BANNER_HEIGHT_90);
        LinearLayout adContainer1 = (LinearLayout) findViewById(R.id.fbAds_with_first);
        adContainer1.addView(adView1);
        adView1.loadAd();

        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);

        // The interstitial is shown from onAdLoaded, so it pops over this screen with no user
        // action; no failure callback is overridden, so a failed load shows nothing.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });

        // View ids map to operators as 58 Airtel, 59 D2H, 60 Tata Sky, 61 SUN, 62 Dish TV and 63
        // Big TV. onClick keys on the same ids, so a layout change must update both places.
        airtel = (ImageView) findViewById(R.id.imageView58);
        d2h = (ImageView) findViewById(R.id.imageView59);
        tata = (ImageView) findViewById(R.id.imageView60);
        sun = (ImageView) findViewById(R.id.imageView61);
        bigtv=(ImageView) findViewById(R.id.imageView63);
        dishtv = (ImageView) findViewById(R.id.imageView62);

        // All six views share this activity as their listener, so onClick tells them apart only by
        // view id.
        airtel.setOnClickListener(this);
        d2h.setOnClickListener(this);
        tata.setOnClickListener(this);
        sun.setOnClickListener(this);
        bigtv.setOnClickListener(this);
        dishtv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // These defaults survive only if the id matches no case; since only the six registered
        // views reach onClick, every call sets both.
        String opt = "";
        int img=1;
        switch (v.getId()) {
            case R.id.imageView58:
                opt = "Airtel TV";
                img= R.drawable.airtel;
                break;

            case R.id.imageView59:
                opt = "D2H TV";
                img= R.drawable.dth;
                break;
            case R.id.imageView60:
                opt = "Tata Sky TV";
                img= R.drawable.tata;
                break;
            case R.id.imageView61:
                opt = "SUN Direct";
                img= R.drawable.suntv;
                break;
            case R.id.imageView62:
                opt = "Dish TV";
                img= R.drawable.dish;
                break;
            case R.id.imageView63:
                opt = "Big TV";
                img= R.drawable.bigtv;
                break;


        }
        // Recharge_DTH_Payment shows opt as the operator label and later sends that same text as
        // the operator parameter of the recharge request, so editing these strings changes what
        // the provider receives.
        startActivity(new Intent(Recharge_DTH.this, Recharge_DTH_Payment.class).putExtra("opt", opt).putExtra("img", img));

    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the superclass tears the activity down.
        adView1.destroy();
        super.onDestroy();
    }
}
