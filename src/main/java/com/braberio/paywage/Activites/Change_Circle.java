/*
 * Shows a fixed list of 22 telecom circle names and lets the user pick one. onCreate fills
 * circleList, binds it to the ListView through a plain ArrayAdapter and, on a tap, writes the
 * chosen name to the static Recharge_mobile.scircle and finishes. No Intent result is set, so that
 * static field is the only way the choice leaves this screen.
 */
package com.braberio.paywage.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.braberio.paywage.R;

import java.util.ArrayList;

/**
 * The telecom circles. A choice is passed on through Recharge_mobile.scircle, and the screen closes
 * back to Recharge_mobile.
 */
public class Change_Circle extends AppCompatActivity {
    /**
     * Filled in onCreate; a recreated screen is a new instance with a new list, so the names are
     * never added twice.
     */
    ArrayList<String>circleList=new ArrayList<>();
    ListView circle_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_circle);
        // The adapter shows the names in the order they are added, and a row's position is its
        // index in this list.
        circleList.add("Andhra Pradesh");
        circleList.add("Assam");
        circleList.add("Bihar Jharkhand");
        circleList.add("Delhi NCR");
        circleList.add("Gujarat");
        circleList.add("Haryana");
        circleList.add("Himachal Pradesh");
        circleList.add("Jammu Kashmir");
        circleList.add("Karnataka");
        circleList.add("Kerala");
        circleList.add("Kolkata");
        circleList.add("Madhya Pradesh Chhattisgarh");
        circleList.add("Maharashtra Goa");
        circleList.add("Mumbai");
        circleList.add("North East");
        circleList.add("Odisha");
        circleList.add("Punjab");
        circleList.add("Rajasthan");
        circleList.add("Tamil Nadu");
        circleList.add("UP East");
        circleList.add("UP West");
        circleList.add("West Bengal");
        circle_list=(ListView)findViewById(R.id.circle_list);
        circle_list.setAdapter(new ArrayAdapter<String>(Change_Circle.this,android.R.layout.simple_list_item_1,circleList));
        circle_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes circleList directly because the adapter shows that same
                // list in the same order; e.g. tapping the fourth row (position 3) stores "Delhi
                // NCR".
                Recharge_mobile.scircle=circleList.get(position);
                // Closing the screen returns to the activity below it in the back stack.
                finish();
            }
        });
    }
}
