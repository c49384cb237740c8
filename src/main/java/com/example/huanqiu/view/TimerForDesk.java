package com.example.huanqiu.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.huanqiu.Interface.PlayInterface;

/**
 * The table's betting countdown. Play hands it the server's remaining time on every poll; the
 * view counts down between polls and tells the delegate when a round's countdown starts and
 * when it reaches 0, once each per round.
 */
public class TimerForDesk extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayInterface delegate;
    private int seconds;
    // Server time of the last setgametimer call; a larger one means a new round.
    private int lastTime;
    // False after stoptimer: the next setgametimer decides the state afresh.
    private boolean active;
    // OnTimerover already reported for this round.
    private boolean over;

    public TimerForDesk(Context context) {
        this(context, null);
    }

    public TimerForDesk(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds--;
            if (seconds > 0) {
                setText(String.valueOf(seconds));
                handler.postDelayed(this, 1000);
            } else {
                finish();
            }
        }
    };

    public void setDelegate(PlayInterface delegate) {
        this.delegate = delegate;
    }

    /**
     * A positive time after stoptimer, or one above the previous call's, starts a new countdown
     * (OnTimeStart). Within a round a positive time only corrects the shown seconds, and is
     * ignored once the round is over (the local count reached 0 a little before the server).
     * 0 or less ends the round (OnTimerover) if it has not ended yet.
     */
    public void setgametimer(int time) {
        boolean fresh = !active || time > lastTime;
        active = true;
        lastTime = time;
        if (time > 0 && fresh) {
            over = false;
            run(time);
            if (delegate != null) {
                delegate.OnTimeStart();
            }
        } else if (time > 0) {
            if (!over) {
                run(time);
            }
        } else {
            finish();
        }
    }

    /**
     * Stops counting without reporting anything.
     */
    public void stoptimer() {
        handler.removeCallbacks(tick);
        active = false;
    }

    // Shows the time and counts on from it, a second from now.
    private void run(int time) {
        handler.removeCallbacks(tick);
        seconds = time;
        setText(String.valueOf(seconds));
        handler.postDelayed(tick, 1000);
    }

    private void finish() {
        handler.removeCallbacks(tick);
        seconds = 0;
        setText("0");
        if (!over) {
            over = true;
            if (delegate != null) {
                delegate.OnTimerover();
            }
        }
    }
}
