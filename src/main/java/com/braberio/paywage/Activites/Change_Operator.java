/*
 * Lets the user pick a mobile operator from an image grid. A tap stores the chosen operator's name
 * in the static Recharge_mobile.soperator field, opens the circle-selection screen and closes this
 * one.
 */
package com.braberio.paywage.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.braberio.paywage.Adapter.ImageAdapter;
import com.braberio.paywage.R;

import java.util.ArrayList;

public class Change_Operator extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change__operator);

        // The tapped grid position is used directly as an index into this list, so its order must
        // match the order of the images ImageAdapter supplies.
        ArrayList<String>operatorList=new ArrayList<String>();
        operatorList.add("Airtel");
        operatorList.add("Vodafone");
        operatorList.add("IDEA");
        operatorList.add("JIO");
        operatorList.add("MTS");
        operatorList.add("JIO");
        operatorList.add("BSNL");
        GridView operator_Grid=(GridView)findViewById(R.id.operator_grid);
        operator_Grid.setAdapter(new ImageAdapter(Change_Operator.this));
        operator_Grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The list has seven entries, so a position above 6 would throw here.
                Recharge_mobile.soperator=operatorList.get(position);
                startActivity(new Intent(Change_Operator.this,Change_Circle.class));
                // finish removes this screen, so going back from the next screen skips it.
                finish();
            }
        });

    }
}
