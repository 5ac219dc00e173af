/*
 * Runs a points wheel. On start it asks the server how many spins and points the user has. While
 * spins remain, a spin adds the value the wheel lands on to the total and posts that value back.
 * It then shows a result popup, and closing the popup rebuilds this fragment so the counts reload
 * from the server. Once two or fewer spins remain, a countdown to the next full hour appears.
 * Points convert to wage at 100 points per unit, and a withdrawal request needs at least 2 units.
 * Background music follows a sound flag kept in shared preferences.
 */
package com.braberio.paywage.Fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.braberio.paywage.Activites.SpinningWheelView;
import com.braberio.paywage.Activites.UserDetails;
import com.braberio.paywage.Model.InsertSpinModel;
import com.braberio.paywage.Model.SpinCounterModel;
import com.braberio.paywage.Model.SpinWithdrawModel;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;

import java.util.Date;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the wheel's rotation listener, so onStopRotation receives the text of the
 * item the wheel stops on.
 */
public class Spin_Fragment extends Fragment implements SpinningWheelView.OnRotationListener<String> {
    TextView collectSpin, timer_count;
    TextView collectedPoints;
    SpinningWheelView spinningWheelView;
    int result = 0;
    CubeGrid cudeGrid;
    String updated_points_str = "";
    String points_withdraw;
    ImageView withdrawPoints, spin_third, spin_sec, spin_one;
    SpinKitView spinKitView;
    Dialog dialog;
    Button withdrawPointsBtn;
    CircleProgressBar progressBar;
    FragmentTransaction ft;
    Float wageAmount;
    int collectedPoints_int, updated_points_int;
    ScrollView parentContainer;
    String spinRemainOncreate_str = "";
    String spinRemainUpdate_str = "";
    ImageView spin;
    TextView wonPointsText;
    MediaPlayer sound;
    ImageView popupRandom;
    SharedPreferences preferences;
    ImageView spin_sound_img, bg_image;
    boolean sound_status = false;
    MediaPlayer backgroung_music;
    Animation animation;
    /**
     * collected_points holds the value of the last spin: the item text, or "0" for "*". It is sent
     * to insertSpin and shown in the result popup.
     */
    String spinStr, collected_points;
    String userIdStr;
    /**
     * Starts at 3 until the spin counter reply overwrites it, and drops by one for each finished
     * spin. The spin click gate and spinCheck's icon dimming both read it.
     */
    private int remaining_Spin = 3;
    /**
     * Holds the server total plus points won in this instance; the withdraw click divides it by
     * 100 to get the wage.
     */
    private int total_points = 0;
    private AdView adView;

    public static final String TAG = "Advertise";
    InterstitialAd mFacebookInterstitialAd;
    String withdrawSpinAmount;
    String wagebalanceStr;
    String aryan_string;
    /**
     * Updated on every countdown tick with the milliseconds still left.
     */
    long onpause = 0;
    long sec = 1000;
    /**
     * Set once in onCreateView, so every countdown this instance starts aims at the hour after the
     * view was built.
     */
    int millisToNextHour = 0;
    /**
     * countDownTimer drives the next-hour label, and spinTimer keeps the buttons disabled during a
     * spin; onDestroyView cancels both.
     */
    CountDownTimer countDownTimer, spinTimer;

    @Override
    public void onRotation() {
    }


    /**
     * Restarts music only when the saved sound flag is on; onStop pauses it, so music plays only
     * while the fragment is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (sound_status) {
            backgroung_music.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (backgroung_music.isPlaying()) {
            backgroung_music.pause();
        }
    }

    /**
     * Cancels both timers so their callbacks stop changing views or replacing the fragment once
     * the view is gone. It then frees the players and ads that onCreateView created for this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (spinTimer != null) {
            spinTimer.cancel();
        }
        // Removes this fragment as the wheel's listener so a late rotation end does not call back
        // into a destroyed view.
        spinningWheelView.setOnRotationListener(null);
        backgroung_music.release();
        sound.release();
        adView.destroy();
        mFacebookInterstitialAd.destroy();
    }

    @SuppressLint("CutPasteId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spin, container, false);
        preferences = getActivity().getSharedPreferences("payw", Context.MODE_PRIVATE);
        //getting sound status
        sound_status = preferences.getBoolean("sound_status", true);

        // Created for each view and released in onDestroyView, so each new instance from
        // refreshSpin owns its own player.
        backgroung_music = MediaPlayer.create(getActivity(), R.raw.spin_joy);

        spin_sound_img = view.findViewById(R.id.spin_sound);

        //setting to play or pause audio.
        if (sound_status) {
            backgroung_music.start();
            spin_sound_img.setImageResource(R.drawable.unmute);
        } else {
            if (backgroung_music.isPlaying()) {
                backgroung_music.pause();
            }
            spin_sound_img.setImageResource(R.drawable.mute);
        }

        //onclick listener of spin sound image.
        spin_sound_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sound_status) {
                    backgroung_music.pause();
                    preferences.edit().putBoolean("sound_status", false).commit();
                    spin_sound_img.setImageResource(R.drawable.mute);
                    sound_status = false;
                } else {
                    backgroung_music.start();
                    preferences.edit().putBoolean("sound_status", true).commit();
                    spin_sound_img.setImageResource(R.drawable.unmute);
                    sound_status = true;
                }

            }
        });

        getActivity().setTitle("Spin Wheel");
        timer_count = view.findViewById(R.id.timer_count);

        progressBar = view.findViewById(R.id.progressbar_mynetwork);

        spin_one = view.findViewById(R.id.spin_one);
        spin_sec = view.findViewById(R.id.spin_sec);
        spin_third = view.findViewById(R.id.spin_third);

        spinKitView = view.findViewById(R.id.spinKit_spin);
        cudeGrid = new CubeGrid();
        spinKitView.setIndeterminateDrawable(cudeGrid);
        spinKitView.setVisibility(View.VISIBLE);

        parentContainer = view.findViewById(R.id.scroll);

        Date date = new Date();
        // milliseconds left until the next full hour
        millisToNextHour = (3600 - (date.getMinutes() * 60) - date.getSeconds()) * 1000;


        wagebalanceStr = String.valueOf(UserDetails.wageBalance);

        // Falls back to an empty id when none is saved; every server call sends this value.
        userIdStr = preferences.getString("userid", "");

        sound = MediaPlayer.create(getActivity(), R.raw.coin_sound);

        // One dialog is shared by the withdraw, no-spin and result popups; each one swaps in its
        // own layout before showing.
        dialog = new Dialog(getActivity());

        // The banner is added to its container and loaded at once, while the interstitial below is
        // shown as soon as it loads.
        adView = new AdView(getActivity(), getResources().getString(R.string.FbBannerId), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = view.findViewById(R.id.facebook_spin);

        // Add the ad view to the layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        //Advertise code
        mFacebookInterstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.FbInterId));

        showFacebookAds();


        TextView heading = view.findViewById(R.id.textView55);
        spinningWheelView = view.findViewById(R.id.wheel);
        collectSpin = view.findViewById(R.id.textView59);
        collectedPoints = view.findViewById(R.id.textView521);
        withdrawPoints = view.findViewById(R.id.imageView32);
        spin = view.findViewById(R.id.imageView31);


        getActivity().setTitle("Spin");
        // onStopRotation treats "*" as zero and parses any other item with Integer.parseInt, so
        // entries in this array must be "*" or integer text.
        spinningWheelView.setItems(R.array.dummy);
        spinningWheelView.setWheelTextColor(Color.WHITE);

        spinningWheelView.setOnRotationListener(this);


        withdrawPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //converting total points to wage
                wageAmount = (float) total_points / 100;

                points_withdraw = String.valueOf(wageAmount);
                //checking if spin wage is less then 2 dollar.
                if (wageAmount < 2) {
                    Toast.makeText(getActivity(), "Insufficient Points to withdraw", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.setContentView(R.layout.withdraw_points);
                    // The button is looked up after setContentView because it belongs to the
                    // layout just placed in the dialog.
                    withdrawPointsBtn = dialog.findViewById(R.id.wd_points);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.create();
                    dialog.show();

                    withdrawPointsBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(getActivity(), "Successfully Requested", Toast.LENGTH_SHORT).show();


                            // Reloads counts in parallel with the withdraw request; neither call
                            // waits for the other.
                            setSpinCounter();

                            //sending post request for withdrawl
                            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

                            // Sends the wage as decimal text and the raw point total as a string.
                            Call<SpinWithdrawModel> spinWithdrawModelCall = apiInterface.spinWithdrawl(userIdStr, points_withdraw, total_points + "");

                            spinWithdrawModelCall.enqueue(new Callback<SpinWithdrawModel>() {
                                @Override
                                public void onResponse(Call<SpinWithdrawModel> call, Response<SpinWithdrawModel> response) {
                                    // The fragment may have been detached while the request was in
                                    // flight; with no activity, no toast or transaction can run.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // Success and failure both end by rebuilding the fragment, so
                                    // the point and spin counts shown always come from a new
                                    // server load.
                                    if (response.body() != null && response.body().getSuccess() == 200) {
                                        refreshSpin();
                                    } else {
                                        Toast.makeText(getActivity(), response.body() != null ? response.body().getMessage() : "Something went wrong", Toast.LENGTH_SHORT).show();
                                        refreshSpin();
                                    }
                                }

                                @Override
                                public void onFailure(Call<SpinWithdrawModel> call, Throwable t) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                                    refreshSpin();
                                }
                            });


                            // Closes the dialog right after queuing the request, without waiting
                            // for a reply.
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

        //loading remaining spins and points

        setSpinCounter();


        // Spins while the local count is above zero; otherwise it shows the no-spin popup, and
        // closing it rebuilds the fragment. spinCheck then updates the icon dimming.
        spin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (remaining_Spin > 0) {
                    spinWheel();
                } else {
                    dialog.setContentView(R.layout.no_spin);

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.create();
                    dialog.show();

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            refreshSpin();
                        }
                    });
                }

                spinCheck();
            }
        });


        return view;
    }

    /**
     * Puts a new instance into the navigation container, so onCreateView runs again and spins and
     * points reload. It calls getActivity directly, so it needs an attached activity.
     */
    private void refreshSpin() {
        //refeshing it to update spin counts
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_containt_navigation, new Spin_Fragment()).commit();
    }

    /**
     * Dims spin icons from the third one downward to alpha 0.3. Example: 1 remaining dims the
     * third and second. Values above 2 change nothing, and alpha is never restored because a fresh
     * instance starts undimmed.
     */
    private void spinCheck() {
        if (remaining_Spin == 2) {
            spin_third.setAlpha(0.3f);
        } else if (remaining_Spin == 1) {
            spin_third.setAlpha(0.3f);
            spin_sec.setAlpha(0.3f);
        } else if (remaining_Spin == 0) {
            spin_third.setAlpha(0.3f);
            spin_sec.setAlpha(0.3f);
            spin_one.setAlpha(0.3f);
        }
    }

    /**
     * Posting with zero delay on a handler made on the main thread runs the setup after
     * onCreateView returns. The listener is set before loadAd so that onAdLoaded can show the ad
     * at once.
     */
    private void showFacebookAds() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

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
        }, 0);

    }

    /**
     * Shows the no-spin popup when spinRemainOncreate_str is "0"; otherwise it starts the wheel
     * and the lockout timer.
     */
    private void spinWheel() {
        if (spinRemainOncreate_str.equals("0")) {
            dialog.setContentView(R.layout.no_spin);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.create();
            dialog.show();
            spinCheck();

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    refreshSpin();
                }
            });
        } else {
            spinningWheelView.rotate(50, 20000, 10);

            // keep the buttons disabled while the wheel is spinning
            spinTimer = new CountDownTimer(20000, 1000) {
                public void onTick(long millisUntilFinished) {
                    spin.setEnabled(false);
                    withdrawPoints.setEnabled(false);
                }

                public void onFinish() {
                    sound.start();
                }
            }.start();

            spinCheck();
        }
    }

    /**
     * Shows the progress bar and loads the spin and point counts. On success it stores and shows
     * them, starts the hourly countdown when two or fewer spins remain, and reveals the content. A
     * failed call only hides the progress bar and shows the error.
     */
    private void setSpinCounter() {
        progressBar.setVisibility(View.VISIBLE);
        // getting number of spin left and total points.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<SpinCounterModel> spinCounterModelCall = apiInterface.spinCounter(userIdStr);

        spinCounterModelCall.enqueue(new Callback<SpinCounterModel>() {
            @Override
            public void onResponse(Call<SpinCounterModel> call, Response<SpinCounterModel> response) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                if (response.body() != null && response.body().getSuccess() == 200) {
                    // Both detail fields must be integer text, or parseInt throws
                    // NumberFormatException.
                    total_points = Integer.parseInt(response.body().getDetail().getPoint());
                    remaining_Spin = Integer.parseInt(response.body().getDetail().getSpin());

                    collectedPoints.setText(total_points + "");


                    // Example: a reply with 3 spins shows no timer; a reply with 2 starts the
                    // countdown to the next hour.
                    if (remaining_Spin > 2) {
                        spinCheck();
                        spinKitView.setVisibility(View.GONE);
                        parentContainer.setVisibility(View.VISIBLE);
                    } else {
                        fn_countdown(millisToNextHour);
                        spinCheck();
                        spinKitView.setVisibility(View.GONE);
                        parentContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(getActivity(), response.body() != null ? response.body().getMessage() : "Something went wrong", Toast.LENGTH_SHORT).show();
                    spinKitView.setVisibility(View.GONE);
                    parentContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<SpinCounterModel> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void bg_rotateAnimation() {
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.bg_rotation);
        bg_image.startAnimation(animation);
    }

    /**
     * Example: total 40, remaining 3, landing on "15" gives total 55 and remaining 2. Because 2 is
     * not above 2, the countdown starts and the third icon dims before the value is posted.
     */
    @Override
    public void onStopRotation(String item) {
        // "*" on the wheel means no points
        if (item.equals("*")) {
            collected_points = "0";
            total_points = total_points + 0;
            remaining_Spin -= 1;
            collectedPoints.setText(total_points + "");

            if (remaining_Spin > 2) {
                spinCheck();
            } else {
                fn_countdown(millisToNextHour);
                spinCheck();
            }

            // spinStr is read back from the label just set, so it equals the new total as text.
            spinStr = collectedPoints.getText().toString().trim();
            spinUpdate();

        } else {
            collected_points = item;
            total_points = total_points + Integer.parseInt(item);
            remaining_Spin -= 1;
            collectedPoints.setText(total_points + "");

            if (remaining_Spin > 2) {
                spinCheck();
            } else {
                fn_countdown(millisToNextHour);
                spinCheck();
            }

            spinStr = collectedPoints.getText().toString().trim();
            spinUpdate();

        }
        dialog.setContentView(R.layout.yougot_popup);
        wonPointsText = dialog.findViewById(R.id.mono);
        popupRandom = dialog.findViewById(R.id.popupImage);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // nextInt(10) yields 0 to 9, which always indexes one of the ten reward drawables.
        Random r = new Random();
        int Low = 0;
        int High = 10;
        int Result = r.nextInt(High - Low) + Low;


        int[] items = new int[]{
                R.drawable.ic_reward1, R.drawable.ic_reward2, R.drawable.ic_reward3, R.drawable.ic_reward4, R.drawable.ic_reward5,
                R.drawable.ic_reward6, R.drawable.ic_reward7, R.drawable.ic_reward8, R.drawable.ic_reward9, R.drawable.ic_reward10};

        wonPointsText.setText(collected_points);

        if (Result <= items.length) {
            Glide.with(getActivity()).load(items[Result]).into(popupRandom);
        } else {
            Glide.with(getActivity()).load(R.drawable.ic_reward5).into(popupRandom);
        }
        dialog.create();
        dialog.show();

        // Closing the result popup rebuilds the fragment, replacing the counts kept here with the
        // server's numbers.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                refreshSpin();
            }
        });
        // Spins the collect label once as feedback for the finished spin.
        flipIt(collectSpin);
    }

    /**
     * Posts the last spin value for this user. Only a 200 reply enables the spin and withdraw
     * buttons again; otherwise they stay disabled until the fragment is rebuilt.
     */
    private void spinUpdate() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<InsertSpinModel> insertSpinModelCall = apiInterface.insertSpin(userIdStr, collected_points);

        insertSpinModelCall.enqueue(new Callback<InsertSpinModel>() {
            @Override
            public void onResponse(Call<InsertSpinModel> call, Response<InsertSpinModel> response) {
                if (getActivity() == null) {
                    return;
                }
                if (response.body() == null) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (response.body().getSuccess() == 200) {
                    withdrawPoints.setEnabled(true);
                    spin.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<InsertSpinModel> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Turns the view one full turn around its vertical axis over two seconds.
     */
    private void flipIt(View v) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "rotationY", 0.0f, 360f);
        anim.setDuration(2000);
        anim.start();
    }

    /**
     * Cancels any earlier timer first, so only one countdown writes to the label, then ticks once
     * per second toward the given time.
     */
    private void fn_countdown(long millis) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millis, sec) {
            public void onTick(long millisUntilFinished) {
                onpause = millisUntilFinished;
                // Splits the remaining time into parts. Hours wrap at 24, minutes and seconds at
                // 60, and each part is an unpadded integer.
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
                String diff = hours + ":" + minutes + ":" + seconds;
                // When the remaining time rounds down to zero, the fragment replaces itself, and
                // the new instance computes a fresh next hour.
                if (diff.equals("0:0:0")) {

                    timer_count.setText("00:00:00");

                    // Uses the manager that hosts this fragment to swap in the new instance.
                    FragmentManager manager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = manager.beginTransaction();

                    fragmentTransaction.replace(R.id.frame_containt_navigation, new Spin_Fragment());
                    fragmentTransaction.commit();


                } else if (String.valueOf(hours).length() == 1 && String.valueOf(minutes).length() == 1 && String.valueOf(seconds).length() == 1) {
                    timer_count.setText("0" + hours + ":0" + minutes + ":0" + seconds);
                } else if (String.valueOf(hours).length() == 1 && String.valueOf(minutes).length() == 1) {
                    timer_count.setText("0" + hours + ":0" + minutes + ":" + seconds);
                } else if (String.valueOf(hours).length() == 1 && String.valueOf(seconds).length() == 1) {
                    timer_count.setText("0" + hours + ":" + minutes + ":0" + seconds);
                } else if (String.valueOf(minutes).length() == 1 && String.valueOf(seconds).length() == 1) {
                    timer_count.setText(hours + ":0" + minutes + ":0" + seconds);
                } else if (String.valueOf(hours).length() == 1) {
                    timer_count.setText("0" + hours + ":" + minutes + ":" + seconds);
                } else if (String.valueOf(minutes).length() == 1) {
                    timer_count.setText(hours + ":0" + minutes + ":" + seconds);
                } else if (String.valueOf(seconds).length() == 1) {
                    timer_count.setText(hours + ":" + minutes + ":0" + seconds);
                } else {
                    timer_count.setText(hours + ":" + minutes + ":" + seconds);
                }

            }

            // Writes the zero time without padding, unlike the "00:00:00" set during a tick.
            public void onFinish() {
                timer_count.setText("0:0:0");
            }
        }.start();

    }


}
