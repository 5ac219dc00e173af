/*
 * Lists state names as tappable rows. Tapping a row passes that state's name and code to the
 * Electrcity_bill screen and closes the current one. stateList and stateCode are parallel lists,
 * so index i of each describes the same state.
 */
package com.braberio.paywage.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braberio.paywage.Activites.Electrcity_bill;
import com.braberio.paywage.R;

import java.util.ArrayList;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.MyViewHolder> {
    Context context;
    ArrayList<String>stateList;
    ArrayList<String>stateCode;
    String from= "";

    public RechargeAdapter(Context context,ArrayList<String> stateList,ArrayList<String> stateCode) {
        this.context = context;
        this.stateCode = stateCode;
        this.stateList  = stateList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_view, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {


        holder.textView.setText(stateList.get(position));


        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice travels through static fields of Electrcity_bill rather than intent
                // extras. They are set before startActivity, so they already hold the choice when
                // that screen starts.
                Electrcity_bill.statename = stateList.get(position);
                Electrcity_bill.statecode = stateCode.get(position);
                // The cast on the next line requires the context to be an Activity; any other
                // Context throws ClassCastException on tap.
                context.startActivity(new Intent(context,Electrcity_bill.class));
                ((Activity)context).finish();

            }
        });

    }

    @Override
    public int getItemCount() {

        // Counts by stateCode while binding reads stateList, so both lists must have the same
        // length.
        return stateCode.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView45);
        }
    }
}
