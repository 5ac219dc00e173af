/*
 * Lets the user edit a profile kept in the "payw" SharedPreferences and send it to the server.
 * onCreate loads the stored values into the form, and setDetails fills them again along with
 * gender, district, pincode and the saved picture. Tapping the picture opens a chooser, and
 * onActivityResult turns the chosen image into a Bitmap. The update button checks the fields,
 * encodes any picked Bitmap as Base64 and posts everything through Retrofit. On a success code of
 * 200 the server's copy of the profile replaces the stored values and control moves to Navigation.
 * Gender is passed through the static UserDetails.genderString, which the male radio button's
 * listener sets.
 */
package com.braberio.paywage.Activites;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.braberio.paywage.Model.UpdateProfileModel;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfile extends AppCompatActivity {
    private AdView adView;
    private com.google.android.gms.ads.AdView mAdView;
    InterstitialAd mFacebookInterstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    private SharedPreferences preferences;
    Button update;
    private EditText ed_name,ed_email,ed_mobile,ed_dob,ed_state,ed_district,ed_pincode;

    /**
     * Last value the male button's listener wrote; it always matches UserDetails.genderString, and
     * update reads the static field, not this one.
     */
    String selectedGender_editProfile;

    RadioGroup radioGroup_editProfile;

    RadioButton rd_male_editProfile,rd_female_editProfile;

    /**
     * Set only by onActivityResult, so it stays null until a picture is picked; while null, update
     * sends an empty image string.
     */
    Bitmap bitmap;

    /**
     * Holds the stored image URL or path after setDetails, then is overwritten in update with the
     * Base64 of the picked picture or an empty string.
     */
    String imageStr;
    ImageView image;

    private String userid;

    Animation shake;

    String gender;

    public static final String TAG = "EditProfile";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.admob_app_id));
        showGoogleAds();
        mFacebookInterstitialAd = new InterstitialAd(this, getResources().getString(R.string.FbInterId));

        preferences = getSharedPreferences("payw", Context.MODE_PRIVATE);

        shake= AnimationUtils.loadAnimation(this,R.anim.shake);

        ed_name = (EditText) findViewById(R.id.editText8);
        ed_email = (EditText) findViewById(R.id.editText10);
        ed_mobile = (EditText) findViewById(R.id.editText11);
        ed_dob = (EditText) findViewById(R.id.editText12);
        // Disabled fields cannot be edited but are still read in update and sent to the server
        // unchanged.
        ed_dob.setEnabled(false);
        ed_state = (EditText) findViewById(R.id.editText13);
        ed_mobile.setEnabled(false);
        ed_district = (EditText) findViewById(R.id.editText14);
        ed_pincode = (EditText) findViewById(R.id.editText15);

        image = (ImageView)findViewById(R.id.imageView21);

        radioGroup_editProfile = (RadioGroup)findViewById(R.id.radioGroup_edit_profile);
        rd_male_editProfile = (RadioButton)findViewById(R.id.male_edit_profile);
        rd_female_editProfile = (RadioButton)findViewById(R.id.female_edit_profile);

        update = (Button)findViewById(R.id.updatebtn_edit_profile);

        // Fill the fields with the stored profile values
        ed_name.setText(preferences.getString("name",""));
        ed_email.setText(preferences.getString("email",""));
        ed_mobile.setText(preferences.getString("mobile",""));
        ed_state.setText(preferences.getString("state",""));
        ed_dob.setText(preferences.getString("dob",""));

        // Read again in update just before the request, so this copy only matters until then.
        userid = preferences.getString("userid","");

        // Default used until the male button's checked state changes and its listener overwrites
        // it.
        UserDetails.genderString = "male";

        rd_male_editProfile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The listener is on the male button only: b is true when male becomes checked and
                // false when it loses its check, for example when female is checked in the same
                // group, which records "female".
                if(b)
                {
                    selectedGender_editProfile = "male";
                    UserDetails.genderString = selectedGender_editProfile;

                }
                else
                {
                    selectedGender_editProfile = "female";
                    UserDetails.genderString  = selectedGender_editProfile;
                }
            }
        });


        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                update();

            }
        });

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImageHere();
            }
        });

        // Runs after the listener is attached, so its setChecked calls reach the listener and
        // update the gender string.
        setDetails();
    }

    private void setDetails() {

        preferences = getSharedPreferences("payw", Context.MODE_PRIVATE);
        gender = preferences.getString("gender","");

        // Any stored value other than "male", including the empty default, checks the female
        // button.
        if(gender!=null && gender.equals("male"))
        {
            rd_male_editProfile.setChecked(true);
        }
        else
        {
            rd_female_editProfile.setChecked(true);
        }


        imageStr = preferences.getString("image","");

        // An empty stored image shows the ic_user placeholder; otherwise Glide loads the stored
        // string, such as a URL returned by the server.
        if (imageStr.equals("")) {

            Glide.with(getApplicationContext()).load(R.drawable.ic_user).into(image);

        }
        else
        {
            Glide.with(getApplicationContext()).load(imageStr).into(image);
        }


        // Repeats the values set in onCreate and adds district and pincode, which onCreate does
        // not fill.
        ed_name.setText(preferences.getString("name",""));
        ed_email.setText(preferences.getString("email",""));
        ed_mobile.setText(preferences.getString("mobile",""));
        ed_dob.setText(preferences.getString("dob",""));

        ed_state.setText(preferences.getString("state",""));
        ed_district.setText(preferences.getString("district",""));
        ed_pincode.setText(preferences.getString("pincode",""));
    }


    public void selectImageHere() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 must match the check in onActivityResult, or the picked image is ignored.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
    }

  public void update(){

      String name = ed_name.getText().toString();
      String emailId = ed_email.getText().toString();
      String mobile = ed_mobile.getText().toString();
      String dob = ed_dob.getText().toString();
      String state = ed_state.getText().toString();
      String district = ed_district.getText().toString();
      String pin = ed_pincode.getText().toString();
      String gender = UserDetails.genderString;

      userid = preferences.getString("userid","");

      // Only a newly picked picture is sent; with none picked the image parameter is "" rather
      // than the stored image.
      if (bitmap != null){

          imageStr = encodeImageAsBase64(bitmap);
      }

     else
      {
          imageStr ="";
      }


     // Validate the fields before sending the update
      if ( !Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
          ed_email.setError("Invalid Email Address");
          ed_email.startAnimation(shake);
      }

      else if (name.isEmpty())
      {
          ed_name.setError("Field can't be empty");
          ed_name.startAnimation(shake);
      }

      else if (emailId.isEmpty())
      {
          ed_email.setError("Field can't be empty");
          ed_email.startAnimation(shake);
      }

      else if (state.isEmpty())
      {
          ed_state.setError("Field can't be empty");
          ed_state.startAnimation(shake);
      }

      else if (district.isEmpty())
      {
          ed_district.setError("Field can't be empty");
          ed_district.startAnimation(shake);
      }

      else if (pin.isEmpty())
      {
          ed_pincode.setError("Field can't be empty");
          ed_pincode.startAnimation(shake);
      }

      else
      {

      ApiInterface apiService =
              ApiClient.getClient().create(ApiInterface.class);
      // The argument order must match the parameter order declared for getUpdateProfile in
      // ApiInterface.
      Call<UpdateProfileModel> call = apiService.getUpdateProfile(userid,name,emailId,mobile,dob,gender,imageStr,state,district,pin);

      // enqueue runs the request off the main thread and delivers onResponse or onFailure back on
      // it, so the Toasts and the activity switch can run there.
      call.enqueue(new Callback<UpdateProfileModel>() {
          @Override
          public void onResponse(Call<UpdateProfileModel> call, Response<UpdateProfileModel> response) {

              // A response with no parsable body, such as an HTTP error, is reported as "Failure"
              // before body fields are read.
              if (response.body() == null) {
                  Toast.makeText(EditProfile.this, "Failure", Toast.LENGTH_SHORT).show();
                  return;
              }
              // The server reports success in the body's success field; any other value shows the
              // server's message and keeps the user on this screen.
              if (response.body().getSuccess() == 200) {

                  Toast.makeText(EditProfile.this,"Profile Update Successfully", Toast.LENGTH_SHORT).show();

                      preferences = getSharedPreferences("payw", Context.MODE_PRIVATE);
                    // The stored profile is replaced with the server's detail record, not with
                    // what was typed, so the next visit shows what the server accepted.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("name", response.body().getDetail().getName());
                    editor.putString("email", response.body().getDetail().getEmail());
                    editor.putString("dob", response.body().getDetail().getDob());
                    editor.putString("gender", response.body().getDetail().getGender());
                    editor.putString("mobile", response.body().getDetail().getMobile());
                    editor.putString("state", response.body().getDetail().getState());
                    editor.putString("district", response.body().getDetail().getDistrict());
                    editor.putString("pincode", response.body().getDetail().getPincode());
                    editor.putString("image", response.body().getDetail().getImage());
                    // commit writes synchronously, so the new values are on disk before Navigation
                    // starts and reads them.
                    editor.commit();

                      Intent intent=new Intent(getApplicationContext(), Navigation.class);
                      // The "backClick" extra with value "myProfile" tells Navigation which screen
                      // to open; finish removes this screen from the back stack.
                      intent.putExtra("backClick", "myProfile");
                      startActivity(intent);
                      finish();

              } else {

                  Toast.makeText(EditProfile.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
              }

          }

          @Override
          public void onFailure(Call<UpdateProfileModel> call, Throwable t) {

              // Network errors and response parse errors both end here with the same Toast.
              Toast.makeText(EditProfile.this, "Failure", Toast.LENGTH_SHORT).show();

          }
      });
  }

  }


    private String encodeImageAsBase64(Bitmap bitmap) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG quality 40 trades image detail for a smaller upload; the resulting bytes then grow
        // by about a third when Base64-encoded.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream);
        byte[] imageinByte = byteArrayOutputStream.toByteArray();
        // Base64.DEFAULT breaks the output into lines, so the string contains newline characters.
        return Base64.encodeToString(imageinByte,Base64.DEFAULT);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Accepts only the chooser result started by selectImageHere that actually returned a
        // content URI; a cancelled pick leaves the previous bitmap in place.
        if(requestCode==1 && resultCode==RESULT_OK && data!=null && data.getData() !=null)
        {
            Uri filePath = data.getData();
            try {
                image.setVisibility(View.VISIBLE);
                // Decodes the full-size image through the content resolver; on IOException the
                // preview and bitmap keep their previous values.
                bitmap= MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(),filePath);
                image.setImageBitmap(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }



    /**
     * Registers callbacks before loading; onAdLoaded shows the interstitial as soon as it arrives,
     * and the other callbacks only log.
     */
    private void showFacebookAds() {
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

        // Loading is asynchronous; the listener above decides what happens when it finishes or
        // fails.
        mFacebookInterstitialAd.loadAd();
    }
    /**
     * Builds an AdMob interstitial for the configured unit and shows it once onAdLoaded fires, so
     * it appears whenever loading completes.
     */
    private void showGoogleAds() {

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner and the Facebook interstitial created in onCreate; the AdMob
        // interstitial is not released here.
        mAdView.destroy();
        mFacebookInterstitialAd.destroy();
    }

}
