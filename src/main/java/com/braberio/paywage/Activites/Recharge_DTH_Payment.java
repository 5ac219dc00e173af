/*
 * Collects a customer id and amount for the operator chosen on Recharge_DTH and pays either by
 * card or from the user's wallet. The card branch hands order details to the checksum activity and
 * ends there. The wallet branch debits through payfromwallet and, only on success code 200, runs
 * Recharge1 to call the recharge provider over HTTP. Recharge1 reads the same EditTexts and
 * operator label, and its result string picks the success or failure screen, crediting the wallet
 * back on failure.
 */
package com.braberio.paywage.Activites;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.braberio.paywage.Model.PayFomWalletModel;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;
import com.braberio.paywage.paytm.checksum;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Recharge_DTH_Payment extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "Recharge_DTH_Payment";
    InterstitialAd mFacebookInterstitialAd;
    Button proceed;
    TextView operator_name;
    ImageView optImage;
    EditText amount, custmer_id;
    SharedPreferences preferences;
    String userid;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private AdView adView1, adView2;
    private com.google.android.gms.ads.AdView mAdView;


    /**
     * ORDER_ID and CUSTOMER_ID are assigned only in the card branch, so the wallet flow forwards
     * whatever ORDER_ID holds: the initial empty string, unless a card attempt ran earlier on this
     * screen.
     */
    private String MERCHANT_ID = "",
            CUSTOMER_ID = "",
            ORDER_ID = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_dth_payment);

        // userid defaults to an empty string when none is stored. It feeds the order id, the card
        // customer id and both wallet calls.
        preferences = getSharedPreferences("payw", Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");

        amount = (EditText) findViewById(R.id.amount);
        custmer_id = (EditText) findViewById(R.id.customer_id);

        adView1 = new AdView(getApplicationContext(), getResources().getString(R.string.FbBannerId), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer1 = (LinearLayout) findViewById(R.id.fbAds_with_first);
        adContainer1.addView(adView1);
        adView1.loadAd();


        mFacebookInterstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.FbInterId));
        showFacebookAds();

        mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);
        proceed = (Button) findViewById(R.id.proceed);
        proceed.setOnClickListener(this);
        Intent i = getIntent();

        operator_name = (TextView) findViewById(R.id.textView130);
        optImage = (ImageView) findViewById(R.id.imageView64);
        // The label is later read back as the operator name for the provider and the result
        // screens, so it is state, not just display.
        operator_name.setText(i.getStringExtra("opt"));
        optImage.setImageResource(i.getIntExtra("img", R.drawable.tata));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.proceed) {
            RadioGroup rg = (RadioGroup) findViewById(R.id.radioGroup3);
            // With nothing checked, getCheckedRadioButtonId returns -1 and findViewById gives
            // null, which falls through to the "Select any payment option" toast.
            RadioButton rb = (RadioButton) findViewById(rg.getCheckedRadioButtonId());
            // Branches match the radio buttons' visible text, ignoring case, so renaming a label
            // in the layout disables its branch.
            if (rb != null && rb.getText().toString().equalsIgnoreCase("card")) {
                final String amt = amount.getText().toString().trim();
                // The amount is trimmed only for this check, so "  " is rejected while " 100"
                // passes and is forwarded untrimmed.
                if (!amt.equals("") && !amt.isEmpty()) {
                    // The order id is userid and the current epoch milliseconds joined with no
                    // separator; userid "42" at 1500000000000 ms gives "421500000000000".
                    ORDER_ID = userid + System.currentTimeMillis();
                    CUSTOMER_ID = userid;

                    Intent intent = new Intent(this, checksum.class);
                    intent.putExtra("orderid", ORDER_ID);
                    intent.putExtra("custid", CUSTOMER_ID);
                    intent.putExtra("amount", amount.getText().toString());
                    intent.putExtra("mobile", custmer_id.getText().toString());
                    intent.putExtra("opt", operator_name.getText().toString());
                    startActivity(intent);
                } else {
                    amount.setError("filed can not be empty");
                }
            } else if (rb != null && rb.getText().toString().equalsIgnoreCase("wallet")) {
                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                // The amount text is sent exactly as typed; the wallet server's success field
                // decides whether the recharge goes ahead.
                Call<PayFomWalletModel> call = apiInterface.payfromwallet(amount.getText().toString(), userid);
                call.enqueue(new Callback<PayFomWalletModel>() {
                    @Override
                    public void onResponse(Call<PayFomWalletModel> call, Response<PayFomWalletModel> response) {
                        // Retrofit leaves the body null for a non-2xx HTTP status, so an error
                        // reply lands here rather than in onFailure.
                        if (response.body() == null) {
                            Toast.makeText(Recharge_DTH_Payment.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Any other success code ends the flow silently, with no toast, no
                        // recharge and no result screen.
                        if (response.body().getSuccess() == 200) {
                            new Recharge1().execute();
                        }
                    }

                    @Override
                    public void onFailure(Call<PayFomWalletModel> call, Throwable t) {
                        Toast.makeText(Recharge_DTH_Payment.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });

            } else {
                Toast.makeText(this, "Select any payment option", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Every callback only logs except onAdLoaded, which shows the ad at once. Because the listener
     * is attached before loadAd, that first load is caught; a load error is only logged.
     */
    private void showFacebookAds() {

        mFacebookInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                mFacebookInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });

        mFacebookInterstitialAd.loadAd();


    }

    @Override
    protected void onDestroy() {
        mFacebookInterstitialAd.destroy();
        adView1.destroy();
        mAdView.destroy();
        super.onDestroy();
    }

    /**
     * Runs only after the wallet debit succeeded. doInBackground returns the provider's reply
     * body, or an empty string after a non-200 status or an I/O error.
     */
    public class Recharge1 extends AsyncTask<String, Void, String> {

        @Override

        protected String doInBackground(String... strings) {

            String  result = "";


            // The number, operator label and amount are each passed through Uri.encode so spaces
            // or ampersands cannot split the query. The base address comes from the
            // recharge_provider string resource, and circle is fixed at 19.
            String link = getString(R.string.recharge_provider) + "/api/recharge.aspx?memberid=YOUR_MEMBER_ID&pin=YOUR_PIN&number=" +

                    Uri.encode(custmer_id.getText().toString()) + "&operator=" + Uri.encode(operator_name.getText().toString()) + "&circle=19&amount=" + Uri.encode(amount.getText().toString());

            try {

                URL url = new URL(link);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod("POST");

                conn.setDoOutput(true);

                // The full link, query included, is also written as the POST body; getResponseCode
                // then blocks until the reply arrives.
                conn.getOutputStream().write(link.getBytes());

                int responseCode = conn.getResponseCode();

                Log.d("Response code is ", responseCode + "");


                // Only a 200 status reads the body; any other status leaves result empty, which
                // onPostExecute treats as failure.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String inputLine;
                    StringBuilder response = new StringBuilder();
                    // readLine strips line breaks and the lines are joined with nothing between
                    // them, so a body of "200" followed by a newline becomes exactly "200".
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }

                    Log.d("Result is ", response.toString());
                    result = response.toString();

                }

            } catch (MalformedURLException e) {

                // Exceptions are only printed; result stays empty, so the failure screen and the
                // wallet credit follow.
                e.printStackTrace();

            } catch (IOException e) {

                e.printStackTrace();

            }

            Log.d("Result value is ", "from login " + result);

            return result;

        }


        @Override

        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            Log.d("Result is ", result + "");


            Toast.makeText(Recharge_DTH_Payment.this, "Result is " + result, Toast.LENGTH_SHORT).show();
            // Anything but "200", ignoring case, counts as failure. That includes the empty string
            // from an HTTP error or exception, and a reply such as "200 OK".
            if (!result.equalsIgnoreCase("200")) {
                // the wallet paid for this recharge: put the amount back
                ApiClient.getClient().create(ApiInterface.class).paytowallet(amount.getText().toString(), userid).enqueue(new Callback<PayFomWalletModel>() {
                    @Override
                    public void onResponse(Call<PayFomWalletModel> call, Response<PayFomWalletModel> response) {
                        // A failed credit only raises a toast. The failure screen below has
                        // already been started right after enqueue, without waiting for this
                        // reply.
                        if (response.body() == null || response.body().getSuccess() != 200) {
                            Toast.makeText(Recharge_DTH_Payment.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PayFomWalletModel> call, Throwable t) {
                        Toast.makeText(Recharge_DTH_Payment.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // This uses the same "200" test as the credit above, so a credit request goes out
            // exactly when the failure screen is chosen. Both screens read the mobile, amount,
            // order_id and opt extras.
            startActivity(new Intent(Recharge_DTH_Payment.this, result.equalsIgnoreCase("200") ? Recharge_Success.class : Recharge_Fail.class)
                    .putExtra("mobile", custmer_id.getText().toString()).putExtra("amount", amount.getText().toString())
                    .putExtra("order_id", ORDER_ID).putExtra("opt", operator_name.getText().toString()));


        }

    }

}
