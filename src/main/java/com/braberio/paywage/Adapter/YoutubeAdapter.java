/*
 * Binds YoutubeDetail items to rows that hold a title and an embedded YouTubePlayerView. Each
 * holder initialises its player once, in its constructor, and keeps the player once it is ready.
 * onBindViewHolder stores the row's video id in the holder, so whichever of the two runs last
 * loads the right video. The first bind usually comes before the player is ready, and onReady then
 * loads the stored id.
 */
package com.braberio.paywage.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braberio.paywage.Model.YoutubeDetail;
import com.braberio.paywage.R;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import java.util.ArrayList;

/**
 * One row per video: its title and a player that loads the video's id ("url").
 */
public class YoutubeAdapter extends RecyclerView.Adapter<YoutubeAdapter.MyViewHolder> {

    Context context;
    ArrayList<YoutubeDetail> youtubeDetails;

    /**
     * The list is kept by reference, so later changes to it show only after a notify call.
     */
    public YoutubeAdapter(Context context, ArrayList<YoutubeDetail> youtubeDetails) {
        this.context = context;
        this.youtubeDetails = youtubeDetails;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.title.setText(youtubeDetails.get(position).getTitle());
        // Stored even when the player does not exist yet, so onReady can pick it up.
        holder.videoId = youtubeDetails.get(position).getUrl();
        // once the player is ready, a recycled row loads its new video at once
        if (holder.player != null) {
            holder.player.loadVideo(holder.videoId, 0);
        }
    }

    @Override
    public int getItemCount() {
        return youtubeDetails.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        /**
         * Null until the player reports onReady.
         */
        YouTubePlayer player;
        /**
         * The id last bound to this row; both onReady and onBindViewHolder load this value.
         */
        String videoId;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.youtube_title);
            YouTubePlayerView playerView = itemView.findViewById(R.id.youtube_player);
            // Runs once per holder, so a recycled row keeps its player and only changes video.
            playerView.initialize(youTubePlayer -> youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady() {
                    player = youTubePlayer;
                    // Starts the stored video from 0 seconds.
                    player.loadVideo(videoId, 0);
                }
            }), true);
        }
    }
}
