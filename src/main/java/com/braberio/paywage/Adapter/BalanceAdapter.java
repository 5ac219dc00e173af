/*
 * Shows a list of balance entries in a RecyclerView, one balance_card per BalanceDetail.
 * onCreateViewHolder inflates the card, MyViewHolder looks up its four text views and two image
 * views once, and onBindViewHolder fills them from the entry at that position. The two images load
 * through Glide using the context passed in.
 */
package com.braberio.paywage.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braberio.paywage.Model.BalanceDetail;
import com.braberio.paywage.R;

import java.util.List;

public class BalanceAdapter extends RecyclerView.Adapter<BalanceAdapter.MyViewHolder> {

    Context context;
    /**
     * The caller's list is kept by reference, so changes to it show up only after the caller
     * notifies the adapter.
     */
    List<BalanceDetail> balanceDetails;


    public BalanceAdapter(Context context, List<BalanceDetail> balanceDetails) {
        this.context = context;
        this.balanceDetails = balanceDetails;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.balance_card, viewGroup, false);

        // Inflating with attachToRoot false leaves it to the RecyclerView to add the card to the
        // parent.
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        // Each bind overwrites every text and image in the holder, so recycled cards never keep
        // data from an earlier row.
        BalanceDetail balanceDetail = balanceDetails.get(i);

        String text = balanceDetail.getText();
        String text2 = balanceDetail.getText2();
        String date = balanceDetail.getDate();
        String amount = balanceDetail.getAmount();

        myViewHolder.text.setText(text);
        myViewHolder.levelText2.setText(text2);
        myViewHolder.dateText.setText(date);
        myViewHolder.amountText.setText(amount);
        // Glide loads into the holder's ImageView; binding a new URL to a recycled view replaces
        // the earlier request for that view.
        Glide.with(context).load(balanceDetail.getImage1()).into(myViewHolder.image_logo);
        Glide.with(context).load(balanceDetail.getImage2()).into(myViewHolder.image_pay);


    }

    @Override
    public int getItemCount() {
        // The row count always equals the current size of the list.
        return balanceDetails.size();
    }

    /**
     * Caches the card's views so that binding avoids repeated findViewById lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView text, levelText2, dateText, amountText;
        ImageView image_logo, image_pay;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.new_balance_text);
            levelText2 = itemView.findViewById(R.id.new_level_text);
            dateText = itemView.findViewById(R.id.new_balance_date);
            amountText = itemView.findViewById(R.id.new_balance_amount);
            image_logo = itemView.findViewById(R.id.new_balance_image);
            image_pay = itemView.findViewById(R.id.new_balance_image2);

        }
    }
}
