/*
 * Runs a withdrawal screen that offers three payout routes, "paytm", "phonepay" and "bank". Each
 * route opens a popup whose inputs are checked against a per-route minimum, the cached wage
 * balance and an active-user count before a Retrofit withdrawal request is sent. onCreate reads
 * saved preferences, loads banner, interstitial and rewarded ads, and starts get_level, which
 * fills active_user asynchronously. A click sets the static statusStr, dialog_pay builds the
 * matching popup, and its submit button binds the EditText fields and calls getdatahere, which
 * validates and then calls withdraw. The steps hand data to each other through shared fields
 * rather than parameters, so the order of these calls matters.
 */
package com.braberio.paywage.Activites;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.braberio.paywage.Model.MyNetworkDetail;
import com.braberio.paywage.Model.MyNetworkModel;
import com.braberio.paywage.Model.WithdrawlModel;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as its own rewarded-video listener, so the AdMob rewarded callbacks further down are
 * methods of this activity.
 */
public class WithDraw extends AppCompatActivity implements RewardedVideoAdListener {

    private AdView ad_first,ad_sec;
    public static final String TAG = "Advertise";
    /**
     * Tappable containers, one per payout route; their click listeners in onCreate choose the
     * value of statusStr.
     */
    ConstraintLayout paytm,phone_pe,bank;
    EditText mobileEt,amountWithdraw;
    EditText holderNameEt,accntNumEt,ifscEt,bankNameEt;
    TextView wageBalance_withdraw;
    /**
     * Raw balance string from preferences; it is parsed into currentWageBalanceValue only when it
     * is not empty.
     */
    String currentWageBalance;
    Animation shake;
    InterstitialAd mFacebookInterstitialAd;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Created once in onCreate and reused, so reopening a route calls setContentView again on the
     * same Dialog instead of building a new one.
     */
    Dialog dialog_paytm,dialog_pe,dialog_bank;
    /**
     * Mobile numbers saved by an earlier successful withdrawal; when present, the popup pre-fills
     * its mobile field with the number and disables it.
     */
    String w_paytm_no, w_phonepay_no;
    private AdView mAdView_paytm, mAdView_phonePe, mAdView_bank;
    /**
     * Holds 0 until get_level receives a successful response, so every route's "minimum 3 Active
     * user" check rejects a submit made before then.
     */
    private int active_user = 0;
    com.facebook.ads.AdView fbAdsBanner,fbAdsBanner_sec;
    String withdrawNumber;
    // Admob Rewarded VideoAD
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Static, so these values are shared by every instance of the activity and outlive it;
     * getdatahere writes them and withdraw sends whatever they hold, including values left over
     * from an earlier route.
     */
    static String userIdStr = "",amountStr,statusStr,accntNumStr,accntHolderStr,ifscStr,bankNameStr, mobStr;
    /**
     * The balance defaults to 0f when no balance is saved, so every comparison against it then
     * reports "Insufficient WageBalance".
     */
    Float amountValue, currentWageBalanceValue = 0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        paytm = findViewById(R.id.cons_paytm);
        phone_pe = findViewById(R.id.cons_phone_pe);
        bank = findViewById(R.id.cons_bank);
        wageBalance_withdraw = findViewById(R.id.textView47);

        // All values used on this screen come from the private "payw" preferences file, and
        // withdraw writes saved mobile numbers back to the same file.
        preferences = getSharedPreferences("payw", Context.MODE_PRIVATE);
        userIdStr = preferences.getString("userid","");
        currentWageBalance = preferences.getString("wageBalance","");
        w_paytm_no = preferences.getString("paytm_no", "");
        w_phonepay_no = preferences.getString("phonepay_no", "");
        // facebook interstitial
        mFacebookInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.FbInterId));
        // Sets the listener and starts loading; the listener shows the interstitial as soon as it
        // loads, so it can appear over this screen without any user action.
        showFacebookAds();



        //facebook banner
        fbAdsBanner = new com.facebook.ads.AdView(this, getResources().getString(R.string.FbBannerId), AdSize.BANNER_HEIGHT_50);
        fbAdsBanner_sec = new com.facebook.ads.AdView(this, getResources().getString(R.string.FbBannerId), AdSize.BANNER_HEIGHT_50);
        fbAdsBanner.loadAd();
        fbAdsBanner_sec.loadAd();
        ad_first = findViewById(R.id.fbAds_with_first);
        ad_sec = findViewById(R.id.fbAds_with_sec);
        // One request object is reused for both banner views, since it is only read by loadAd.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        ad_first.loadAd(adRequest);
        ad_sec.loadAd(adRequest);

        //admob interstitial
        MobileAds.initialize(this,getResources().getString(R.string.admob_app_id));

        // Parses only when a value was saved; a non-numeric string here would make Float.valueOf
        // throw NumberFormatException and end onCreate early.
        if (!currentWageBalance.equals("")){
            currentWageBalanceValue = Float.valueOf(currentWageBalance);
        }

        // The label shows UserDetails.wageBalance while validation uses the balance from
        // preferences, so the two can differ if they are not kept in step.
        wageBalance_withdraw.setText(UserDetails.wageBalance);
        // The Dialogs are created here but filled only in dialog_pay, once the user picks a route.
        dialog_paytm = new Dialog(this);
        dialog_pe = new Dialog(this);
        dialog_bank = new Dialog(this);
        //admob rewarded video
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        // get my network (active user count)
        get_level();
        // Paytm and PhonePe requests are allowed only on weekdays; on Saturday or Sunday the
        // off-day notice is shown and statusStr is left unchanged.
        paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_day() == false) {
                    show_offday_window();
                }else {
                    statusStr = "paytm";
                    dialog_pay();
                }
            }
        });

        phone_pe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check_day()) {
                    statusStr = "phonepay";
                    dialog_pay();
                }else {
                    show_offday_window();
                }
            }
        });

        // The bank route skips check_day, so it opens on any day of the week.
        bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusStr = "bank";
                dialog_pay();
            }
        });
    }

    /**
     * Creates a fresh AdMob interstitial on each call and shows it from onAdLoaded, so it appears
     * as soon as loading ends.
     */
    private void showGoogleAds(){
        Handler handler = new Handler();
        // A zero delay still defers the work to a later pass of the main thread's message queue,
        // after the current call returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(WithDraw.this);
                mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                        .build();
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        mInterstitialAd.show();
                    }
                });
            }
        },0);
    }

    /**
     * Sends every withdrawal field at once; a route that does not use some of them passes whatever
     * the static fields currently hold, null if they were never set.
     */
    private void withdraw(){
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The argument order must match the ApiInterface.withdrawl declaration, since all eight
        // values are strings and a swap would not cause a compile error.
        Call<WithdrawlModel> call = apiInterface.withdrawl(userIdStr,amountStr,statusStr,mobStr,bankNameStr,accntNumStr,accntHolderStr,ifscStr);
        call.enqueue(new Callback<WithdrawlModel>() {
            @Override
            public void onResponse(Call<WithdrawlModel> call, Response<WithdrawlModel> response) {
                // A null body covers both a non-2xx HTTP status and a body that could not be
                // converted, so both cases show the same generic message.
                if (response.body() == null) {
                    Toast.makeText(WithDraw.this,"Something went wrong",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Code 200 means the request was accepted; the mobile number the server echoes
                // back is saved under the route's key, so the next popup pre-fills and locks it.
                if (response.body().getSuccess() == 200){
                    //Save Mobile Details
                    if (response.body().getDetail().getStatus().equals("paytm")) {
                        preferences.edit().putString("paytm_no", response.body().getDetail().getMobile()).apply();
                    }
                    if (response.body().getDetail().getStatus().equals("phonepay")) {
                        preferences.edit().putString("phonepay_no", response.body().getDetail().getMobile()).apply();
                    }
                    Toast.makeText(WithDraw.this,"Successfully Requested",Toast.LENGTH_SHORT).show();
                    // Moves to Navigation without calling finish(), so this activity stays on the
                    // back stack.
                    startActivity(new Intent(getApplicationContext(),Navigation.class));

               }else if (response.body().getSuccess() == 202){
                    Toast.makeText(WithDraw.this,response.body().getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<WithdrawlModel> call, Throwable t) {
                Toast.makeText(WithDraw.this,t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Validates the fields bound by the submit listener for the current statusStr, then calls
     * withdraw only when every check passes; each failure marks one field or shows one alert and
     * returns.
     */
    private void getdatahere() {
        // initialize user id from prefrences
        userIdStr = preferences.getString("userid","");
        // read and validate the amount and payment details
        amountStr = amountWithdraw.getText().toString().trim();
        // amountValue is updated only for a non-empty amount, so an empty field keeps the previous
        // parse, or null on the first try.
        if (!amountStr.isEmpty() && amountStr != ""){
            amountValue = Float.parseFloat(amountStr);
        }
        // Runs the bank branch; any statusStr other than "bank" or "paytm" falls into the last
        // branch, which applies the PhonePe rules.
        if (statusStr.equals("bank")){

            accntNumStr = accntNumEt.getText().toString().trim();
            accntHolderStr = holderNameEt.getText().toString().trim();
            ifscStr = ifscEt.getText().toString().trim();
            bankNameStr = bankNameEt.getText().toString().trim();

            if (accntHolderStr != null && accntHolderStr.isEmpty()){
                holderNameEt.setError("Field can't be empty");
                holderNameEt.startAnimation(shake);
            }else if (active_user < 3 ){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("You need minimum 3 Active user in your first level to complet your payment request, Thanks");
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }else if (accntNumStr != null && accntNumStr.isEmpty()){
                accntNumEt.setError("Field can't be empty");
                accntNumEt.startAnimation(shake);
            }else if (accntNumStr.length() > 18 || accntNumEt.length() < 9){
                accntNumEt.setError("Invalid Account Number");
                accntNumEt.startAnimation(shake);
            }else if (ifscStr != null && ifscStr.isEmpty()){
                ifscEt.setError("Field can't be empty");
                ifscEt.startAnimation(shake);
            }else if (ifscStr.length() > 11 || ifscStr.length() < 11){
                ifscEt.setError("Invalid Ifsc code");
                ifscEt.startAnimation(shake);
            }else if (amountStr.isEmpty()){
                amountWithdraw.setError("Field can't be empty");
                amountWithdraw.startAnimation(shake);
            }else if (bankNameStr != null && bankNameStr.isEmpty()){
                bankNameEt.setError("Field can't be empty");
                bankNameEt.startAnimation(shake);
            }else if (amountValue < 500){
                amountWithdraw.setError("Minimum Amount to be Withdraw is 500");
                amountWithdraw.startAnimation(shake);
            }else if (amountValue >= currentWageBalanceValue){
                amountWithdraw.setError("Insufficient WageBalance ");
                amountWithdraw.startAnimation(shake);
            }else {
                withdraw();
            }
        }else if (statusStr.equals("paytm")){
            mobStr = mobileEt.getText().toString().trim();
            // Only the length is checked, with a minimum of 10 characters, so longer input or
            // non-digits still pass.
            if (mobStr.length() < 10){
                mobileEt.setError("Incorrect Mobile Number");
                mobileEt.startAnimation(shake);
            }else if (amountStr.isEmpty()){
                amountWithdraw.setError("Field can't be empty");
                amountWithdraw.startAnimation(shake);
            }else if (active_user < 3 ){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("You need minimum 3 Active user in your first level to complet your payment request, Thanks");
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }else if (amountValue < 50){
                amountWithdraw.setError("Minimum 50 required");
                amountWithdraw.startAnimation(shake);
            }else if (amountValue > currentWageBalanceValue){
                amountWithdraw.setError("Insufficient WageBalance ");
                amountWithdraw.startAnimation(shake);
            }else {
                withdraw();
            }
        }else {
            mobStr = mobileEt.getText().toString().trim();
            if (mobStr.length() < 10){
                mobileEt.setError("Incorrect Mobile Number");
                mobileEt.startAnimation(shake);
            }else if (active_user < 3 ){
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("You need minimum 3 Active user in your first level to complet your payment request, Thanks");
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }else if (amountStr.isEmpty()){
                amountWithdraw.setError("Field can't be empty");
                amountWithdraw.startAnimation(shake);
            }else if (amountValue < 150){
                amountWithdraw.setError("Minimum 150 required");
                amountWithdraw.startAnimation(shake);
            }else if (amountValue >= currentWageBalanceValue){
                amountWithdraw.setError("Insufficient WageBalance");
                amountWithdraw.startAnimation(shake);
            }else {
                withdraw();
            }
        }
    }

    /**
     * Always returns to Navigation and closes this screen, whatever activity was below it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), Navigation.class));
        finish();
    }

    /**
     * Releases both Facebook views, the Facebook interstitial and the two AdMob banners before the
     * superclass teardown; the popup banners are not released here.
     */
    @Override
    protected void onDestroy() {
        mFacebookInterstitialAd.destroy();
        fbAdsBanner.destroy();
        fbAdsBanner_sec.destroy();
        ad_first.destroy();
        ad_sec.destroy();
        super.onDestroy();
    }

    // Admob Reward AD
    // Rewarded Video AD
    private void loadRewardedVideoAd() {
        // Requires that mRewardedVideoAd was already created in onCreate; the ad is only loaded
        // and never shown by this class.
        mRewardedVideoAd.loadAd(getResources().getString(R.string.admob_reward_id),(new AdRequest.Builder()).build());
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

    /**
     * Reloading on close keeps a rewarded ad ready for the next showing.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Fetches the user's network and stores the active-user count of the first entry in the detail
     * list; it reads the static userIdStr, so it must run after onCreate sets that field.
     */
    public void get_level() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<MyNetworkModel> call = apiService.getNetwork(userIdStr);
        call.enqueue(new Callback<MyNetworkModel>() {
            @Override
            public void onResponse(Call<MyNetworkModel> call, Response<MyNetworkModel> response) {
                if (response.body() == null) {
                    Toast.makeText(WithDraw.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The empty-list guard keeps get(0) from throwing; when the list is empty or the
                // code is not 200, active_user stays 0.
                if (response.body().getSuccess() == 200 && !response.body().getDetail().isEmpty()) {
                    MyNetworkDetail detail = response.body().getDetail().get(0);
                    active_user = detail.getActiveuser();
                }
            }

            @Override
            public void onFailure(Call<MyNetworkModel> call, Throwable t) {
                Toast.makeText(WithDraw.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Paytm, PhonePe and bank payment popups
    public void dialog_pay() {
        // Paytm and PhonePe first show a notice that the entered mobile number will be stored, and
        // the popup opens only after OK.
        if (statusStr.equals("paytm")) {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Attention!!")
                    .setMessage("Mobile No. that you are going to enter will be saved and can't be changed in future.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The content is set again each time OK is pressed, so the EditText
                            // and button below come from a freshly inflated layout.
                            dialog_paytm.setContentView(R.layout.paytm_popup);
                            dialog_paytm.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            Button submit = dialog_paytm.findViewById(R.id.submit_paytm);

                            EditText mob = dialog_paytm.findViewById(R.id.editText);
                            // When a number was saved, it is filled in and the field is disabled,
                            // so withdraw sends the saved number.
                            if (!w_paytm_no.equals("") && !w_paytm_no.isEmpty()) {
                                mob.setText(w_paytm_no);
                                mob.setEnabled(false);
                            }
                            //add adview
                            mAdView_paytm = dialog_paytm.findViewById(R.id.paytm_ads);
                            AdRequest adRequest1 = new AdRequest.Builder().build();
                            mAdView_paytm.loadAd(adRequest1);

                            // The fields are bound at submit time from the dialog's current
                            // layout, because getdatahere reads mobileEt and amountWithdraw rather
                            // than taking parameters.
                            submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mobileEt = dialog_paytm.findViewById(R.id.editText);
                                    amountWithdraw = dialog_paytm.findViewById(R.id.editText6);
                                    getdatahere();
                                }
                            });
                            dialog_paytm.show();
                        }
                    })
                    .setNegativeButton("Go Back", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens Navigation without finishing this activity.
                            startActivity(new Intent(WithDraw.this,Navigation.class));
                        }
                    })
                    .show();

        } else if (statusStr.equals("phonepay")) {
            // Same flow as Paytm, using the PhonePe layout, the saved phonepay_no and the amount
            // field editText7.
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Attention!!")
                    .setMessage("Mobile No. that you are going to enter will be saved and can't be changed in future.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog_pe.setContentView(R.layout.phone_pe_popup);
                            dialog_pe.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            Button submit = dialog_pe.findViewById(R.id.submit_pe);
                            EditText mob = dialog_pe.findViewById(R.id.editText);
                            // Pre-fills and locks the PhonePe number saved by an earlier
                            // successful request.
                            if (!w_phonepay_no.equals("") && !w_phonepay_no.isEmpty()) {
                                mob.setText(w_phonepay_no);
                                mob.setEnabled(false);
                            }
                            //add adview
                            mAdView_phonePe = dialog_pe.findViewById(R.id.phone_ads);
                            AdRequest adRequest1 = new AdRequest.Builder().build();
                            mAdView_phonePe.loadAd(adRequest1);

                            submit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reuses the same mobileEt and amountWithdraw fields as Paytm,
                                    // so the last submitted dialog decides which inputs
                                    // getdatahere reads.
                                    mobileEt = dialog_pe.findViewById(R.id.editText);
                                    amountWithdraw = dialog_pe.findViewById(R.id.editText7);
                                    getdatahere();
                                }
                            });
                            dialog_pe.show();
                        }
                    })
                    .setNegativeButton("Go Back", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(WithDraw.this, Navigation.class));
                        }
                    })
                    .show();

        } else if (statusStr.equals("bank")) {
            // The bank popup opens straight away, with no warning dialog and no saved details to
            // pre-fill.
            dialog_bank.setContentView(R.layout.bank_popup);
            dialog_bank.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button submit = dialog_bank.findViewById(R.id.submit_bank);
            //add adview
            mAdView_bank = dialog_bank.findViewById(R.id.bank_ads);
            AdRequest adRequest1 = new AdRequest.Builder().build();
            mAdView_bank.loadAd(adRequest1);

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All five bank fields are bound before validation, because the bank branch of
                    // getdatahere reads each of them.
                    holderNameEt = dialog_bank.findViewById(R.id.editText);
                    accntNumEt = dialog_bank.findViewById(R.id.editText5);
                    ifscEt = dialog_bank.findViewById(R.id.editText2);
                    bankNameEt = dialog_bank.findViewById(R.id.editText3);
                    amountWithdraw = dialog_bank.findViewById(R.id.editText4);
                    getdatahere();
                }
            });
            dialog_bank.show();
        }
    }


    // Facebook ads
    private void showFacebookAds(){
        // Every callback only logs, except onAdLoaded, which shows the ad at once.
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

            // The ad is shown as soon as it loads, with no check that this activity is still in
            // the foreground.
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
        // load the ad
        mFacebookInterstitialAd.loadAd();
    }
    /**
     * Shown when check_day returns false; OK only closes the alert and changes no state.
     */
    private void show_offday_window() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Attention!!")
                .setMessage(" No any payment request would be valid on Saturday and Sunday. So we request you to apply it from Monday-Friday.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Returns true Monday to Friday by the device's default calendar and time zone; for example,
     * on a Wednesday DAY_OF_WEEK is neither SATURDAY nor SUNDAY, so the check passes.
     */
    private boolean check_day() {
        boolean check = false;
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        Log.d("day ", "" + day);
        // Both weekend days must be excluded by name, since the numbers Calendar uses for them are
        // not next to each other.
        if (day != Calendar.SATURDAY && day != Calendar.SUNDAY) {
            check = true;
        }
        return check;
    }

}
