/*
 * Lists the user's referral network by level, showing the level name, active member count and
 * earnings for each MyNetworkDetail. onCreateViewHolder inflates my_network_card, and
 * onBindViewHolder fills its three text views. Only the first row responds to a tap, which opens
 * MyNetwork_Levels.
 */
package com.braberio.paywage.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberio.paywage.Activites.MyNetwork_Levels;
import com.braberio.paywage.Model.MyNetworkDetail;
import com.braberio.paywage.R;

import java.util.List;

public class MyNetworkAdapter extends RecyclerView.Adapter<MyNetworkAdapter.MyViewHolder> {

    Context context;
    /**
     * Held by reference; getItemCount follows its current size.
     */
    List<MyNetworkDetail> myNetworkDetails;

    public MyNetworkAdapter(Context context, List<MyNetworkDetail> myNetworkDetails) {
        this.context = context;
        this.myNetworkDetails = myNetworkDetails;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.my_network_card, viewGroup, false);

        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {

        MyNetworkDetail myNetworkDetail = myNetworkDetails.get(i);

        // Both counts are turned into strings before display, so they are never passed to setText
        // as resource ids.
        String members = ""+myNetworkDetail.getActiveuser();
        String earning = String.valueOf(myNetworkDetail.getEarning());
        String level = myNetworkDetail.getLevel();

        if (members != null) {
            myViewHolder.membersText.setText(members);
        }

        if (earning != null) {
            myViewHolder.earningText.setText(earning);
        }

        // A null level leaves the text view unchanged.
        if (level != null) {
            myViewHolder.level_text.setText(level);
        }

        // The listener is reattached on every bind, and it checks the position that was current at
        // bind time.
        myViewHolder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only position 0 opens the levels screen; taps on any other row do nothing.
                if (i == 0) {
                    Intent intent = new Intent(context, MyNetwork_Levels.class);
                    context.startActivity(intent);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return myNetworkDetails.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView level_text, membersText, earningText;
        ConstraintLayout constraintLayout;
        /**
         * arrow is looked up in the holder but is never changed during binding.
         */
        ImageView arrow;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            level_text = itemView.findViewById(R.id.textView14);
            membersText = itemView.findViewById(R.id.textView15);
            earningText = itemView.findViewById(R.id.textView16);
            arrow = itemView.findViewById(R.id.imageView6);
            constraintLayout = itemView.findViewById(R.id.network_status);
        }
    }
}
