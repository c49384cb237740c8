package com.example.huanqiu.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.example.huanqiu.data.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The table's live video: a VideoView with a loading spinner over it. Of the links handed in,
 * the first is played and the next one is tried whenever one fails. Nothing plays while video is
 * switched off (Constants.videoplay).
 */
public class VideoStream extends FrameLayout {
    private VideoView videoView;
    private ProgressBar loading;
    private final List<String> links = new ArrayList<>();
    private int current;

    public VideoStream(Context context) {
        this(context, null);
    }

    public VideoStream(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        videoView.setOnPreparedListener(mp -> loading.setVisibility(GONE));
        // Handled here, so the system's "cannot play" dialog never shows.
        videoView.setOnErrorListener((mp, what, extra) -> {
            playNext();
            return true;
        });
    }

    /**
     * Replaces whatever plays with the given links, starting at the first.
     */
    public void startPlay(List<String> links) {
        this.links.clear();
        this.links.addAll(links);
        current = 0;
        if (!Constants.videoplay || this.links.isEmpty()) {
            return;
        }
        loading.setVisibility(VISIBLE);
        play(this.links.get(current));
    }

    public void stopVideo() {
        videoView.stopPlayback();
        loading.setVisibility(GONE);
    }

    /**
     * Stops and releases the player and forgets the links.
     */
    public void stopAllPlayers() {
        links.clear();
        current = 0;
        stopVideo();
    }

    /**
     * A new table: the old table's video stops and the spinner shows until the new links play.
     */
    public void loadVideo() {
        stopAllPlayers();
        if (Constants.videoplay) {
            loading.setVisibility(VISIBLE);
        }
    }

    private void play(String link) {
        videoView.setVideoURI(Uri.parse(link));
        videoView.start();
    }

    // After the last link fails, playing stops.
    private void playNext() {
        current++;
        if (current < links.size()) {
            play(links.get(current));
        } else {
            stopVideo();
        }
    }
}
