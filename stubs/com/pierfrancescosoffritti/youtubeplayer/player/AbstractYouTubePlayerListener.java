// Stand-in for the android-youtube-player library (not served here): player callbacks.
package com.pierfrancescosoffritti.youtubeplayer.player;

public abstract class AbstractYouTubePlayerListener {
    public void onReady() {
    }
}
