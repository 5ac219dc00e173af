/*
 * Lists 29 states with their short codes for the electricity bill. onCreate fills two lists in
 * matching order and hands both to a RechargeAdapter on a vertical RecyclerView; what a row tap
 * does is left to that adapter.
 */
package com.braberio.paywage.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.braberio.paywage.Adapter.RechargeAdapter;
import com.braberio.paywage.R;

import java.util.ArrayList;

/**
 * Its lists are fields filled in onCreate, so each new instance builds them afresh.
 */
public class StateList extends AppCompatActivity {
    /**
     * stateName and stateCode are parallel lists: entry i of one belongs with entry i of the
     * other.
     */
    ArrayList<String>stateName=new ArrayList<>();
    /**
     * Both hold 29 entries; removing "Assam" alone from the names would put Bihar beside AS and
     * shift every later pair the same way.
     */
    ArrayList<String>stateCode=new ArrayList<>();
    RecyclerView state_recycle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_list);
        // The names are added in alphabetical order, and the codes below follow the same order.
        stateName.add("Andhra Pradesh");
        stateName.add("Arunachal Pradesh");
        stateName.add("Assam");
        stateName.add("Bihar");
        stateName.add("Chhattisgarh");
        stateName.add("Delhi");
        stateName.add("Goa");
        stateName.add("Gujarat");
        stateName.add("Haryana");
        stateName.add("Himachal Pradesh");
        stateName.add("Jharkhand");
        stateName.add("Karnataka");
        stateName.add("Kerala");
        stateName.add("Madhya Pradesh");
        stateName.add("Maharashtra");
        stateName.add("Manipur");
        stateName.add("Meghalaya");
        stateName.add("Mizoram");
        stateName.add("Nagaland");
        stateName.add("Odisha");
        stateName.add("Punjab");
        stateName.add("Rajasthan");
        stateName.add("Sikkim");
        stateName.add("Tamil Nadu");
        stateName.add("Telangana");
        stateName.add("Tripura");
        stateName.add("Uttar Pradesh");
        stateName.add("Uttarakhand");
        stateName.add("West Bengal");

        // Index for index with the names above; e.g. index 2 is Assam and AS, index 24 Telangana
        // and TS.
        stateCode.add("AP");
        stateCode.add("AR");
        stateCode.add("AS");
        stateCode.add("BR");
        stateCode.add("CG");
        stateCode.add("DL");
        stateCode.add("GA");
        stateCode.add("GJ");
        stateCode.add("HR");
        stateCode.add("HP");
        stateCode.add("JH");
        stateCode.add("KA");
        stateCode.add("KL");
        stateCode.add("MP");
        stateCode.add("MH");
        stateCode.add("MN");
        stateCode.add("ML");
        stateCode.add("MZ");
        stateCode.add("NL");
        stateCode.add("OD");
        stateCode.add("PB");
        stateCode.add("RJ");
        stateCode.add("SK");
        stateCode.add("TN");
        stateCode.add("TS");
        stateCode.add("TR");
        stateCode.add("UP");
        stateCode.add("UK");
        stateCode.add("WB");
        state_recycle=(RecyclerView)findViewById(R.id.state_recycle);
        // The adapter is built only after both lists are complete.
        RechargeAdapter rechargeAdapter=new RechargeAdapter(StateList.this,stateName,stateCode);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(StateList.this);
        state_recycle.setLayoutManager(linearLayoutManager);
        // The default animator animates rows as they are added, removed or moved.
        state_recycle.setItemAnimator(new DefaultItemAnimator());
        state_recycle.setAdapter(rechargeAdapter);

    }

}
