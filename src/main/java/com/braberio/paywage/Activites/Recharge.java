/*
 * Collects a mobile number and opens Recharge_mobile with it. The number is handed over through
 * the static Recharge_mobile.smobile_no, set just before startActivity, not through an Intent
 * extra. The history list below is filled by a Recharge_history_Adapter built from only the
 * context.
 */
package com.braberio.paywage.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.braberio.paywage.Adapter.Recharge_history_Adapter;
import com.braberio.paywage.R;

/**
 * Mobile recharge: the number to recharge, handed to Recharge_mobile through its static field,
 * and the recent recharges under it.
 */
public class Recharge extends AppCompatActivity {
    EditText mobile_no;
    Button proceed;
    RecyclerView history_recycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        mobile_no=(EditText)findViewById(R.id.recharge_mobile_no);
        proceed=(Button)findViewById(R.id.recharge_proceed);
        history_recycle=(RecyclerView)findViewById(R.id.recharge_history_recycle);
        history_recycle.setLayoutManager(new LinearLayoutManager(Recharge.this));
        // The adapter is given no data from this screen; whatever rows it shows come from its own
        // code.
        history_recycle.setAdapter(new Recharge_history_Adapter(Recharge.this));

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String no=mobile_no.getText().toString().trim();
                // Only the trimmed length is checked: a 9-character entry shows the error, while
                // an 11-character one goes through.
                if (no.length()<10)
                {
                    mobile_no.setError("Enter a 10 digit mobile number");
                }
                else
                {
                    // Set before startActivity so the number is in place when Recharge_mobile is
                    // created; this screen stays in the back stack below it.
                    Recharge_mobile.smobile_no=no;
                    startActivity(new Intent(Recharge.this,Recharge_mobile.class));
                }
            }
        });
    }
}
