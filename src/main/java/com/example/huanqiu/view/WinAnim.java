/*
 * Draws a gold outline just inside the view's bounds and makes the whole view blink whenever it is
 * made visible. The stroke width is set once from the display density, onDraw insets the rectangle
 * by half of it, and the setVisibility override starts or clears the alpha animation, so showing
 * or hiding through setVisibility is what switches the blinking on and off.
 */
package com.example.huanqiu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * The winner highlight: a gold frame round its bounds that blinks while it is visible. Callers
 * show and hide it with setVisibility.
 */
public class WinAnim extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WinAnim(Context context) {
        this(context, null);
    }

    public WinAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFD700);
        // Three dp in pixels: at density 2 the stroke is 6 px wide.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // Each pass fades from full to 20% opacity over 400 ms, and REVERSE with INFINITE
            // brings it back up again, so one blink takes 800 ms and repeats until clearAnimation.
            AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
            blink.setDuration(400);
            blink.setRepeatMode(Animation.REVERSE);
            blink.setRepeatCount(Animation.INFINITE);
            startAnimation(blink);
        } else {
            clearAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting by half the width keeps the whole line
        // inside the view; with a 6 px stroke the rectangle runs from 3 to width minus 3.
        float half = paint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
