/*
 * Plays a YouTube video and counts the seconds watched, then reports the earned reward to the
 * server once the countdown ends. onCreate reads the video id, duration, price and earn id from
 * the launching Intent and the user id from shared preferences. When the player is ready, it
 * starts the video and a CountDownTimer; the timer's onFinish calls send_points, which posts these
 * values through Retrofit. onBackPressed and onDestroy cancel the timer so that leaving early
 * never triggers the reward call.
 */
package com.braberio.paywage.Activites;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.braberio.paywage.Model.SendSelfEarnModel;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Youtube_visit extends AppCompatActivity {

    /**
     * Initialised in onCreate and released in onDestroy.
     */
    YouTubePlayerView youTubePlayerView;
    TextView timer;
    /**
     * Stays null until the player fires onReady, so every cancel call checks for null first.
     */
    CountDownTimer countDownTimer;
    /**
     * Counts up from 0 once per tick, so the label shows the seconds already watched rather than
     * the seconds left.
     */
    int counter = 0;
    /**
     * Watch length in seconds, parsed from the "duration" extra.
     */
    int dur;
    String userIdStr;
    SharedPreferences preferences;
    String price;
    String earn_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_visit);
        timer = (TextView) findViewById(R.id.time_remain);
        preferences = getSharedPreferences("payw", Context.MODE_PRIVATE);
        // Falls back to an empty string when no user id has been saved under "userid".
        userIdStr = preferences.getString("userid", "");
        Intent intent = getIntent();
        String videoId = intent.getStringExtra("url");
        // Integer.parseInt throws when the "duration" extra is missing or not a number, so the
        // launcher must always supply a numeric string.
        dur = Integer.parseInt(intent.getStringExtra("duration"));
        price = intent.getStringExtra("price");
        earn_id = intent.getStringExtra("earn_id");
        youTubePlayerView = findViewById(R.id.earning_player);
        // The second argument is passed as true to initialize; the timer is only created inside
        // onReady, so the countdown starts after the player can load the video.
        youTubePlayerView.initialize(youTubePlayer -> {
            youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady() {
                    youTubePlayer.loadVideo(videoId, 0);
                    // The duration is converted to milliseconds with one-second ticks: with dur 30
                    // the timer runs 30000 ms and shows about 0, 1, 2 … before onFinish.
                    countDownTimer = new CountDownTimer(dur * 1000, 1000) {
                        @Override
                        public void onTick(long l) {
                            timer.setText(String.valueOf(counter));
                            counter++;
                        }

                        @Override
                        public void onFinish() {
                            timer.setText("DONE!!");
                            // The reward request is sent only when the full countdown completes,
                            // never on a partial watch.
                            send_points();
                        }
                    }.start();
                }
            });
        }, true);
    }

    /**
     * Builds the ApiInterface, sends user id, earn id and price through setSelfEarn, and handles
     * the reply asynchronously on the callback.
     */
    final void send_points() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<SendSelfEarnModel> call = apiInterface.setSelfEarn(userIdStr, earn_id, price);
        call.enqueue(new Callback<SendSelfEarnModel>() {
            @Override
            public void onResponse(Call<SendSelfEarnModel> call, Response<SendSelfEarnModel> response) {
                // A reply without a parsable body is treated like a network failure and shows the
                // same toast.
                if (response.body() == null) {
                    Toast.makeText(Youtube_visit.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                response.body().getSuccess().intValue();
            }

            @Override
            public void onFailure(Call<SendSelfEarnModel> call, Throwable t) {
                Toast.makeText(Youtube_visit.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The timer only exists once the player is ready
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Frees the player's resources when the screen is destroyed, whether it was left by back
        // press or by the system.
        youTubePlayerView.release();
    }
}
