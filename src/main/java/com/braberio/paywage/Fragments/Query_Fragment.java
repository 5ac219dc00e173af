/*
 * Shows a contact form that sends the user's name, email, mobile number and message to the server,
 * and loads Google and Facebook ads around it. onCreateView inflates the layout, starts the banner
 * and both interstitials, and wires the submit button. A click copies the four field texts into
 * shared string fields, and validations checks them in a fixed order. Only when every check passes
 * does sendQuery post them with the user id saved in the "payw" preferences. A success code of 200
 * in the reply replaces this screen with Home_Fragment.
 */
package com.braberio.paywage.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.braberio.paywage.Model.QueryModel;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Query_Fragment extends Fragment {


    /**
     * Filled from the form on each submit click and read by both validations and sendQuery, so
     * they hold the texts of the most recent click.
     */
    String name, email, mobile, msg;
    private Button submit;
    public static final String TAG = "Query";
    EditText tet_name, tet_email, tet_mobile, tet_msg;
    Animation shake;
    InterstitialAd mFacebookInterstitialAd;
    private AdView adView;
    private com.google.android.gms.ads.AdView mAdView;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("Query");

        View rootview = inflater.inflate(R.layout.fragment_query, container, false);
        // The banner must exist in the inflated layout, because onDestroyView calls destroy on it
        // without a null check.
        mAdView = (com.google.android.gms.ads.AdView) rootview.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        MobileAds.initialize(getActivity(), getResources().getString(R.string.admob_app_id));
        AdRequest request = new AdRequest.Builder().build();
        // Starts a Google interstitial that is shown as soon as it loads, so it can appear over
        // the form while the user is typing.
        showGoogleAds();

        //Facebook Ads
        mFacebookInterstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.FbInterId));
        // Attaches the listener and then starts loading, so the Facebook interstitial is also
        // shown the moment it finishes loading.
        showFacebookAds();

        shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        // This is the same preferences file that sendQuery reads the user id from.
        preferences = getActivity().getSharedPreferences("payw", Context.MODE_PRIVATE);


        tet_name = (EditText) rootview.findViewById(R.id.qname);
        tet_email = (EditText) rootview.findViewById(R.id.qemail);
        tet_mobile = (EditText) rootview.findViewById(R.id.qmobile);
        tet_msg = (EditText) rootview.findViewById(R.id.editText9);
        submit = (Button) rootview.findViewById(R.id.button2);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                name = tet_name.getText().toString();
                email = tet_email.getText().toString();
                mobile = tet_mobile.getText().toString();
                msg = tet_msg.getText().toString();
                // The texts are read fresh on every click, so edits made after a failed check are
                // picked up on the next try.
                validations();

            }
        });

        return rootview;
    }

    @Override
    public void onDestroyView() {
        // Releases the banner and the Facebook interstitial that onCreateView created, before the
        // view itself is torn down.
        mAdView.destroy();
        mFacebookInterstitialAd.destroy();
        super.onDestroyView();
    }

    /**
     * Sets up the Facebook interstitial. The listener only logs each event, except onAdLoaded,
     * which shows the ad at once. loadAd is called last so that the listener is already in place
     * when loading finishes.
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
     * Checks name, email, mobile and message in that order and stops at the first field that
     * fails, so each click marks and shakes at most one field. sendQuery runs only when all checks
     * pass.
     */
    private void validations() {

        if (name.isEmpty()) {

            tet_name.setError("Field can't be empty");
            tet_name.startAnimation(shake);
        } else if (email.isEmpty()) {

            tet_email.setError("Field can't be empty");
            tet_email.startAnimation(shake);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {

            tet_email.setError("Invalid Email Address");
            tet_email.startAnimation(shake);
        } else if (mobile.isEmpty()) {

            tet_mobile.setError("Field can't be empty");
            tet_mobile.startAnimation(shake);
        } else if (mobile.length() < 10) {

            tet_mobile.setError("Mobile Number is Incorrect");
            tet_mobile.startAnimation(shake);
        } else if (msg.isEmpty()) {
            tet_msg.setError("Field can't be empty");
            tet_msg.startAnimation(shake);
        } else {
            sendQuery();
        }

    }


    private void sendQuery() {
        // Falls back to an empty user id when none is saved, and the request is still sent with
        // that empty id.
        String recieveuserid = preferences.getString("userid", "");

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<QueryModel> call = apiInterface.sendQuery(recieveuserid, name, email, mobile, msg);
        // The call runs asynchronously, so its callbacks can arrive after the user has left this
        // screen.
        call.enqueue(new Callback<QueryModel>() {
            @Override
            public void onResponse(Call<QueryModel> call, Response<QueryModel> response) {
                // getActivity() is null once the fragment is detached, and both the Toast and the
                // fragment transaction below need it.
                if (getActivity() == null) return;
                if (response.body() == null) {
                    Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only success code 200 leads anywhere. Any other code in the body leaves the form
                // filled in and shows no message.
                if (response.body().getSuccess() == 200) {
                    Toast.makeText(getActivity(), "Query Submitted Successfully", Toast.LENGTH_SHORT).show();

                    // Replaces whatever is in frame_containt_navigation with a new Home_Fragment,
                    // which ends this screen.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_containt_navigation, new Home_Fragment()).commit();

                }
            }

            @Override
            public void onFailure(Call<QueryModel> call, Throwable t) {
                if (getActivity() == null) return;
                // Network and parsing failures get the same message as an empty body.
                Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Builds the Google interstitial with the ad unit id from resources and shows it from
     * onAdLoaded, so it appears without any user action once loading completes.
     */
    private void showGoogleAds() {

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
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
