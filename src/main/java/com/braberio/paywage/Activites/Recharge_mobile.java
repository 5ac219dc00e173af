/*
 * Runs the mobile recharge screen. It shows the number stored in the static smobile_no and looks
 * up its operator in the background with Operator_finder. The Proceed button branches on the
 * chosen payment method. For "card", it builds an order id and hands the order to the checksum
 * activity. For "wallet", it debits the wallet through payfromwallet, and a 200 reply starts
 * Recharge1, which calls the recharge provider and credits the amount back through paytowallet
 * when the provider does not answer 200. The static operator and number fields are shared with
 * other screens, and onRestart reloads the operator after the user changes it elsewhere.
 */
package com.braberio.paywage.Activites;

import android.app.ProgressDialog;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.braberio.paywage.Model.PayFomWalletModel;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;
import com.braberio.paywage.Utils.JSONParser;
import com.braberio.paywage.paytm.checksum;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class Recharge_mobile extends AppCompatActivity implements PaytmPaymentTransactionCallback {

    RadioButton selcted_method;
    Button pay;
    EditText amount;
    TextView operator,mobile_no,change_oprator;
    RadioGroup rg1;
    String circle="";
    /**
     * Static so another screen can set it while this activity is stopped; Operator_finder also
     * writes it after a lookup, and onRestart copies it into the operator view.
     */
    public static String soperator="";
    /**
     * Read once in onCreate to fill the number view; it must be set before this screen starts,
     * because both the operator lookup URL and the recharge request read the number from that
     * view.
     */
    public static String smobile_no="";
    public static  String scircle="";

    /**
     * Filled from resources in onCreate and sent both in the checksum request and in the payment
     * order map.
     */
    private String MERCHANT_ID = "";

    private String CUSTOMER_ID ="" ;
    /**
     * Set only when a card payment starts, then reused in the extras of the success and fail
     * screens; a wallet payment that never took the card path carries whatever value is left,
     * initially empty.
     */
    private String ORDER_ID = "";

    ArrayList<String> operatorCode=new ArrayList<>();
    RadioButton card_rb,wallet_rb;


    SharedPreferences preferences;
    String userid;

    private com.google.android.gms.ads.AdView mAdView;
    private InterstitialAd mInterstitialAd ;
    private AdView adView1, adView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_mobile);

        // userid defaults to an empty string when the "payw" preference is missing; it names the
        // wallet owner in every wallet call and prefixes the order id.
        preferences = getSharedPreferences("payw", Context.MODE_PRIVATE);
        userid = preferences.getString("userid","");

        MERCHANT_ID=getResources().getString(R.string.merchant_id);

        // The banner is added to its container before loadAd, so it has a place on screen when the
        // ad arrives.
        adView1 = new AdView(getApplicationContext(), getResources().getString(R.string.FbBannerId), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.fbAds_with_first);
        adContainer.addView(adView1);
        adView1.loadAd();

        // google ads

        MobileAds.initialize(getApplicationContext(),getResources().getString(R.string.admob_app_id));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        // Loads an interstitial that shows itself as soon as it has loaded, so it can pop up over
        // this screen at any time after start.
        showGoogleAds();
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        mobile_no=(TextView)findViewById(R.id.text_mobilenumber);
        operator=(TextView)findViewById(R.id.text_operator);
        change_oprator=(TextView)findViewById(R.id.text_changeoperator);

        rg1=findViewById(R.id.radioGroup3);

        // amount holds the typed recharge amount; later steps read its current text again
        // (intents, wallet calls, checksum, provider URL) instead of a saved copy.
        amount=(EditText)findViewById(R.id.mobile_no);
        pay=(Button)findViewById(R.id.proceed);

        card_rb=(RadioButton)findViewById(R.id.card);
        wallet_rb=(RadioButton)findViewById(R.id.wallet);

        // The number has to be in the view before Operator_finder runs, because the lookup URL is
        // built from this view's text.
        mobile_no.setText(smobile_no);
        new Operator_finder().execute();

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With no button checked the id is -1, findViewById returns null, s becomes "" and
                // the click ends in the "Select any payment option" toast.
                int selectedId = rg1.getCheckedRadioButtonId();

                RadioButton radioButton = (RadioButton) findViewById(selectedId);

                String s=radioButton==null ? "" : radioButton.getText().toString();

                // The branch is chosen by the button's label compared case-insensitively, so the
                // labels must read "card" and "wallet".
                if (s.equalsIgnoreCase("card"))
                {
                    String amount_=amount.getText().toString().trim();

                    // The text is trimmed first, so an amount of only spaces counts as empty and
                    // gets the error.
                    if(!amount_.equals("") && !amount_.isEmpty()) {

                        Random r = new Random();
                        // The order id is the user id followed by the current milliseconds, e.g.
                        // user id 42 at time 1234 gives "421234"; two payments from one user in
                        // the same millisecond would share an id.
                        ORDER_ID= userid+System.currentTimeMillis();
                        CUSTOMER_ID= userid;
                        // The checksum activity receives order id, customer id, amount, number and
                        // operator as extras; this screen does nothing more for a card payment
                        // after starting it.
                        Intent i  = new Intent(Recharge_mobile.this, checksum.class);
                        i.putExtra("orderid",ORDER_ID);
                        i.putExtra("custid",CUSTOMER_ID);
                        i.putExtra("amount",amount.getText().toString());
                        i.putExtra("mobile",mobile_no.getText().toString());
                        i.putExtra("opt",operator.getText().toString());

                        startActivity(i);
                        }
                    else
                    {
                        amount.setError("filed can not be empty");
                    }


                }
                else  if (s.equalsIgnoreCase("wallet"))

                    {
                        // Asks the server to debit the amount from the user's wallet; only a
                        // success code of 200 starts the provider recharge, and any other code
                        // ends silently.
                        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
                        Call<PayFomWalletModel> call=apiInterface.payfromwallet(amount.getText().toString(),userid);

                        call.enqueue(new retrofit2.Callback<PayFomWalletModel>() {
                            @Override
                            public void onResponse(Call<PayFomWalletModel> call, Response<PayFomWalletModel> response) {
                                // Retrofit leaves the body null for non-2xx replies and unreadable
                                // bodies, so these are reported with the same toast as a network
                                // failure.
                                if (response.body()==null)
                                {
                                    Toast.makeText(Recharge_mobile.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                int success=response.body().getSuccess();

                                if (success==200)
                                {
                                    new Recharge1().execute();
                                }

                            }

                            @Override
                            public void onFailure(Call<PayFomWalletModel> call, Throwable t) {
                                Toast.makeText(Recharge_mobile.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                        });


                }
                else
                {
                    Toast.makeText(Recharge_mobile.this, "Select any payment option", Toast.LENGTH_SHORT).show();
                }

            }
        });

        change_oprator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The operator picked there reaches this screen through soperator, which onRestart
                // shows on return.
                startActivity(new Intent(Recharge_mobile.this,Change_Operator.class));
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // back from Change_Operator and Change_Circle: show the operator that the user picked
        operator.setText(soperator);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The new-task and clear-task flags empty the back stack, so Recharge becomes the only
        // activity and back from there does not return here.
        Intent intent = new Intent(Recharge_mobile.this, Recharge.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Both ad views are released before super.onDestroy while the activity is still valid.
        adView1.destroy();
        mAdView.destroy();
        super.onDestroy();
    }

    @Override
    public void onTransactionResponse(Bundle bundle) {
        Toast.makeText(this, " respon true " + bundle.toString(), Toast.LENGTH_SHORT).show();
        // Success is decided only by RESPMSG matching "Txn Success" exactly and case-sensitively;
        // any other message takes the else branch.
        if (bundle.getString("RESPMSG").equals("Txn Success"))
        {
            Intent k= new Intent(Recharge_mobile.this,Recharge_Success.class);
            k.putExtra("mobile",mobile_no.getText().toString());
            k.putExtra("amount",amount.getText().toString());
            k.putExtra("order_id",ORDER_ID);
            k.putExtra("opt",operator.getText().toString());
            startActivity(k);
        }
        else
        {

            // For any non-success message, the amount is sent to paytowallet for this user, and
            // Recharge_Fail opens whether the reply code is 200 or not; only a null body or a
            // network failure stays on this screen with a toast.
            ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
            Call<PayFomWalletModel> call=apiInterface.paytowallet(amount.getText().toString(),userid);

            call.enqueue(new retrofit2.Callback<PayFomWalletModel>() {
                @Override
                public void onResponse(Call<PayFomWalletModel> call, Response<PayFomWalletModel> response) {
                    if (response.body()==null)
                    {
                        Toast.makeText(Recharge_mobile.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    int success=response.body().getSuccess();

                    if (success==200)
                    {

                                Intent k= new Intent(Recharge_mobile.this,Recharge_Fail.class);
                                k.putExtra("mobile",mobile_no.getText().toString());
                                k.putExtra("amount",amount.getText().toString());
                                k.putExtra("order_id",ORDER_ID);
                                k.putExtra("opt",operator.getText().toString());
                                startActivity(k);
                    }
                    else
                    {

                        Intent k= new Intent(Recharge_mobile.this,Recharge_Fail.class);
                        k.putExtra("mobile",mobile_no.getText().toString());
                        k.putExtra("amount",amount.getText().toString());
                        k.putExtra("order_id",ORDER_ID);
                        k.putExtra("opt",operator.getText().toString());
                        startActivity(k);

                    }

                }

                @Override
                public void onFailure(Call<PayFomWalletModel> call, Throwable t) {
                    Toast.makeText(Recharge_mobile.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @Override
    public void networkNotAvailable() {
        // This and the following callbacks only show a toast or log; none of them navigates away
        // or touches the wallet.
        Toast.makeText(this, " network issue", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void clientAuthenticationFailed(String s) {
        Toast.makeText(this, " Client autho fail", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void someUIErrorOccurred(String s) {
        Log.e("checksum ", " ui fail respon  "+ s );
        Toast.makeText(this, "ui fail respon  "+ s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {
        Log.e("checksum ", " error loading pagerespon true " + s + "  s1 " + s1);

    }

    @Override
    public void onBackPressedCancelTransaction() {
        Log.e("checksum ", " cancel call back respon  " );

    }

    @Override
    public void onTransactionCancel(String s, Bundle bundle) {
        Log.e("checksum ", "  transaction cancel " );

    }


    /**
     * Posts the order fields as a form string to the checksum server, reads CHECKSUMHASH from the
     * JSON reply, then builds a payment order from the same fields plus that hash and starts the
     * gateway with this activity as the callback. The field values in the form string and in the
     * order map must stay identical, because the hash computed for the first is sent with the
     * second.
     */
    public class sendUserDetailTOServerdd extends AsyncTask<ArrayList<String>, Void, String> {
        /**
         * The dialog is created with the activity as its context, so the task must be started
         * while the activity is alive.
         */
        private ProgressDialog dialog = new ProgressDialog(Recharge_mobile.this);
        String url = getString(R.string.checksum_server)+"/PaytmTest/generateChecksum.php";
        String varifyurl = "https://pguat.paytm.com/paytmchecksum/paytmCallback.jsp";
        String CHECKSUMHASH = "";

        @Override
        protected void onPreExecute() {
            this.dialog.setMessage("Please wait");
            this.dialog.show();
        }

        @Override
        protected String doInBackground(ArrayList<String>... alldata) {
            JSONParser jsonParser = new JSONParser(Recharge_mobile.this);
            String param =
                    "MID=" + MERCHANT_ID +
                            "&ORDER_ID=" + ORDER_ID +
                            "&CUST_ID=" + CUSTOMER_ID +
                            "&CHANNEL_ID=" + "WAP" +
                            "&TXN_AMOUNT=" + amount.getText().toString()+
                            "&WEBSITE=" + "WEBSTAGING"+
                            "&CALLBACK_URL=" +varifyurl+
                            "&INDUSTRY_TYPE_ID=" + "Retail";

            JSONObject jsonObject = jsonParser.makeHttpRequest(url, "POST", param);
            if (jsonObject != null) {
                Log.e("CheckSum result >>", jsonObject.toString());
                try {
                    // A reply without CHECKSUMHASH, a JSON error or a null reply all leave the
                    // hash empty, and the payment still starts with it.
                    CHECKSUMHASH=jsonObject.has("CHECKSUMHASH")?jsonObject.getString("CHECKSUMHASH"):"";
                    Log.e("CheckSum result >>", CHECKSUMHASH);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            return CHECKSUMHASH;

        }

        @Override
        protected void onPostExecute(String s) {
            Log.e(" setup acc ", "  signup result  " + s);
            // Dismissed only when still showing, which avoids dismissing a dialog that is already
            // gone.
            if (dialog.isShowing()){
                dialog.dismiss();
            }

            // The staging service is used, matching the "WEBSTAGING" website value in both
            // parameter sets.
            PaytmPGService Service = PaytmPGService.getStagingService();

            HashMap<String,String> paramMap = new HashMap<>();
            paramMap.put("MID" , MERCHANT_ID);
            paramMap.put("ORDER_ID", ORDER_ID);
            paramMap.put("CUST_ID", CUSTOMER_ID);
            paramMap.put("CHANNEL_ID", "WAP");
            paramMap.put("TXN_AMOUNT",  amount.getText().toString());
            paramMap.put("WEBSITE", "WEBSTAGING");
            paramMap.put("CALLBACK_URL", varifyurl);
            paramMap.put("CHECKSUMHASH",  CHECKSUMHASH);

            paramMap.put("INDUSTRY_TYPE_ID", "Retail");
            PaytmOrder Order = new PaytmOrder(paramMap);

            Log.e("checksum ", "param "+ paramMap.toString());

            // The outcome of the transaction arrives later through onTransactionResponse or one of
            // the error and cancel callbacks above.
            Service.initialize(Order,null);
            Service.startPaymentTransaction(Recharge_mobile.this, true, true,Recharge_mobile.this);
        }
    }

    /**
     * The listener is attached after loadAd, but loading finishes asynchronously on the main
     * thread, so onAdLoaded still reaches it and the ad shows the moment it is ready.
     */
    private void showGoogleAds() {
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));

// Create ad request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();

// Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {

            public void onAdLoaded() {
                mInterstitialAd.show();
            }

        });
    }


    /**
     * Sends the recharge request to the provider after a wallet debit and returns the reply body,
     * or "" on a non-200 status or an I/O error; onPostExecute treats only the body "200" as
     * success.
     */
    public class Recharge1 extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = "";
            String no=mobile_no.getText().toString();
            String operatorName=operator.getText().toString();
            // The number and amount go into the query as typed; only the operator name is encoded,
            // e.g. "Big Net" becomes "Big%20Net". The circle is always 79, whatever the lookup
            // returned.
            String url = getString(R.string.recharge_provider)+"/api/recharge.aspx?memberid=YOUR_MEMBER_ID&pin=YOUR_PIN&number="+no+"&operator="+Uri.encode(operatorName)+"&circle=79&amount="+amount.getText().toString()+"&usertx=abcd12311";

            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // Although the parameters are in the query string, the same URL text is also
                // written as the POST body.
                conn.getOutputStream().write(url.getBytes());

                int responseCode = conn.getResponseCode();
                Log.d("Response code is ", responseCode + "");

                // Any other status leaves result as "", which onPostExecute handles as a failed
                // recharge.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;

                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }

                    Log.d("Result is ", sb.toString());
                    result = sb.toString();


                    }

                }

             catch (MalformedURLException e) {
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
            Log.d("Result is ", result);
            Toast.makeText(Recharge_mobile.this, "Result is " + result, Toast.LENGTH_SHORT).show();
            // Compared ignoring case, so "200" is the only body that counts as success; an empty
            // body from an error fails.
            if (result.equalsIgnoreCase("200"))
            {
                Intent k= new Intent(Recharge_mobile.this,Recharge_Success.class);
                k.putExtra("mobile",mobile_no.getText().toString());
                k.putExtra("amount",amount.getText().toString());
                k.putExtra("order_id",ORDER_ID);
                k.putExtra("opt",operator.getText().toString());
                startActivity(k);
            }
            else
            {
                // the wallet paid for this recharge: put the amount back
                ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
                // The credit-back is only enqueued; the fail screen opens at once without waiting,
                // and a failed credit-back shows just a toast.
                apiInterface.paytowallet(amount.getText().toString(),userid).enqueue(new retrofit2.Callback<PayFomWalletModel>() {
                    @Override
                    public void onResponse(Call<PayFomWalletModel> call, Response<PayFomWalletModel> response) {
                        if (response.body()==null || response.body().getSuccess()!=200)
                        {
                            Toast.makeText(Recharge_mobile.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PayFomWalletModel> call, Throwable t) {
                        Toast.makeText(Recharge_mobile.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
                Intent k= new Intent(Recharge_mobile.this,Recharge_Fail.class);
                k.putExtra("mobile",mobile_no.getText().toString());
                k.putExtra("amount",amount.getText().toString());
                k.putExtra("order_id",ORDER_ID);
                k.putExtra("opt",operator.getText().toString());
                startActivity(k);
            }

        }
    }

    /**
     * Looks up the operator for the displayed number with a GET that has 15-second connect and
     * read timeouts. It returns the body, or "" on any error. onPostExecute reads "operator" from
     * the JSON, shows it and stores it in soperator. If the body is empty, is not JSON or has no
     * operator or circle key, the JSONException is caught and the operator view keeps its old
     * text.
     */
    public class Operator_finder extends AsyncTask<String, Void, String>{

        @Override
        protected String doInBackground(String... strings) {
            String result = "";

            String url = getString(R.string.operator_lookup)+"/v1/lookup/"+mobile_no.getText().toString();
            Log.d("Result value is ", "from login " + result);
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("GET");
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.connect();

                InputStreamReader isr = new InputStreamReader(conn.getInputStream());
                BufferedReader br = new BufferedReader(isr);

                StringBuilder sb = new StringBuilder();
                String line;

                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }

                br.close();
                isr.close();

                // Returning here skips the fallback result; the readers are closed only on this
                // success path.
                return sb.toString();
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            }
            catch (ProtocolException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result is ", result);
            try {
                JSONObject obj=new JSONObject(result);

                String opr=obj.getString("operator");
                String lookupCircle=obj.getString("circle");
                operator.setText(opr);
                soperator=opr;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The toast shows the raw reply even when parsing failed.
            Toast.makeText(Recharge_mobile.this, "Result is " + result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies are shown, with the int extra "result", or -1 when that extra is
        // absent.
        if (resultCode == RESULT_OK) {
            Toast.makeText(Recharge_mobile.this, "data "+data.getIntExtra("result",-1), Toast.LENGTH_SHORT).show();

        }

    }
}
