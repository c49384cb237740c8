package com.example.huanqiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.huanqiu.Interface.PlayInterface;
import com.example.huanqiu.data.Constants;

/**
 * The table's video and sound toggles, side by side. A toggle that is on is selected and fully
 * opaque; off, it is faded. Both start from Constants.videoplay and Constants.soundplay.
 */
public class VoiceControl extends LinearLayout {
    private ImageView video, sound;
    private boolean videoOn, soundOn;
    private PlayInterface delegate;

    public VoiceControl(Context context) {
        this(context, null);
    }

    public VoiceControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        video = new ImageView(context);
        video.setImageResource(android.R.drawable.ic_media_play);
        addView(video);
        sound = new ImageView(context);
        sound.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        addView(sound);
        player(Constants.videoplay);
        sound(Constants.soundplay);

        video.setOnClickListener(v -> {
            boolean on = !videoOn;
            player(on);
            Constants.videoplay = on;
            if (delegate != null) {
                delegate.videoControl(on);
            }
        });
        sound.setOnClickListener(v -> {
            boolean on = !soundOn;
            sound(on);
            Constants.soundplay = on;
            if (!on) {
                Sound.stopsound();
            }
        });
    }

    public void setDelegate(PlayInterface delegate) {
        this.delegate = delegate;
    }

    /**
     * Shows the video toggle's state only.
     */
    public void player(boolean isPlay) {
        videoOn = isPlay;
        video.setSelected(isPlay);
        video.setAlpha(isPlay ? 1f : 0.35f);
    }

    /**
     * Shows the sound toggle's state only.
     */
    public void sound(boolean isSound) {
        soundOn = isSound;
        sound.setSelected(isSound);
        sound.setAlpha(isSound ? 1f : 0.35f);
    }
}
