package com.example.huanqiu.view;

import android.content.Context;
import android.media.MediaPlayer;

import com.example.huanqiu.data.Constants;

/**
 * Plays one short res/raw sound at a time, and nothing while sound is switched off
 * (Constants.soundplay): the result sounds (ShowCards) do not check it themselves.
 */
public class Sound {
    public static MediaPlayer mediaPlayer;

    /**
     * A new sound replaces the one still playing. The player releases itself when done.
     */
    public static void playsound(Context context, int rawId) {
        stopsound();
        if (!Constants.soundplay) {
            return;
        }
        MediaPlayer mp = MediaPlayer.create(context, rawId);
        // create gives null when the resource cannot be prepared.
        if (mp == null) {
            return;
        }
        mediaPlayer = mp;
        mp.setOnCompletionListener(done -> {
            done.release();
            if (mediaPlayer == done) {
                mediaPlayer = null;
            }
        });
        mp.start();
    }

    public static void stopsound() {
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            mp.stop();
            mp.release();
        }
    }
}
