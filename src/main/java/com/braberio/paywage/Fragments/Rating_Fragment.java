/*
 * Shows the app's overall rating, with a count bar for each star level, and lets a user who has
 * not rated yet submit one star rating. onCreateView reads the saved user id from the "payw"
 * preferences, sets up the ads, shows a loading spinner and calls applicationRating.
 * applicationRating fetches the summary and fills the bars, the average and the total number of
 * raters. If the server reports the user's own rating as "0", submitRating arms the submit button.
 * A successful submit saves the returned rating and calls applicationRating again to redraw the
 * screen. The network callbacks share the view fields, so they depend on the view that
 * onCreateView built.
 */
package com.braberio.paywage.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.CubeGrid;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.braberio.paywage.Model.InsertRatingModel;
import com.braberio.paywage.Model.ShowRatingModel;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Rating_Fragment extends Fragment
{
    public static final String TAG = "Advertise";
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    InterstitialAd mFacebookInterstitialAd;
    private AdView adView;

    /**
     * userRatingBar holds this user's own rating, and avgRb shows the server's average.
     */
    RatingBar userRatingBar, avgRb;

    ProgressBar fiveStarBar, fourStarBar, threeStarBar, twoStarBar, oneStarBar, loading;
    View view;
    String userid;
    TextView avrgText, rateText;
    /**
     * Loaded from preferences in onCreateView. submitRating writes the key "userRating" with the
     * rating that the server returns.
     */
    String user_rating = "";
    SharedPreferences preferences;
    Button subimt_rating;
    /**
     * Holds the latest value the user picked, as text such as "4.0". The submit click sends
     * whatever it holds at the moment of the click.
     */
    String str_userRating;
    SpinKitView spinKitView;
    CubeGrid cudeGrid;
    ProgressBar progressBar;
    ConstraintLayout parent_container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)


    {
        getActivity().setTitle("Rating");
        preferences = getActivity().getSharedPreferences("payw", Context.MODE_PRIVATE);
        user_rating = preferences.getString("userRating", "");
        view = inflater.inflate(R.layout.fragment_rating, container, false);
        parent_container = (ConstraintLayout) view.findViewById(R.id.parent_container);
        MobileAds.initialize(getActivity(), getResources().getString(R.string.admob_app_id));
        AdRequest request = new AdRequest.Builder().build();
        showGoogleAds();

        // The Facebook banner is created in code and added to the rating_facebook container, and
        // onDestroyView destroys it.
        adView = new AdView(getActivity(), getResources().getString(R.string.FbBannerId), AdSize.BANNER_HEIGHT_90);
        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.rating_facebook);
        adContainer.addView(adView);
        adView.loadAd();

        //Facebook Ads

        mFacebookInterstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.FbInterId));


        // An empty string is used when no user id is saved, and both the summary call and the
        // submit call send it as it is.
        userid = preferences.getString("userid", "");

        spinKitView = view.findViewById(R.id.spin_kit);
        cudeGrid = new CubeGrid();
        spinKitView.setIndeterminateDrawable(cudeGrid);
        // The spinner stays up until applicationRating gets a 200 reply. On a failure or a non-200
        // reply, nothing here hides it.
        spinKitView.setVisibility(View.VISIBLE);

        //=== rating ====
        userRatingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        fiveStarBar = (ProgressBar) view.findViewById(R.id.progressBar6);
        fourStarBar = (ProgressBar) view.findViewById(R.id.progressBar5);
        threeStarBar = (ProgressBar) view.findViewById(R.id.progressBar4);
        twoStarBar = (ProgressBar) view.findViewById(R.id.progressBar3);
        oneStarBar = (ProgressBar) view.findViewById(R.id.progressBar);

        avrgText = (TextView) view.findViewById(R.id.textView54);
        avgRb = (RatingBar) view.findViewById(R.id.ratingBar2);
        rateText = (TextView) view.findViewById(R.id.textView52);

        subimt_rating = (Button) view.findViewById(R.id.submitRating_btn);

        //rating
        applicationRating();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the banner and the Facebook interstitial created in onCreateView before the
        // view goes away.
        adView.destroy();
        mFacebookInterstitialAd.destroy();
        super.onDestroyView();
    }

    /**
     * Attaches a listener that logs each event and shows the interstitial as soon as onAdLoaded
     * fires, then starts loading. The listener is set first so the load result is not missed.
     */
    private void showFacebookAds() {

        mFacebookInterstitialAd.setAdListener(new InterstitialAdListener()
        {

            @Override
            public void onInterstitialDisplayed(Ad ad)
            {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad)
            {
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
     * Arms submission in two steps. The click listener is attached only inside the rating-change
     * listener, so this code gives the button no listener until the user moves the bar. Each later
     * change stores the new value and sets a fresh click listener that replaces the previous one.
     */
    private void submitRating()
    {

        userRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {
                 // For example, picking four stars gives a rating of 4.0, which is stored as "4.0"
                 // and sent as the rating parameter.
                 str_userRating = String.valueOf(rating);

                subimt_rating.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                        // Sends the user id together with the rating text from the most recent
                        // change.
                        Call<InsertRatingModel> call = apiInterface.getUserRating(userid, str_userRating);
                        call.enqueue(new Callback<InsertRatingModel>()
                        {
                            @Override
                            public void onResponse(Call<InsertRatingModel> call, Response<InsertRatingModel> response)
                            {
                                // Returns early once the fragment is detached, because the Toast
                                // and the view updates need a context.
                                if (getContext() == null) return;
                                if (response.body() == null) {
                                    Toast.makeText(getContext(), "Rating API Failure", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (response.body().getSuccess()==200){


                                    // Stores the rating echoed back in the reply's detail rather
                                    // than the local value, then locks the bar and reloads the
                                    // summary so the new counts and average appear.
                                    preferences.edit().putString("userRating",response.body().getDetail().getRating()).apply();
                                    userRatingBar.setEnabled(false);
                                    Toast.makeText(getContext(), " Rating Sumbited ", Toast.LENGTH_SHORT).show();
                                    // applicationRating shows the spinner again. When the server
                                    // now reports a rating other than "0", it also hides the
                                    // submit button.
                                    applicationRating();
                                }
                            }

                            @Override
                            public void onFailure(Call<InsertRatingModel> call, Throwable t)
                            {
                                if (getContext() == null) return;
                                Toast.makeText(getContext(), "Rating API Failure", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                });

            }
        });

    }

    /**
     * Fetches the rating summary for this user and redraws the bars, the average, the total and
     * the user's own rating. It runs when the view is created and again after each accepted
     * submit.
     */
    private void applicationRating()
    {
        // The spinner comes back on for each reload, and only the 200 branch below hides it again.
        spinKitView.setVisibility(View.VISIBLE);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ShowRatingModel> call = apiInterface.getRating(userid);
        call.enqueue(new Callback<ShowRatingModel>()
        {
            @Override
            public void onResponse(Call<ShowRatingModel> call, Response<ShowRatingModel> response)
            {
                if (getContext() == null) return;
                if (response.body() == null) {
                    Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getSuccess() == 200) {


                    // The detail list is read by position, from index 0 for five stars down to
                    // index 4 for one star. The reply must therefore hold at least five entries,
                    // in that order.
                    int fiveCount = response.body().getDetail().get(0).getUsercount();
                    int forCount = response.body().getDetail().get(1).getUsercount();
                    int threeCount = response.body().getDetail().get(2).getUsercount();
                    int twoCount = response.body().getDetail().get(3).getUsercount();
                    int oneCount = response.body().getDetail().get(4).getUsercount();

                    // Each bar shows its own count, so equal counts show equal bars.
                    fiveStarBar.setProgress(fiveCount);
                    fourStarBar.setProgress(forCount);
                    threeStarBar.setProgress(threeCount);
                    twoStarBar.setProgress(twoCount);
                    oneStarBar.setProgress(oneCount);

                    //for average rating
                    avrgText = (TextView) view.findViewById(R.id.textView54);
                    // The server's average is shown here as text and drawn on avgRb below.
                    avrgText.setText(String.valueOf(response.body().getRating()));

                    //average rating bar here
                    avgRb = (RatingBar) view.findViewById(R.id.ratingBar2);
                    avgRb.setRating(response.body().getRating());
                    // textView60 is looked up only here, unlike the other views, and shows the
                    // total number of raters.
                    TextView totalRatersText = (TextView) view.findViewById(R.id.textView60);
                    // The counts are summed. For example, 3+2+1+0+4 gives "10".
                    String numOfUsers = String.valueOf(fiveCount+forCount+threeCount+twoCount+oneCount);
                    totalRatersText.setText(numOfUsers);

                    // user has already rated: show their rating and lock the bar, otherwise allow submitting

                    if (!response.body().getUserrating().equals("0"))
                    {

                        // The server marks "no rating yet" with the string "0". Any other value is
                        // parsed as a float, so "4.0" fills four stars, and the bar and the submit
                        // button are then locked and the button removed.
                        userRatingBar.setRating(Float.parseFloat(response.body().getUserrating()));
                        userRatingBar.setEnabled(false);
                        subimt_rating.setEnabled(false);
                        subimt_rating.setVisibility(View.GONE);
                        // The label changes to show that the stars now display the user's own
                        // rating.
                        rateText.setText("Your Rating");
                        spinKitView.setVisibility(View.GONE);
                        parent_container.setVisibility(View.VISIBLE);

                    }

                    else
                    {
                       // Only users without a rating get the submit wiring. Both branches hide the
                       // spinner and show the container in the same way.
                       submitRating();
                        spinKitView.setVisibility(View.GONE);
                        parent_container.setVisibility(View.VISIBLE);
                    }

                    spinKitView.setVisibility(View.GONE);
                    parent_container.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(Call<ShowRatingModel> call, Throwable t)
            {
                if (getContext() == null) return;
                // On a failure, the throwable's message is shown as it is, unlike the fixed text
                // used elsewhere, and the spinner stays up.
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * Builds the Google interstitial with the ad unit id from resources and a test-device request,
     * and shows it from onAdLoaded as soon as loading finishes.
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
