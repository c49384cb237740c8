/*
 * Draws hollow rings over the inherited Roadmap drawing, one per item, each in one of two fixed
 * colours. Only the last mColCount columns are drawn, counted back from the last item's x. setData
 * swaps in the list and requests a redraw; draw paints the parent first and then the rings.
 */
package com.example.huanqiu.Rmap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BigEyeClass extends Roadmap {

    private List<BaseRoadMapItem> mData = new ArrayList<>();
    protected int colors[] = new int[2];

    public BigEyeClass(Context context, AttributeSet attrs) {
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
        // Items are expected in column order, since the last one sets the window. With mColCount 8
        // and a last x of 15, x values 8 through 15 are drawn in columns 0 through 7.
        int maxX = mData.get(size - 1).x;
        // only the last mColCount columns are drawn
        int startIndex = maxX - (mColCount - 1);

        Log.i("eye", mColCount + "e");

        for (BaseRoadMapItem data : mData) {
            int newX = 0;
            boolean isPoluji = false;

            if (data.x >= startIndex) {
                isPoluji = true;
                newX = data.x;
                if (startIndex > 0) {
                    newX = newX - startIndex;
                }
            }

            if (isPoluji) {
                float top = data.y * mCWidth;

                float left = newX * mCWidth;

                paint.setStrokeWidth(mLineWidth * 2);
                paint.setStyle(Paint.Style.STROKE);
                // data.type indexes the two-entry colors array, so it must be 0 or 1.
                paint.setColor(colors[data.type]);
                canvas.drawCircle(left + halfWidth, top + halfWidth, (float) (mCWidth / 2 * 0.9), paint);
            }
        }
    }

    public void setData(List<BaseRoadMapItem> data) {
        this.mData = data;
        invalidate();
    }
}
