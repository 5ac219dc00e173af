/*
 * Shows one visit_item row per company name and writes only the name, into the url_tx text view.
 * The array is held as given, and its length sets the row count.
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

import com.braberio.paywage.R;

public class VisitAdapter extends RecyclerView.Adapter<VisitAdapter.MyViewHolder> {
    public VisitAdapter(Context context, String[] company_name) {
        this.context = context;
        this.company_name = company_name;
    }
    String [] company_name;
    Context context;
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.visit_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // getItemCount returns the array length, so the position passed here stays within the
        // array while it is unchanged.
        holder.url.setText(company_name[position]);
    }

    @Override
    public int getItemCount() {
        return company_name.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView url ,CompanyName,Description;
        ImageView imageView;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Only url is looked up here, so CompanyName, Description and imageView stay null in
            // this holder.
            url = itemView.findViewById(R.id.url_tx);
        }
    }
}
