/*
 * Opens the given url in a WebView added beside the timer label and counts the seconds spent
 * there; when the duration from the intent has elapsed, send_points reports the visit to the
 * server with the user id, earn_id and price. Input comes from the intent extras "url",
 * "duration", "price" and "earn_id" plus the stored "userid" preference. Cancelling the timer on
 * back or destroy is what keeps a visit cut short from being reported.
 */
package com.braberio.paywage.Activites;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.braberio.paywage.Model.SendSelfEarnModel;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Website_visit extends AppCompatActivity {
    TextView timer;
    /**
     * counter counts up from 0 to show elapsed seconds; dur is the required visit length in
     * seconds.
     */
    int counter = 0, dur;
    String price, earn_id, userIdStr;
    SharedPreferences preferences;
    CountDownTimer countDownTimer;

    private int status = 0;
    private final long startTime = 10 * 1000;
    private final long interval = 1 * 1000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_visit);


        Intent intent=getIntent();
        String url=intent.getStringExtra("url");
        String duration=intent.getStringExtra("duration");

        timer = (TextView) findViewById(R.id.time_remain);
        // Throws NumberFormatException if the duration extra is missing or not a whole number.
        dur = Integer.parseInt(duration);
        price = intent.getStringExtra("price");
        earn_id = intent.getStringExtra("earn_id");

        preferences = getSharedPreferences("payw", MODE_PRIVATE);
        // If no user id was ever stored, the empty default is sent as-is.
        userIdStr = preferences.getString("userid", "");


        // Added to the timer's parent at full width and height so the page fills the screen next
        // to the timer.
        WebView yourWebView=new WebView(this);
        ((ViewGroup) timer.getParent()).addView(yourWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        yourWebView.loadUrl(url);
        // Counts the seconds spent on the page and credits the points when the duration is over
        countDownTimer = new CountDownTimer(dur * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                timer.setText(String.valueOf(counter));
                counter++;
            }

            public void onFinish() {
                timer.setText("DONE!!");
                send_points();
            }
        }.start();
    }

    private void send_points() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<SendSelfEarnModel> call = apiService.setSelfEarn(userIdStr, earn_id, price);
        call.enqueue(new Callback<SendSelfEarnModel>() {
            @Override
            public void onResponse(Call<SendSelfEarnModel> call, Response<SendSelfEarnModel> response) {

                if (response.body() == null) {
                    Toast.makeText(Website_visit.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A 200 answer changes nothing on screen; only a null body or a failure gives
                // feedback.
                if (response.body().getSuccess()==200){

                }
            }

            @Override
            public void onFailure(Call<SendSelfEarnModel> call, Throwable t) {
                Toast.makeText(Website_visit.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancelled so onFinish cannot report points after the user leaves early.
        countDownTimer.cancel();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers exits other than back, such as the system destroying the activity.
        countDownTimer.cancel();
    }
}
