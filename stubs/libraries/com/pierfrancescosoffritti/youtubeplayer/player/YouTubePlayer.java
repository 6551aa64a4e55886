// Stand-in for the Android-YouTube-Player library, written for this project.
package com.pierfrancescosoffritti.youtubeplayer.player;

public class YouTubePlayer {

    YouTubePlayer() {
    }

    public void addListener(YouTubePlayerListener listener) {
        listener.onReady();
    }
}
