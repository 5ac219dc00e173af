/*
 * Validates the registration form field by field and sends it to the server, storing the returned
 * profile on success. onCreate binds the views, defaults genderString to male and tracks the male
 * radio button. register() checks the fields in form order, stopping at the first bad one with an
 * error and a shake, then calls apiService.register. On a 200 answer the profile is written with
 * commit() before Navigation starts and this screen finishes.
 */
package com.braberio.paywage.Activites;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.braberio.paywage.Model.UpdateProfileModel;
import com.braberio.paywage.R;
import com.braberio.paywage.Utils.ApiClient;
import com.braberio.paywage.Utils.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registration, the form that EditProfile mirrors. The server answers the new profile with its
 * userid, which is stored in the "payw" preferences under the keys EditProfile reads before going
 * on to Navigation. It also holds the values other screens share: the gender picked on a profile
 * form and the wage balance that Home_Fragment last loaded.
 */
public class UserDetails extends AppCompatActivity {

    /**
     * Static, so the value outlives this screen and is shared with any other form that sets it; it
     * is read only when the request is built.
     */
    public static String genderString;
    public static String wageBalance;

    private SharedPreferences preferences;
    Button register;
    private EditText ed_name,ed_email,ed_mobile,ed_password,ed_dob,ed_state,ed_district,ed_pincode,ed_upline;

    RadioButton rd_male,rd_female;

    /**
     * Loaded once and played on whichever field fails validation.
     */
    Animation shake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);
        setTitle("Register");

        preferences = getSharedPreferences("payw", Context.MODE_PRIVATE);

        shake= AnimationUtils.loadAnimation(this,R.anim.shake);

        ed_name = (EditText) findViewById(R.id.name_user_details);
        ed_email = (EditText) findViewById(R.id.email_user_details);
        ed_mobile = (EditText) findViewById(R.id.mobile_user_details);
        ed_password = (EditText) findViewById(R.id.password_user_details);
        ed_dob = (EditText) findViewById(R.id.dob_user_details);
        ed_state = (EditText) findViewById(R.id.state_user_details);
        ed_district = (EditText) findViewById(R.id.district_user_details);
        ed_pincode = (EditText) findViewById(R.id.pincode_user_details);
        ed_upline = (EditText) findViewById(R.id.upline_user_details);

        rd_male = (RadioButton)findViewById(R.id.male_user_details);
        rd_female = (RadioButton)findViewById(R.id.female_user_details);

        register = (Button)findViewById(R.id.registerbtn_user_details);

        // Set before the listener and setChecked, so the default is male even if the button is
        // already checked, in which case setChecked fires no change.
        UserDetails.genderString = "male";

        rd_male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // In the RadioGroup the male button is unchecked exactly when female is picked.
                UserDetails.genderString = b ? "male" : "female";
            }
        });
        // If the button starts unchecked, this fires the listener, which gives the same male
        // default.
        rd_male.setChecked(true);

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                register();

            }
        });
    }

    public void register(){

        // The texts are taken as typed, without trimming, so a single space passes the empty
        // checks.
        String name = ed_name.getText().toString();
        String emailId = ed_email.getText().toString();
        String mobile = ed_mobile.getText().toString();
        String password = ed_password.getText().toString();
        String dob = ed_dob.getText().toString();
        String state = ed_state.getText().toString();
        String district = ed_district.getText().toString();
        String pin = ed_pincode.getText().toString();
        // Empty for the first member, who has no upline.
        String upline = ed_upline.getText().toString();

        // Only the first failing field is flagged, in this order; e.g. an empty name with a bad
        // email shows the error on name only.
        if (name.isEmpty())
        {
            ed_name.setError("Field can't be empty");
            ed_name.startAnimation(shake);
        }

        else if ( !Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
            // The email pattern does not match an empty string, so this also covers an empty
            // email.
            ed_email.setError("Invalid Email Address");
            ed_email.startAnimation(shake);
        }

        else if (mobile.isEmpty())
        {
            ed_mobile.setError("Field can't be empty");
            ed_mobile.startAnimation(shake);
        }

        else if (password.isEmpty())
        {
            ed_password.setError("Field can't be empty");
            ed_password.startAnimation(shake);
        }

        else if (dob.isEmpty())
        {
            ed_dob.setError("Field can't be empty");
            ed_dob.startAnimation(shake);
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
        // genderString is read when the request is built, so the last radio change wins; upline
        // may be empty.
        Call<UpdateProfileModel> call = apiService.register(name,emailId,mobile,password,UserDetails.genderString,dob,state,district,pin,upline);

        call.enqueue(new Callback<UpdateProfileModel>() {
            @Override
            public void onResponse(Call<UpdateProfileModel> call, Response<UpdateProfileModel> response) {

                // Success is the code inside the body, not the HTTP status.
                if (response.body().getSuccess() == 200) {

                    SharedPreferences.Editor editor = preferences.edit();
                    // The userid is the key Navigation checks to decide whether registration is
                    // needed.
                    editor.putString("userid", response.body().getDetail().getUserid());
                    editor.putString("name", response.body().getDetail().getName());
                    editor.putString("email", response.body().getDetail().getEmail());
                    editor.putString("dob", response.body().getDetail().getDob());
                    editor.putString("gender", response.body().getDetail().getGender());
                    editor.putString("mobile", response.body().getDetail().getMobile());
                    editor.putString("state", response.body().getDetail().getState());
                    editor.putString("district", response.body().getDetail().getDistrict());
                    editor.putString("pincode", response.body().getDetail().getPincode());
                    editor.putString("image", response.body().getDetail().getImage());
                    // commit() returns only after the write finishes, so the userid is saved
                    // before Navigation reads it in its onCreate.
                    editor.commit();

                    // Finishing removes the form, so Back from Navigation does not return to it.
                    startActivity(new Intent(getApplicationContext(), Navigation.class));
                    finish();

                } else {

                    // The form keeps its contents, so the user can correct a field and press
                    // register again.
                    Toast.makeText(UserDetails.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<UpdateProfileModel> call, Throwable t) {

                // A fixed text; the throwable's details are not shown.
                Toast.makeText(UserDetails.this, "Failure", Toast.LENGTH_SHORT).show();

            }
        });
    }

    }
}
