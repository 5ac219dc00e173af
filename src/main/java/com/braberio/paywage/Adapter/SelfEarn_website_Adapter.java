/*
 * Lists earning tasks from SelfEarnDetail items and, on tap, opens the screen that runs the chosen
 * task. Each row shows the task's url, name, description, date, amount, image and duration in
 * seconds. The from string given at construction picks the target screen, matched without regard
 * to case. "visit website" opens Website_visit and "watch youtube" opens Youtube_visit; any other
 * value makes the tap do nothing. Both screens receive the same four extras taken from the tapped
 * item.
 */
package com.braberio.paywage.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braberio.paywage.Activites.Website_visit;
import com.braberio.paywage.Activites.Youtube_visit;
import com.braberio.paywage.Model.SelfEarnDetail;
import com.braberio.paywage.R;

import java.util.ArrayList;

public class SelfEarn_website_Adapter extends RecyclerView.Adapter<SelfEarn_website_Adapter.MyViewHolder> {
    /**
     * Must not be null, because the click handler calls equalsIgnoreCase on it.
     */
    private String from;
    ArrayList<SelfEarnDetail> selfEarnDetails;
    Context context;

    public SelfEarn_website_Adapter(Context context, ArrayList<SelfEarnDetail> selfEarnDetails, String from) {
        this.context = context;
        this.selfEarnDetails = selfEarnDetails;
        this.from = from;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.visit_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.url.setText(selfEarnDetails.get(position).getUrl());
        holder.CompanyName.setText(selfEarnDetails.get(position).getName());
        holder.Description.setText(selfEarnDetails.get(position).getDescription());
        holder.url.setText(selfEarnDetails.get(position).getUrl());
        holder.date.setText(selfEarnDetails.get(position).getDateat());
        holder.points.setText(selfEarnDetails.get(position).getAmount());
        // getTime() is shown with " Seconds" appended, so a value of 30 reads "30 Seconds".
        holder.duration.setText(selfEarnDetails.get(position).getTime() +  " Seconds");
        Glide.with(context).load(selfEarnDetails.get(position).getImage()).into(holder.imageView);

        // The listener sits on the view with id website_visit, not the whole row, so taps outside
        // that view do nothing. It reads the item again using the position captured when the row
        // was bound.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (from.equalsIgnoreCase("visit website")){
                    // The keys url, duration, price and earn_id carry the item's url, time, amount
                    // and id, and the receiving screen must read the same keys.
                    context.startActivity(new Intent(context, Website_visit.class).
                            putExtra("url",selfEarnDetails.get(position).getUrl())
                            .putExtra("duration",selfEarnDetails.get(position).getTime())
                            .putExtra("price",selfEarnDetails.get(position).getAmount())
                            .putExtra("earn_id",selfEarnDetails.get(position).getId()));
                }else if (from.equalsIgnoreCase("watch youtube")){
                    context.startActivity(new Intent(context, Youtube_visit.class).
                            putExtra("url",selfEarnDetails.get(position).getUrl())
                            .putExtra("duration",selfEarnDetails.get(position).getTime())
                            .putExtra("price",selfEarnDetails.get(position).getAmount())
                            .putExtra("earn_id",selfEarnDetails.get(position).getId()));
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return selfEarnDetails.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView url ,CompanyName,Description,date,points,duration;
        ImageView imageView;
        View layout;

        /**
         * Looks up every view once per created row. The visit_item layout is also used by
         * VisitAdapter.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            url = itemView.findViewById(R.id.url_tx);
            CompanyName = itemView.findViewById(R.id.textView97);
            Description = itemView.findViewById(R.id.textView98);
            date = itemView.findViewById(R.id.textView96);
            points = itemView.findViewById(R.id.textView101);
            duration = itemView.findViewById(R.id.textView103);
            imageView = itemView.findViewById(R.id.imageView52);
            layout = itemView.findViewById(R.id.website_visit);

        }
    }
}
