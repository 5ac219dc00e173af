/*
 * Shows the signed-in user's wage balance and passbook entries, and gates the withdraw screen
 * behind a password check. onCreateView wires the views, places two banners (one on the page, one
 * in the withdraw dialog) and an interstitial that shows itself once loaded, then fires two
 * asynchronous calls to the same balance endpoint: showBalance fills the balance text and
 * showListHere fills the list. The user id comes from the "payw" preferences, so preferences must
 * be set before either call. The withdraw icon opens a dialog whose button sends the typed
 * password through checkPassword, and success opens WithDraw and finishes the host activity.
 * onRewarded uses the two click flags to reopen that dialog or repeat the check, and onDestroyView
 * releases every ad the view created.
 */
package com.braberio.paywage.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.CubeGrid;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.braberio.paywage.Activites.WithDraw;
import com.braberio.paywage.Adapter.BalanceAdapter;
import com.braberio.paywage.Model.BalanceDetail;
import com.braberio.paywage.Model.BalanceModel;
import com.braberio.paywage.Model.CheckPasswordModel;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as listener of the rewarded video instance obtained in onCreateView; of its callbacks
 * only onRewarded acts, the rest are empty.
 */
public class My_Balance_Fragment extends Fragment implements RewardedVideoAdListener {
    public static final String TAG = "MyBalance";

    RecyclerView passbook;
    ImageView withdraw;
    TextView wageBalanceText;
    SharedPreferences preferences;
    Animation shake;
    SpinKitView spinKitView;
    CubeGrid cudeGrid;
    Dialog dialog;
    EditText passEt;
    List<BalanceModel> balanceModels =new ArrayList<>();

    /**
     * Static, so every instance of this fragment shares it; each request method re-reads it from
     * preferences before use, so a stale value from an older instance is overwritten.
     */
    static String userId;
    /**
     * Backing list handed to every BalanceAdapter; it starts empty and showListHere clears and
     * refills it when a reply arrives.
     */
    List<BalanceDetail> balanceDetails =new ArrayList<>();
    int i = 0;

    private boolean ascending = true;
    private int vads_counter = 0;
    /**
     * Step flags read by onRewarded: a value of 1 is promoted to 2 there, and first_clicked goes
     * to 3 once the dialog has been reopened.
     */
    private int first_clicked=0;
    private int second_clicked=0;


    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Ends up holding the dialog's banner, because it is reassigned in onCreateView; pageAdView
     * keeps the page banner so onDestroyView can release both.
     */
    private AdView facebookadView;
    private AdView pageAdView;
    InterstitialAd mFacebookInterstitialAd;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_my_balance, container, false);

        // Initialises the mobile ads SDK with the app id before the rewarded video instance is
        // obtained further down.
        MobileAds.initialize(getContext() ,
                getResources().getString(R.string.admob_app_id));

        passbook = v.findViewById(R.id.recycler_view);
        withdraw = v.findViewById(R.id.withdraw);
        wageBalanceText = v.findViewById(R.id.textView10);
        spinKitView = v.findViewById(R.id.spin_kit_mybalance);
        // The spinner draws this CubeGrid as its indeterminate animation.
        cudeGrid = new CubeGrid();
        spinKitView.setIndeterminateDrawable(cudeGrid);

        // First banner, placed in the page's own container and loaded right away; pageAdView keeps
        // it, as the field is reused for a second banner below.
        facebookadView = new AdView(getActivity(), getResources().getString(R.string.FbBannerId), AdSize.BANNER_HEIGHT_50);
        pageAdView = facebookadView;
        LinearLayout adContainer = (LinearLayout) v.findViewById(R.id.facebook_bal);
        adContainer.addView(facebookadView);
        facebookadView.loadAd();

        mFacebookInterstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.FbInterId));
        // Sets the listener and starts loading; because onAdLoaded calls show(), the interstitial
        // appears as soon as it loads, once per created view.
        showFacebookAds();

        shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        // Must come before showBalance, which reads preferences without setting it; showListHere
        // sets it again itself.
        preferences = getActivity().getSharedPreferences("payw", Context.MODE_PRIVATE);
        getActivity().setTitle("My Balance");
        // Both calls are asynchronous, so the balance text and list are filled only after
        // onCreateView has returned.
        showListHere();
        showBalance();

        // One dialog per created view; its layout has its own image, banner slot, password field
        // and button, looked up on the dialog, not on v.
        dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.withdraw_popup);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button popBtn = dialog.findViewById(R.id.popup_btn);
        ImageView imageView = dialog.findViewById(R.id.imageView19);
        LinearLayout llayout = dialog.findViewById(R.id.withdraw_Facebook);
        ConstraintLayout cllayout = dialog.findViewById(R.id.constraintLayout13);

        // The rewarded instance reports to this fragment; first_clicked and second_clicked decide
        // what a reward does.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getContext());
        mRewardedVideoAd.setRewardedVideoAdListener(this);



        // A second banner for the dialog; assigning it to facebookadView is why pageAdView was
        // kept above.
        facebookadView = new AdView(getActivity(), getResources().getString(R.string.FbBannerId), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer2 = (LinearLayout) dialog.findViewById(R.id.withdraw_Facebook);
        adContainer2.addView(facebookadView);





        final String imagee = preferences.getString("image", "");
        // The default for a missing "image" key is an empty string, which falls to the bundled
        // user icon; any other value is loaded by Glide as the picture source.
        if (!imagee.equals(null) && !imagee.equals("")) {
            Glide.with(getActivity())
                    .load(imagee)
                    .into(imageView);
        } else {
            Glide.with(getActivity()).load(R.drawable.ic_user).into(imageView);
        }

        // Loaded only after being added to the dialog's container.
        facebookadView.loadAd();

        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();

                // The click listener is set again each time the dialog opens; the newer one
                // replaces the old, so one tap makes one check.
                popBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Looked up on each tap so checkPassword always reads the dialog's
                            // current field.
                            passEt = dialog.findViewById(R.id.passEtId);
                            checkPassword();
                        }
                    });


            }
        });
        // Shows the list as it stands (empty at first); showListHere swaps in a new adapter when
        // its reply arrives.
        passbook.setLayoutManager(new LinearLayoutManager(getContext()));
        BalanceAdapter balanceAdapter = new BalanceAdapter(getContext(), balanceDetails);
        passbook.setAdapter(balanceAdapter);
        return v;
    }

    /**
     * Sets the interstitial's listener first and loads last, so onAdLoaded is in place when the
     * load finishes.
     */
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
     * Requests a rewarded video with the reward unit id; results reach the RewardedVideoAdListener
     * methods of this fragment.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getResources().getString(R.string.admob_reward_id),
                    new AdRequest.Builder().build());



    }



    /**
     * Gets the balance for the stored user id and puts the server's wage balance text on screen,
     * or shows the server's message.
     */
    private void showBalance() {
        userId = preferences.getString("userid", "");
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<BalanceModel> call = apiInterface.balance(userId);
            call.enqueue(new Callback<BalanceModel>() {
                @Override
                public void onResponse(Call<BalanceModel> call, Response<BalanceModel> response) {
                    // A reply can arrive after the fragment is detached; without an activity there
                    // is no context for toasts, so it is dropped.
                    if (getActivity() == null) return;
                    if (response.body() == null) {
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Success is the code 200 inside the body, apart from the HTTP status; any
                    // other code shows the body's message.
                    if (response.body().getSuccess() == 200) {
                        wageBalanceText.setText(response.body().getWegebalance());
                    } else
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<BalanceModel> call, Throwable t) {
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

    }

    /**
     * Same balance endpoint as showBalance, but uses the reply's detail list to fill the passbook.
     */
    private void showListHere() {
        preferences = getActivity().getSharedPreferences("payw", Context.MODE_PRIVATE);
        userId = preferences.getString("userid", "");
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<BalanceModel> call = apiInterface.balance(userId);
        call.enqueue(new Callback<BalanceModel>() {
            @Override
            public void onResponse(Call<BalanceModel> call, Response<BalanceModel> response) {
                if (getActivity() == null) return;
                if (response.body() == null) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The field list is cleared first, so a recreated view shows each entry once.
                balanceDetails.clear();
                List<BalanceDetail> received = response.body().getDetail();
                // A null or empty detail list leaves the list empty and shows a toast; for
                // example, zero entries gives an empty passbook plus "No Record!!!".
                if(received != null && !received.isEmpty()) {
                    balanceDetails.addAll(received);
                }else {
                    Toast.makeText(getActivity(), "No Record!!!", Toast.LENGTH_SHORT).show();
                }
                // A new adapter over the same list, with layout manager and animator set again, so
                // the rows reflect the refilled list.
                BalanceAdapter balanceAdapter = new BalanceAdapter(getActivity(), balanceDetails);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                passbook.setLayoutManager(linearLayoutManager);
                passbook.setItemAnimator(new DefaultItemAnimator());
                passbook.setAdapter(balanceAdapter);
            }

            @Override
            public void onFailure(Call<BalanceModel> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Checks the dialog's password for the stored user id; an entry that is blank after trimming
     * marks the field and shakes it, with no request sent.
     */
    private void checkPassword() {
        userId = preferences.getString("userid", "");
        String password = passEt.getText().toString().trim();
        if (password.isEmpty()) {
            passEt.setError("Field cant be empty");
            passEt.startAnimation(shake);
        } else {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<CheckPasswordModel> call = apiInterface.checkPassword(userId, password);
            call.enqueue(new Callback<CheckPasswordModel>() {
                @Override
                public void onResponse(Call<CheckPasswordModel> call, Response<CheckPasswordModel> response) {
                    if (getActivity() == null) return;
                    if (response.body() == null) {
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // On code 200 the WithDraw activity starts, the host activity finishes and the
                    // dialog closes; any other code toasts the server's message and leaves the
                    // dialog open.
                    if (response.body().getSuccess() == 200) {
                        Intent intent = new Intent(getActivity(), WithDraw.class);
                        startActivity(intent);
                        getActivity().finish();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CheckPasswordModel> call, Throwable t) {
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        // Releases the page banner, the dialog banner and the interstitial before the view is torn
        // down.
        pageAdView.destroy();
        facebookadView.destroy();
        mFacebookInterstitialAd.destroy();
        super.onDestroyView();
    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    /**
     * Trace: first_clicked 1 and second_clicked 0 become 2 and 0, so the dialog opens and
     * first_clicked becomes 3, so a later reward does not reopen it. With both at 1, both become
     * 2, the first test fails, and checkPassword runs again.
     */
    @Override
    public void onRewarded(RewardItem reward) {

        if(second_clicked == 1)
            second_clicked = 2;
        if(first_clicked == 1)
            first_clicked = 2;

        if(first_clicked == 2 && second_clicked < 2) {
                dialog.show();
                first_clicked ++;


        } else if (second_clicked == 2) {
                checkPassword();

        }

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
