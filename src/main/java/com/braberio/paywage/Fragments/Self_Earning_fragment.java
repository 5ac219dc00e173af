/*
 * Builds the "Self Earning" screen: it shows five banner ads and an interstitial that appears as
 * soon as it loads, and it keeps a rewarded video preloaded. Each time the fragment resumes,
 * getDetail fetches the user's earnings and fills the amount fields, including the wallet total.
 * Tapping the wallet area sends a withdrawal for that whole total once it reaches 200, then
 * fetches the earnings again. The task tiles store a key in str_selfEarn, and Visit_Call turns
 * that key into an activity launch. userIdStr is read from preferences in onCreateView and is then
 * shared by both network calls.
 */
package com.braberio.paywage.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.braberio.paywage.Activites.Install_And_Earn;
import com.braberio.paywage.Activites.VisitClass;
import com.braberio.paywage.Model.SpinWithdrawModel;
import com.braberio.paywage.Model.UserSelfEarnModel;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own rewarded video listener (registered in onCreateView), so the reward,
 * close and load callbacks below arrive here.
 */
public class Self_Earning_fragment extends Fragment implements RewardedVideoAdListener {
    ConstraintLayout spin,
            scratchCard_selfearn,
            spin_card,
            visit_web_selfearn,
            cons_install,
            visit,
            install,
            channel;

    /**
     * Holds the key of the last tile tapped and is null until one is tapped. Visit_Call reads it,
     * and onRewarded reuses it, so a reward routes to whichever tile was tapped last.
     */
    String str_selfEarn;

    private TextView scrach_amount,
            visit_website,
            install_earn,
            youtube_earn,
            t_wallet_amount;
    private View withdral_points;

    private SharedPreferences preferences;
    private RewardedVideoAd mRewardedVideoAd;
    public static final String TAG = "Advertise";
    /**
     * The banners are kept as fields only so that onDestroyView can destroy each one when the view
     * hierarchy goes away.
     */
    private AdView adView1, adView2, adView3, adView4, adView5;
    InterstitialAd mFacebookInterstitialAd;
    String userIdStr;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().setTitle("Self Earning");
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_self_earning, container, false);

        // All five banners use the same placement id from resources and take the application
        // context from AccountKitController rather than the activity. Each is attached to its own
        // LinearLayout slot before loading.
        adView1 = new com.facebook.ads.AdView(AccountKitController.getApplicationContext(), getResources().getString(R.string.FbBannerId), AdSize.BANNER_HEIGHT_50);
        LinearLayout ll = v.findViewById(R.id.fbAds_with_first);
        ll.addView(adView1);
        adView1.loadAd();

        adView2 = new com.facebook.ads.AdView(AccountKitController.getApplicationContext(), getResources().getString(R.string.FbBannerId), AdSize.BANNER_HEIGHT_50);
        LinearLayout ll2 = v.findViewById(R.id.fbAds_with_sec);
        ll2.addView(adView2);
        adView2.loadAd();

        adView3 = new com.facebook.ads.AdView(AccountKitController.getApplicationContext(), getResources().getString(R.string.FbBannerId), AdSize.BANNER_HEIGHT_50);
        LinearLayout ll3 = v.findViewById(R.id.fbAds_with_third);
        ll3.addView(adView3);
        adView3.loadAd();

        adView4 = new com.facebook.ads.AdView(AccountKitController.getApplicationContext(), getResources().getString(R.string.FbBannerId), AdSize.BANNER_HEIGHT_50);
        LinearLayout ll4 = v.findViewById(R.id.fbAds_with_four);
        ll4.addView(adView4);
        adView4.loadAd();

        adView5 = new com.facebook.ads.AdView(AccountKitController.getApplicationContext(), getResources().getString(R.string.FbBannerId), AdSize.BANNER_HEIGHT_50);
        LinearLayout ll5 = v.findViewById(R.id.fbAds_with_five);
        ll5.addView(adView5);
        adView5.loadAd();

        // The user id comes from the "payw" preferences with an empty-string default. It is passed
        // unchanged to both the detail and the withdrawal calls.
        preferences = getActivity().getSharedPreferences("payw", Context.MODE_PRIVATE);
        userIdStr = preferences.getString("userid", "");
        withdral_points = v.findViewById(R.id.linearLayout4);
        withdral_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check reads the displayed total, so it relies on getDetail having filled it.
                // For example, "200" passes (200 > 199) and starts a withdrawal, while "199" shows
                // the minimum-points alert instead.
                if (Integer.parseInt(t_wallet_amount.getText().toString()) > 199) {
                    withdral_points();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Alert");
                    builder.setIcon(R.drawable.paywage_logoo);
                    builder.setMessage("You need minimum 200 points to redeem\n Thanks");
                    builder.setPositiveButton("OK",null);
                    builder.show();

                }

            }
        });

        // Initialisation comes before the rewarded instance is fetched and loaded below, and
        // loadRewardedVideoAd needs mRewardedVideoAd to be set first.
        MobileAds.initialize(getContext(), getResources().getString(R.string.admob_app_id));

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getContext());
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        visit = v.findViewById(R.id.visit_web_selfearn);
        install = v.findViewById(R.id.cons_install);
        channel = v.findViewById(R.id.cons_channel);
        spin = v.findViewById(R.id.spin_card);
        scratchCard_selfearn = v.findViewById(R.id.scratchCard_selfearn);
        spin_card = v.findViewById(R.id.spin_card);
        visit_web_selfearn = v.findViewById(R.id.visit_web_selfearn);
        cons_install = v.findViewById(R.id.cons_install);

        loadRewardedVideoAd();

        scrach_amount = v.findViewById(R.id.textView90);
        visit_website = v.findViewById(R.id.textView91);
        install_earn = v.findViewById(R.id.textView92);
        youtube_earn = v.findViewById(R.id.textView93);
        t_wallet_amount = v.findViewById(R.id.textView95);


        // Instantiate an InterstitialAd object.
        mFacebookInterstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.FbInterId));

        showFacebookAds();

        // The spin tile swaps the navigation container over to Self_Earning_Spin without adding to
        // the back stack, so Back does not return to this screen.
        spin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFargment(new Self_Earning_Spin(), false);
            }
        });

        visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_selfEarn = "visitWeb";
                Visit_Call();
            }
        });
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_selfEarn = "install";
                Visit_Call();
            }
        });
        channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_selfEarn = "channel";
                Visit_Call();
            }
        });

        // The scratch card tile sets the same "channel" key, so it opens the same VisitClass
        // "watch youtube" screen as the channel tile.
        scratchCard_selfearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_selfEarn = "channel";
                Visit_Call();
            }
        });

        return v;
    }

    /**
     * Replaces whatever fragment is in frame_containt_navigation. The fragment is added to the
     * back stack only when addingToBackstack is true.
     */
    private void loadFargment(Fragment fragment, boolean addingToBackstack) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.frame_containt_navigation, fragment);
        if (addingToBackstack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * Because the listener calls show() inside onAdLoaded, the interstitial appears on its own
     * every time the view is created and the load succeeds. The other callbacks only write to the
     * log.
     */
    private void showFacebookAds() {
        InterstitialAdListener adListener = new InterstitialAdListener() {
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
        };


        // load the ad
        mFacebookInterstitialAd.setAdListener(adListener);
        mFacebookInterstitialAd.loadAd();

    }

    /**
     * Maps the stored key to a screen: "visitWeb" and "channel" both open VisitClass and differ
     * only in the "from" extra, while "install" opens Install_And_Earn. Any other non-null key is
     * shown as a toast.
     */
    private void Visit_Call() {
        if (str_selfEarn.equals("visitWeb")) {
            startActivity(new Intent(getActivity(), VisitClass.class).putExtra("from", "visit website"));
        } else if (str_selfEarn.equals("install")) {
            startActivity(new Intent(getActivity(), Install_And_Earn.class));
        } else if (str_selfEarn.equals("channel")) {
            startActivity(new Intent(getActivity(), VisitClass.class).putExtra("from", "watch youtube"));
        } else {
            Toast.makeText(getActivity(), str_selfEarn, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * A rewarded ad is reloaded after each close, so another ad is requested for the next view.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();

    }

    /**
     * The reward is paid out by running the same routing as a tile tap, using the key left in
     * str_selfEarn.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        Visit_Call();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * The rewarded ad unit id comes from resources. Each call requests a fresh ad with a default
     * AdRequest.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getResources().getString(R.string.admob_reward_id),
                new AdRequest.Builder().build());
    }

    /**
     * The request runs asynchronously through Retrofit. The views are updated only when a body is
     * present and its success code is 200; any other response leaves the previous values on
     * screen.
     */
    public void getDetail() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<UserSelfEarnModel> call = apiService.getSelfEarnDetail(userIdStr);
        call.enqueue(new Callback<UserSelfEarnModel>() {
            @Override
            public void onResponse(Call<UserSelfEarnModel> call, Response<UserSelfEarnModel> response) {
                // An unsuccessful HTTP response has no body
                if (response.body() != null && response.body().getSuccess() == 200) {
                    scrach_amount.setText(response.body().getDetail().getCard());
                    install_earn.setText(response.body().getDetail().getInstallandearn());
                    visit_website.setText(response.body().getDetail().getWebsite());
                    youtube_earn.setText(response.body().getDetail().getYoutube());
                    // The total is concatenated with an empty string so that setText receives its
                    // text form, which the withdrawal code later reads back as the amount.
                    t_wallet_amount.setText("" + response.body().getDetail().getTotal());


                }

            }

            @Override
            public void onFailure(Call<UserSelfEarnModel> call, Throwable t) {
                // The toast needs the fragment to still be attached, so the callback returns early
                // once it has been detached.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Fetching on every resume means returning from the task activities launched by Visit_Call
     * shows the updated amounts.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDetail();

    }

    /**
     * The amount sent is the whole displayed wallet total, passed as text, so a withdrawal always
     * requests everything shown.
     */
    private void withdral_points() {
        String amount = t_wallet_amount.getText().toString();
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<SpinWithdrawModel> call = apiService.earningWithdrawl(userIdStr, amount);
        call.enqueue(new Callback<SpinWithdrawModel>() {
            @Override
            public void onResponse(Call<SpinWithdrawModel> call, Response<SpinWithdrawModel> response) {
                // The response can arrive after the fragment has left its activity; returning
                // early avoids building a toast without a context.
                if (getActivity() == null) {
                    return;
                }
                // An unsuccessful HTTP response has no body
                if (response.body() != null && response.body().getSuccess() == 200) {
                    Toast.makeText(getContext(), "Successfuly Withdrawl", Toast.LENGTH_SHORT).show();
                    // A successful withdrawal triggers a new getDetail so that the wallet total on
                    // screen reflects the server's new balance.
                    getDetail();
                } else {
                    // The server's message is shown when a body exists; a response without a body
                    // falls back to the generic text.
                    Toast.makeText(getContext(), response.body() != null ? response.body().getMessage() : "Something went wrong", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<SpinWithdrawModel> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The banner and interstitial objects were created with this view, so they are destroyed
     * together with it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adView1.destroy();
        adView2.destroy();
        adView3.destroy();
        adView4.destroy();
        adView5.destroy();
        mFacebookInterstitialAd.destroy();
    }
}
