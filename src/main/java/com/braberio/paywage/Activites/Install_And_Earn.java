/*
 * Shows the activity_install__and__earn layout and nothing else; onCreate sets the content view
 * and adds no listeners or data.
 */
package com.braberio.paywage.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.braberio.paywage.R;

/**
 * The install-and-earn screen: a plain screen, opened from Self Earning's install card.
 */
public class Install_And_Earn extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install__and__earn);
    }
}
