/*
 * Shows a list of people where each row has a name, a picture and a call button, taken from either
 * OnlineDetail or OfflineDetail items. The constructor that is used sets from to "on" or "off".
 * That flag picks which list onBindViewHolder and getItemCount read, and only that one list is
 * ever set. Tapping the call icon opens the dialer with that person's mobile number filled in,
 * without placing the call.
 */
package com.braberio.paywage.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braberio.paywage.Model.OfflineDetail;
import com.braberio.paywage.Model.OnlineDetail;
import com.braberio.paywage.R;

import java.util.List;

public class OnlinseUserAdapter extends RecyclerView.Adapter<OnlinseUserAdapter.MyViewHolder> {
    Context context;
    List<OnlineDetail> onlineItems;
    List<OfflineDetail> offlineItems;
    OfflineDetail offlineItem;
    OnlineDetail onlineItem;
    String from = "";

    public OnlinseUserAdapter(Context context, List<OnlineDetail> onlineItems) {
        this.context = context;
        this.onlineItems = onlineItems;
        from = "on";
    }
    /**
     * errad is ignored. It only gives this constructor a signature distinct from the first one,
     * since both list types erase to List and two (Context, List) constructors would clash.
     */
    public OnlinseUserAdapter(Context context, List<OfflineDetail> offlineItems,int errad) {
        this.context = context;
        this.offlineItems = offlineItems;
        from = "off";
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.arrow_level_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder,final int position) {
        if (from.equals("on")){
            onlineItem = onlineItems.get(position);
            holder.textView.setText(onlineItems.get(position).getName());
            // The ic_user drawable is shown until the picture has loaded.
            Glide.with(context).load(onlineItems.get(position).getImage()).placeholder(R.drawable.ic_user).into(holder.imageView);
            // A new listener is set on each bind and replaces the one a recycled row already had,
            // so a tap uses the position given to this bind.
            holder.callImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL with a tel: Uri only opens the dialer, unlike ACTION_CALL, so no
                    // call permission is needed for this tap.
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",onlineItems.get(position).getMobile(),null)));
                }
            });
        }else if (from.equals("off")){
            offlineItem = offlineItems.get(position);

            holder.textView.setText(offlineItems.get(position).getName());
            Glide.with(context).load(offlineItems.get(position).getImage()).placeholder(R.drawable.ic_user).into(holder.imageView);
            holder.callImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel",offlineItems.get(position).getMobile(),null)));
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Any flag other than "on" falls through to the offline list; the constructors only ever
        // set "on" or "off".
        if (from.equals("on")){
            return onlineItems.size();
        }else {
            return offlineItems.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView,callImage;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView45);
            imageView = itemView.findViewById(R.id.imageView15);
            callImage = itemView.findViewById(R.id.imageView17);
        }
    }
}
