/*
 * Shows the failure receipt for a recharge from the intent extras set by Recharge_DTH_Payment and
 * stamps it with the device's current time. It then requests an interstitial that appears as soon
 * as it loads.
 */
package com.braberio.paywage.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.braberio.paywage.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Recharge_Fail extends AppCompatActivity {
    TextView amount, order_id, date_time, mobile, msg;

    private InterstitialAd mInterstitialAd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge__fail);
        msg = (TextView) findViewById(R.id.textView111);
        amount = (TextView) findViewById(R.id.textView112);
        mobile = (TextView) findViewById(R.id.textView117);
        order_id = (TextView) findViewById(R.id.textView121);
        date_time = (TextView) findViewById(R.id.textView122);
        Intent i = getIntent();
        amount.setText(i.getStringExtra("amount"));
        order_id.setText("ORDER ID : "+i.getStringExtra("order_id"));
        // Reads "operator - number"; a missing extra is concatenated as the text null, so with no
        // extras the line reads "null - null".
        mobile.setText(i.getStringExtra("opt")+" - "+i.getStringExtra("mobile"));
        msg.setText("Payment of Rs. "+i.getStringExtra("amount")+" failed !");
        // The stamp records when this screen opens, not when the provider answered. It uses
        // day/month/year with 24-hour time in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date date = new Date();
        date_time.setText(sdf.format(date));


        MobileAds.initialize(getApplicationContext(),getResources().getString(R.string.admob_app_id));
        AdRequest adRequest = new AdRequest.Builder().build();

        showGoogleAds();

    }

    /**
     * Builds a fresh interstitial on every call and registers the listener after loadAd.
     * onAdLoaded shows it at once, and a failed load just leaves the receipt on screen.
     */
    private void showGoogleAds() {
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });
    }
}
