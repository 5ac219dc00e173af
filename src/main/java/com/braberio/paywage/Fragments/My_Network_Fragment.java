/*
 * Shows the user's network: wage balance, upline, active-user count and a list of network members,
 * all from the same getNetwork endpoint. onCreateView makes two calls: setData fills the three
 * text views once, and getListHere fills the list and drives the progress bar. Swipe-to-refresh
 * reruns only getListHere. A banner and a self-showing interstitial are created with the view and
 * released in onDestroyView.
 */
package com.braberio.paywage.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.accountkit.internal.AccountKitController;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.braberio.paywage.Adapter.MyNetworkAdapter;
import com.braberio.paywage.Model.MyNetworkDetail;
import com.braberio.paywage.Model.MyNetworkModel;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class My_Network_Fragment extends Fragment {
    public static final String TAG = "MyNetwork";
    RecyclerView recyclerView;
    List<MyNetworkModel> myNetworkModels;

    /**
     * Replaced by getListHere on every call; the adapter holds this list.
     */
    ArrayList<MyNetworkDetail> myNetworkDetails;


    SharedPreferences preferences;
    TextView wageBalancec;
    TextView uplineText;
    TextView activeUsers;
    CircleProgressBar progressBar;
    /**
     * Re-read from the "payw" preferences before each request.
     */
    String userId;
    SwipeRefreshLayout swipeRefreshLayout;
    private AdView adView;
    InterstitialAd mFacebookInterstitialAd;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_my_network, container, false);
        swipeRefreshLayout = v.findViewById(R.id.swiperefresh);
        progressBar = v.findViewById(R.id.progressbar_mynetwork);
        getActivity().setTitle("My Network");
        preferences = getActivity().getSharedPreferences("payw", Context.MODE_PRIVATE);
        recyclerView = v.findViewById(R.id.myNetwork_recycleView);
        wageBalancec = v.findViewById(R.id.textView6);
        uplineText =  v.findViewById(R.id.textView24);
        activeUsers =  v.findViewById(R.id.textView9);

        // Needs preferences, set a few lines above; it runs asynchronously and fills the text
        // views when its reply arrives.
        setData();

        // Built with the context returned by AccountKitController, not with the activity; the
        // interstitial below uses the activity.
        adView = new AdView(AccountKitController.getApplicationContext(), getResources().getString(R.string.FbBannerId), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) v.findViewById(R.id.linearLayout);
        adContainer.addView(adView);

        adView.loadAd();
        mFacebookInterstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.FbInterId));
        // Sets the listener and loads; the listener shows the interstitial as soon as it loads.
        showFacebookAds();

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getListHere();
                        // Runs right after the call is enqueued, so the swipe spinner stops at
                        // once and the progress bar shows the load instead.
                        swipeRefreshLayout.setRefreshing(false);

                    }
                }
        );
        // First load of the list when the view is created.
        getListHere();
        return v;
    }

    @Override
    public void onDestroyView() {
        adView.destroy();
        mFacebookInterstitialAd.destroy();
        super.onDestroyView();
    }


    private void showFacebookAds() {
        mFacebookInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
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
     * Fills balance, upline and active count on code 200; other codes and failures change nothing
     * and show nothing.
     */
    private  void setData(){
        userId = preferences.getString("userid", "");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<MyNetworkModel> call = apiInterface.getNetwork(userId);
        call.enqueue(new Callback<MyNetworkModel>() {
            @Override
            public void onResponse(Call<MyNetworkModel> call, Response<MyNetworkModel> response) {
                if (getActivity() == null) return;
                if (response.body() == null) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(response.body().getSuccess() == 200){
                    wageBalancec.setText(response.body().getWagebalance());
                    uplineText.setText(response.body().getUpline());
                    // Adding "" makes a String, so setText takes the value as text whatever type
                    // getTotalactive returns.
                    activeUsers.setText(response.body().getTotalactive()+"");
                }
            }

            @Override
            public void onFailure(Call<MyNetworkModel> call, Throwable t) {
            }
        });
    }

    /**
     * Shows the progress bar, fetches the network for the stored user id and puts its detail list
     * in the RecyclerView.
     */
    private void getListHere(){
        progressBar.setVisibility(View.VISIBLE);
        preferences = getActivity().getSharedPreferences("payw", Context.MODE_PRIVATE);
        // Fresh lists on every call, and the list cleared when a reply arrives, mean a refresh
        // replaces the shown entries instead of appending duplicates.
        myNetworkModels = new ArrayList<>();
        myNetworkDetails = new ArrayList<>();
        userId = preferences.getString("userid", "");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<MyNetworkModel> call = apiInterface.getNetwork(userId);
        call.enqueue(new Callback<MyNetworkModel>() {
            @Override
            public void onResponse(Call<MyNetworkModel> call, Response<MyNetworkModel> response) {
                if (getActivity() == null) return;
                // Hidden before the null-body check, so any reply that reaches here ends the
                // loading state.
                progressBar.setVisibility(View.GONE);
                if (response.body() == null) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                myNetworkDetails.clear();
                List<MyNetworkDetail> received = response.body().getDetail();
                // A null or empty list leaves the view empty and shows "No Record!!!"; for
                // example, a user with no members sees an empty list and that toast.
                if(received != null && !received.isEmpty()) {
                    myNetworkDetails.addAll(received);
                } else{
                    Toast.makeText(getActivity(), "No Record!!!", Toast.LENGTH_SHORT).show();
                }
                // A new adapter each time, so a refresh shows only the latest reply.
                MyNetworkAdapter myNetworkAdapter = new MyNetworkAdapter(getActivity(), myNetworkDetails);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(myNetworkAdapter);
            }

            @Override
            public void onFailure(Call<MyNetworkModel> call, Throwable t) {
                // After a detach no context is left, so the reply is dropped before the toast and
                // progress bar are touched.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);

            }
        });
    }
}
