package com.example.huanqiu.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A desk row's countdown: shows the seconds left and counts them down to 0 once a second.
 */
public class Timer extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int seconds;

    public Timer(Context context) {
        this(context, null);
    }

    public Timer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds--;
            setText(String.valueOf(seconds));
            if (seconds > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Restarts the countdown from the given seconds; 0 or less just shows 0.
     */
    public void settimer(int seconds) {
        handler.removeCallbacks(tick);
        this.seconds = Math.max(seconds, 0);
        setText(String.valueOf(this.seconds));
        if (this.seconds > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    /**
     * Stops counting; the shown number stays.
     */
    public void stoptimer() {
        handler.removeCallbacks(tick);
    }
}
