package com.example.huanqiu.view;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one short res/raw sound at a time. Callers decide whether sound is on
 * (Constants.soundplay); this class plays whatever it is asked to.
 */
public class Sound {
    public static MediaPlayer mediaPlayer;

    /**
     * A new sound replaces the one still playing. The player releases itself when done.
     */
    public static void playsound(Context context, int rawId) {
        stopsound();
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
