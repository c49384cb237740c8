/*
 * Draws one short diagonal stroke per item over the inherited Roadmap drawing, rising from the
 * lower left to the upper right of its cell. Only the last mColCount columns, counted back from
 * the last item's x, are drawn. setData replaces the list and requests a redraw.
 */
package com.example.huanqiu.Rmap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class CockroachClass extends Roadmap {

    private List<BaseRoadMapItem> mData = new ArrayList<>();
    protected int[] colors = new int[2];

    public CockroachClass(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBundleSize = 2;
        colors[0] = Color.parseColor("#9f0203");
        colors[1] = Color.parseColor("#0333af");
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // An empty list leaves only the parent's drawing.
        int size = mData.size();
        if (size == 0) return;
        int maxX = mData.get(size - 1).x;
        // only the last mColCount columns are drawn
        int startIndex = maxX - (mColCount - 1);

        for (BaseRoadMapItem data : mData) {
            boolean isPoluji = false;
            int newX = 0;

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
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(colors[data.type]);
                // The stroke spans 90% of the cell each way. With mCWidth 30, it runs from (left,
                // top+27) to (left+27, top) in colors[data.type], so data.type must be 0 or 1.
                canvas.drawLine(left, (float) (top + mCWidth * 0.9), (float) (left + mCWidth * 0.9), top, paint);
            }
        }
    }

    public void setData(List<BaseRoadMapItem> data) {
        this.mData = data;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
