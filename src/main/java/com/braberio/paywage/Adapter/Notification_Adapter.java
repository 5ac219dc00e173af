/*
 * Feeds a RecyclerView with one row per NotificationDetail, and draws each row from the
 * withdraw_history layout. onCreateViewHolder inflates a row, and MyViewHolder looks up its seven
 * views once. After that, onBindViewHolder only copies one item's text into those views and asks
 * Glide to load the item's two images. The item's mobile value decides whether the row shows the
 * level line or the mobile number. The list is kept by reference, so the row count follows the
 * list's current size.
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
import com.braberio.paywage.Model.NotificationDetail;
import com.braberio.paywage.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Notification_Adapter extends RecyclerView.Adapter<Notification_Adapter.MyViewHolder> {
    Context context;
    /**
     * Stored as passed in, not copied here, so a caller that changes this list must notify the
     * adapter before the rows reflect it.
     */
    List<NotificationDetail> notificationDetails;

    public Notification_Adapter(Context context, List<NotificationDetail> notificationDetails) {
        this.context = context;
        this.notificationDetails = notificationDetails;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdraw_history, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Rows are recycled, so every view below is set on each bind, visibility included;
        // otherwise a reused row would keep an earlier item's state.
        NotificationDetail detail = notificationDetails.get(position);
        String mobile = detail.getMobile();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT-4:00"));

        Date currentLocalTime = calendar.getTime();
        DateFormat date = new SimpleDateFormat("KK:mm");
        date.setTimeZone(TimeZone.getTimeZone("GMT-4:00"));

        String localTime = date.format(currentLocalTime);


        // A mobile value of "0" shows the level line and hides the number. Any other value shows
        // the number and hides the level line. getMobile() must not return null here.
        if (mobile.equals("0")) {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setText("Level " +  detail.getLevel());
            holder.mobile.setVisibility(View.GONE);
        } else {
            holder.mobile.setVisibility(View.VISIBLE);
            holder.mobile.setText(mobile);
            holder.level.setVisibility(View.GONE);
        }
        holder.member.setText(detail.getText());
        holder.dateText.setText(detail.getDate());
        // Glide ties each load to its target view, so a new load into a recycled row's ImageView
        // replaces that view's earlier request instead of letting it finish over the new image.
        Glide.with(context).load(detail.getImage1()).into(holder.imageView);
        Glide.with(context).load(detail.getImage2()).into(holder.itemImage);
        holder.amount.setText(detail.getAmount());
    }

    @Override
    public int getItemCount() {
        return notificationDetails.size();
    }

    /**
     * Finds the row's views once, when the row is created, so binding does not search the view
     * tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView member,dateText,amount,level,mobile;
        ImageView imageView,itemImage;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            member = itemView.findViewById(R.id.new_balance_text);
            dateText = itemView.findViewById(R.id.new_balance_date);
            amount = itemView.findViewById(R.id.new_balance_amount);
            imageView = itemView.findViewById(R.id.new_balance_image);
            level = itemView.findViewById(R.id.level_text);
            mobile = itemView.findViewById(R.id.notification_mobile);
            itemImage = itemView.findViewById(R.id.new_balance_image2);
        }
    }
}
