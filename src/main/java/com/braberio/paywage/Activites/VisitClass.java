/*
 * Shows the earning items of one category: the category arrives as the "from" intent extra, the
 * full item list is fetched asynchronously through the Retrofit ApiInterface service, and only
 * matching items are handed to SelfEarn_website_Adapter in a vertical RecyclerView. An info dialog
 * and a Facebook interstitial are started in onCreate, and the interstitial shows itself as soon
 * as it finishes loading. The no_data view replaces the list when nothing matches. onDestroy
 * releases both ad objects created in onCreate, so it relies on onCreate having run.
 */
package com.braberio.paywage.Activites;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.braberio.paywage.Adapter.SelfEarn_website_Adapter;
import com.braberio.paywage.Model.SelfEarnDetail;
import com.braberio.paywage.Model.SelfEarnModel;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitClass extends AppCompatActivity {
    String from;
    RecyclerView visitRecycle, visit_recycler;
    TextView no_data;
    /**
     * Filled only by the network callback and passed by reference to the adapter; it is never
     * cleared, so it relies on getwebsite_link running once per activity instance.
     */
    ArrayList<SelfEarnDetail> selfEarnDetails = new ArrayList<>();

    String company_name[] = {"Sample Company", "Sample Company", "Sample Company", "Sample Company",
            "Sample Company", "Sample Company", "Sample Company", "Sample Company","Sample Company", "Sample Company", "Sample Company"};

    private AdView adView;
    /**
     * Created in onCreate, given its listener and loaded in showFacebookAds, and destroyed in
     * onDestroy.
     */
    InterstitialAd mFacebookInterstitialAd;
    public static final String TAG = "Visit";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_class);


        // Shown before the list request starts, with no click handler, so OK only closes it.
        AlertDialog.Builder adb = new AlertDialog.Builder(VisitClass.this);
        adb.setTitle("Alert");
        adb.setIcon(R.drawable.paywage_logoo);
        adb.setMessage("If you visit the list items till the selected duration of time then you would be credited with Points" +
                "\n\n Thanks");
        adb.setPositiveButton("OK", null);
        adb.show();

        // Category key used both to filter the fetched items and by the adapter; if the extra is
        // missing it is null, equalsIgnoreCase(null) returns false for every item, and the
        // empty-state view is shown.
        from=getIntent().getStringExtra("from");

        no_data=(TextView)findViewById(R.id.no_data);
        visit_recycler=(RecyclerView)findViewById(R.id.visit_recycler);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView=new AdView(getApplicationContext(),getResources().getString(R.string.FbBannerId), AdSize.BANNER_HEIGHT_90);


        // Must exist before showFacebookAds runs, since that method attaches the listener and
        // starts loading.
        mFacebookInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.FbInterId));


        showFacebookAds();

        getwebsite_link();
    }

    /**
     * The listener is registered before loadAd so onAdLoaded can display the ad immediately; load
     * errors are only logged and do not affect the list.
     */
    private void showFacebookAds() {
        mFacebookInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            // Displays the ad the moment loading completes, even if the alert dialog is still
            // open.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                mFacebookInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });


        mFacebookInterstitialAd.loadAd();
    }

    /**
     * Runs asynchronously; Retrofit delivers Android callbacks on the main thread, so the views
     * are changed directly inside them.
     */
    public void getwebsite_link(){
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<SelfEarnModel> call = apiService.getSelfEarnLIst();
        call.enqueue(new Callback<SelfEarnModel>() {
            @Override
            public void onResponse(Call<SelfEarnModel> call, Response<SelfEarnModel> response) {

                if (response.body() == null) {
                    Toast.makeText(VisitClass.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any success code other than 200 leaves both views at their layout-defined
                // visibility and shows no message.
                if (response.body().getSuccess() == 200) {

                    for (int i=0; i<response.body().getDetail().size(); i++){

                        // Case-insensitive match, e.g. from "Website" keeps an item whose category
                        // is "website"; an item with a null category would throw here.
                        if (response.body().getDetail().get(i).getCategory().equalsIgnoreCase(from)){
                            selfEarnDetails.add(response.body().getDetail().get(i));
                        }

                    }

                    // Swaps visibility so exactly one of the list and the empty message is shown.
                    if (selfEarnDetails.size()>0){
                        no_data.setVisibility(View.GONE);
                        visit_recycler.setVisibility(View.VISIBLE);

                        SelfEarn_website_Adapter websiteAdapter= new SelfEarn_website_Adapter(VisitClass.this, selfEarnDetails, from);
                        LinearLayoutManager layoutManager=new LinearLayoutManager(VisitClass.this);
                        visit_recycler.setLayoutManager(layoutManager);
                        visit_recycler.setItemAnimator(new DefaultItemAnimator());
                        visit_recycler.setAdapter(websiteAdapter);
                    }else{
                        no_data.setVisibility(View.VISIBLE);
                        visit_recycler.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Call<SelfEarnModel> call, Throwable t) {
                // Network or parsing failure; the list is never set up and the user only sees a
                // toast.
                Toast.makeText(VisitClass.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both ad objects were built in onCreate, so they are non-null here.
        adView.destroy();
        mFacebookInterstitialAd.destroy();
    }
}
