/*
 * Builds recharge-history rows from the recharge_history layout. The row count is fixed and
 * binding sets nothing, so each row shows the layout as it was inflated. The holder still looks up
 * each view by id.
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

import com.braberio.paywage.Model.NotificationDetail;
import com.braberio.paywage.R;

import java.util.List;

public class Recharge_history_Adapter extends RecyclerView.Adapter<Recharge_history_Adapter.MyViewHolder> {
    Context context;
    List<NotificationDetail> notificationDetails;

    public Recharge_history_Adapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_history, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A constant count, so the RecyclerView shows exactly five rows whatever data exists.
        return 5;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView member,dateText,amount,level,mobile;
        ImageView imageView,itemImage;
        /**
         * These ids match the ones Notification_Adapter's holder uses. recharge_history must
         * define each of them, or findViewById leaves that field null.
         */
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
