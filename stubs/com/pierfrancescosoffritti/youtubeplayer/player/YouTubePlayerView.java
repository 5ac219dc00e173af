// Stand-in for the android-youtube-player library (not served here): a black player area. initialize
// hands its player to the caller, then, on the main looper, tells the player's listeners it is ready.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View {
    private final YouTubePlayer player = new YouTubePlayer();

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void initialize(InitListener initListener, boolean handleNetworkEvents) {
        initListener.onInit(player);
        new Handler(Looper.getMainLooper()).post(player::ready);
    }

    public void release() {
    }

    public interface InitListener {
        void onInit(YouTubePlayer player);
    }
}
