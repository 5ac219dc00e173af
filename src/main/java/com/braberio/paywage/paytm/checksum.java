/*
 * Reads an order from the launching intent and asks the checksum server, on a background thread,
 * for that order's CHECKSUMHASH. It then passes the same order fields plus the hash to the Paytm
 * staging service to run the payment. onCreate fills the fields, the AsyncTask's doInBackground
 * reads them on its worker thread, and onPostExecute builds the order on the main thread, so every
 * field must be set before execute. The activity is its own transaction callback: a response moves
 * on to the success or failure screen, while the other callbacks only toast or log.
 */
package com.braberio.paywage.paytm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.braberio.paywage.Activites.Recharge_Fail;
import com.braberio.paywage.Activites.Recharge_Success;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.JSONParser;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Card payment of the order in the extras "orderid", "custid" and "amount": gets the order's
 * CHECKSUMHASH from the checksum page, then starts the Paytm payment. Its answer opens
 * Recharge_Success or Recharge_Fail, handing on the extras "mobile" and "opt".
 */
public class checksum extends AppCompatActivity implements PaytmPaymentTransactionCallback {

    /**
     * Filled in onCreate from the intent extras and resources. The posted checksum parameters and
     * the map sent to Paytm both read these fields, so the two stay built from the same values.
     */
    private String MERCHANT_ID = "";
    private String CUSTOMER_ID = "";
    private String ORDER_ID = "";
    private String AMOUNT = "";
    private String MOBILE = "";
    private String OPERATOR = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        ORDER_ID = i.getStringExtra("orderid");
        CUSTOMER_ID = i.getStringExtra("custid");
        AMOUNT = i.getStringExtra("amount");
        MOBILE = i.getStringExtra("mobile");
        OPERATOR = i.getStringExtra("opt");
        MERCHANT_ID = getResources().getString(R.string.merchant_id);
        // Started last, once every field above is set, because the task reads them on its worker
        // thread.
        new sendUserDetailTOServerdd().execute();
    }

    public class sendUserDetailTOServerdd extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog = new ProgressDialog(checksum.this);
        /**
         * Built when the task object is created, from the checksum_server string resource.
         */
        String url = getString(R.string.checksum_server) + "/PaytmTest/generateChecksum.php";
        /**
         * Sent in the checksum request and again as CALLBACK_URL in the order, so both sides see
         * the same callback value.
         */
        String varifyurl = "https://pguat.paytm.com/paytmchecksum/paytmCallback.jsp";
        String CHECKSUMHASH = "";

        @Override
        protected void onPreExecute() {
            this.dialog.setMessage("Please wait");
            this.dialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            JSONParser jsonParser = new JSONParser(checksum.this);
            // The keys and fixed values here match the paramMap built in onPostExecute;
            // CHECKSUMHASH is the only entry added there.
            String param =
                    "MID=" + MERCHANT_ID +
                            "&ORDER_ID=" + ORDER_ID +
                            "&CUST_ID=" + CUSTOMER_ID +
                            "&CHANNEL_ID=" + "WAP" +
                            "&TXN_AMOUNT=" + AMOUNT +
                            "&WEBSITE=" + "WEBSTAGING" +
                            "&CALLBACK_URL=" + varifyurl +
                            "&INDUSTRY_TYPE_ID=" + "Retail";

            JSONObject jsonObject = jsonParser.makeHttpRequest(url, "POST", param);
            if (jsonObject != null) {
                try {
                    // Stays at its initial empty value when the answer lacks CHECKSUMHASH or the
                    // request returned null; the payment is still started with it.
                    CHECKSUMHASH = jsonObject.has("CHECKSUMHASH") ? jsonObject.getString("CHECKSUMHASH") : "";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return CHECKSUMHASH;
        }

        @Override
        protected void onPostExecute(String s) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            PaytmPGService Service = PaytmPGService.getStagingService();

            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("MID", MERCHANT_ID);
            paramMap.put("ORDER_ID", ORDER_ID);
            paramMap.put("CUST_ID", CUSTOMER_ID);
            paramMap.put("CHANNEL_ID", "WAP");
            paramMap.put("TXN_AMOUNT", AMOUNT);
            paramMap.put("WEBSITE", "WEBSTAGING");
            paramMap.put("CALLBACK_URL", varifyurl);
            paramMap.put("CHECKSUMHASH", CHECKSUMHASH);
            paramMap.put("INDUSTRY_TYPE_ID", "Retail");
            PaytmOrder Order = new PaytmOrder(paramMap);

            Service.initialize(Order, null);
            // This activity is passed as the callback, so the payment's outcome arrives in
            // onTransactionResponse and the methods below it.
            Service.startPaymentTransaction(checksum.this, true, true, checksum.this);
        }
    }

    @Override
    public void onTransactionResponse(Bundle bundle) {
        // Only the exact RESPMSG "Txn Success" counts as paid; any other message, or a missing
        // one, opens Recharge_Fail.
        boolean paid = "Txn Success".equals(bundle.getString("RESPMSG"));
        Intent k = new Intent(checksum.this, paid ? Recharge_Success.class : Recharge_Fail.class);
        k.putExtra("amount", AMOUNT);
        k.putExtra("order_id", ORDER_ID);
        k.putExtra("mobile", MOBILE);
        k.putExtra("opt", OPERATOR);
        startActivity(k);
        // Finishing after starting the next screen keeps the back button from returning to this
        // payment screen.
        finish();
    }

    /**
     * This and the callbacks below only toast or log; none of them starts another screen or
     * finishes this one.
     */
    @Override
    public void networkNotAvailable() {
        Toast.makeText(this, " network issue", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void clientAuthenticationFailed(String s) {
        Toast.makeText(this, " Client autho fail", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void someUIErrorOccurred(String s) {
        Toast.makeText(this, "ui fail respon  " + s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onErrorLoadingWebPage(int i, String s, String s1) {
        Log.e("checksum ", " error loading page " + s + "  s1 " + s1);
    }

    @Override
    public void onBackPressedCancelTransaction() {
        Log.e("checksum ", " cancel call back ");
    }

    @Override
    public void onTransactionCancel(String s, Bundle bundle) {
        Log.e("checksum ", "  transaction cancel ");
    }
}
