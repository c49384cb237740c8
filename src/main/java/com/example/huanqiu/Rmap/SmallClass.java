/*
 * Draws the derived-road marks as filled dots on the grid that the base view lays out, shifting
 * left so that the newest columns stay in view. setData replaces the list and asks for a redraw;
 * draw paints the grid first, then the marks.
 */
package com.example.huanqiu.Rmap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Small road: a filled dot per item, coloured only by item type.
 */
public class SmallClass extends Roadmap {

    /**
     * Starts empty, so draw paints only the grid until setData is called.
     */
    private List<BaseRoadMapItem> mData = new ArrayList<>();
    protected int[] colors = new int[2];

    public SmallClass(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBundleSize = 2;
        colors[0] = Color.parseColor("#c51c3b");
        colors[1] = Color.parseColor("#0645a6");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        float halfWidth = mCWidth / 2;

        int size = mData.size();
        if (size == 0) return;
        int maxX = mData.get(size - 1).x;
        // only the last mColCount columns are drawn
        int startIndex = maxX - (mColCount - 1);

        for (BaseRoadMapItem data : mData) {
            // Example: with mColCount 20 and a last x of 25, startIndex is 6, and columns 6 to 25
            // are drawn at positions 0 to 19; when startIndex is 0 or less, x is used unchanged.
            if (data.x < startIndex) continue;
            int newX = startIndex > 0 ? data.x - startIndex : data.x;

            float top = data.y * mCWidth;
            float left = newX * mCWidth;

            paint.setStyle(Paint.Style.FILL);
            // data.type must be 0 or 1, because colors holds two entries.
            paint.setColor(colors[data.type]);
            // The radius is 40% of a cell, which leaves a margin inside each square.
            canvas.drawCircle(left + halfWidth, top + halfWidth, (float) (mCWidth / 2 * 0.8), paint);
        }
    }

    public void setData(List<BaseRoadMapItem> data) {
        this.mData = data;
        invalidate();
    }
}
