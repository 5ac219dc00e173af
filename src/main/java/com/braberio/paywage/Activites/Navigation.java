/*
 * Checks for a stored user id, then hosts one fragment at a time and routes every menu choice.
 * onCreate sends the user to UserDetails when "payw" has no userid; otherwise it inflates the
 * layout and shows Home_Fragment. show() swaps the fragment in the container with replace, so only
 * one is attached at a time. onOptionsItemSelected either calls show() with a new fragment or
 * starts a separate activity on top of this one.
 */
package com.braberio.paywage.Activites;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.braberio.paywage.Fragments.Home_Fragment;
import com.braberio.paywage.Fragments.My_Balance_Fragment;
import com.braberio.paywage.Fragments.My_Network_Fragment;
import com.braberio.paywage.Fragments.Notification_Fragment;
import com.braberio.paywage.Fragments.Query_Fragment;
import com.braberio.paywage.Fragments.Rating_Fragment;
import com.braberio.paywage.Fragments.Self_Earning_fragment;
import com.braberio.paywage.Fragments.Spin_Fragment;
import com.braberio.paywage.Fragments.Youtube_Fragment;
import com.braberio.paywage.R;

/**
 * The launcher: hosts the fragments in frame_containt_navigation, starting with Home_Fragment,
 * and opens every fragment and screen from its options menu. With no stored user it sends the
 * user to UserDetails to register first.
 */
public class Navigation extends AppCompatActivity {

    /**
     * Kept as a field but read only in onCreate.
     */
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("payw", Context.MODE_PRIVATE);
        // The empty-string default means no user has registered on this device; UserDetails stores
        // the id after a successful registration.
        if (preferences.getString("userid", "").equals("")) {
            startActivity(new Intent(Navigation.this, UserDetails.class));
            finish();
            // The return skips setContentView and the fragment for an activity that is already
            // finishing.
            return;
        }
        setContentView(R.layout.activity_navigation);
        // On recreation the fragment manager restores the last shown fragment, and adding
        // Home_Fragment again would replace it.
        if (savedInstanceState == null) {
            show(new Home_Fragment());
        }
    }

    private void show(Fragment fragment) {
        // replace removes whatever fragment is in the container; commit() schedules the change
        // rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_containt_navigation, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Fragment items replace the shown fragment in place; activity items open over this
        // screen, so Back returns here with the fragment unchanged.
        switch (item.getItemId()) {
            case R.id.nav_home: show(new Home_Fragment()); return true;
            case R.id.nav_balance: show(new My_Balance_Fragment()); return true;
            case R.id.nav_network: show(new My_Network_Fragment()); return true;
            case R.id.nav_notification: show(new Notification_Fragment()); return true;
            case R.id.nav_self_earning: show(new Self_Earning_fragment()); return true;
            case R.id.nav_spin: show(new Spin_Fragment()); return true;
            case R.id.nav_youtube: show(new Youtube_Fragment()); return true;
            case R.id.nav_rating: show(new Rating_Fragment()); return true;
            case R.id.nav_query: show(new Query_Fragment()); return true;
            case R.id.nav_profile: startActivity(new Intent(this, EditProfile.class)); return true;
            case R.id.nav_recharge: startActivity(new Intent(this, Recharge.class)); return true;
            case R.id.nav_dth: startActivity(new Intent(this, Recharge_DTH.class)); return true;
            case R.id.nav_electricity: startActivity(new Intent(this, Electrcity_bill.class)); return true;
            case R.id.nav_scratch: startActivity(new Intent(this, ScratchCard.class)); return true;
            case R.id.nav_channel: startActivity(new Intent(this, Channel.class)); return true;
            case R.id.nav_booking: startActivity(new Intent(this, Booking.class)); return true;
            case R.id.nav_broadband: startActivity(new Intent(this, Broadband.class)); return true;
            case R.id.nav_coming_soon: startActivity(new Intent(this, Coming_Soon.class)); return true;
        }
        // Ids that match no case go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
