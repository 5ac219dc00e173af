/*
 * Places two banner ads, one 50 high and one 90 high, into two separate containers on the
 * broadband screen. Both use the same banner id, and each is added to its container before it is
 * loaded.
 */
package com.braberio.paywage.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.braberio.paywage.R;

public class Broadband extends AppCompatActivity {
    private AdView adView1,adView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bradband);


        // Built with the application context, not the activity, then attached to its container
        // before loadAd.
        adView1 = new AdView(getApplicationContext(), getResources().getString(R.string.FbBannerId), AdSize.BANNER_HEIGHT_50);
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.fbAds_with_first);
        linearLayout.addView(adView1);
        adView1.loadAd();

        adView2 = new AdView(getApplicationContext(), getResources().getString(R.string.FbBannerId), AdSize.BANNER_HEIGHT_90);
        LinearLayout linearLayout1 = (LinearLayout)findViewById(R.id.fbAds_with_sec);
        linearLayout1.addView(adView2);
        adView2.loadAd();

    }
}
