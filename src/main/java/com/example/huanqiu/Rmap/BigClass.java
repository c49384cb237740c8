/*
 * Draws a grid of hollow rings over the inherited Roadmap drawing, one ring per item. Where an
 * item calls for them, it adds a tie count with a slanted line and small corner dots. setData
 * stores the list and a type flag and requests a redraw; draw lets the parent paint first and then
 * calls drawItem. Only the last mColCount columns are shown, counted back from the last item's x,
 * and the type flag picks the W or D colour table. The tie and pair helpers share mDpaint, so each
 * one sets the style and colour it needs.
 */
package com.example.huanqiu.Rmap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class BigClass extends Roadmap {

    private int type = 1;

    private Paint mDpaint;
    private Paint mCharPaint;

    private float md_ringWidth;
    private float mBaselineX, mBaselineY;
    private List<ItemBig> mData = new ArrayList<>();

    /**
     * mCharPaint takes its colour from WColors[1] and its stroke width from mLineWidth, using the
     * values they hold when the constructor runs.
     */
    public BigClass(Context context, AttributeSet attrs) {
        super(context, attrs);

        mDpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDpaint.setStyle(Paint.Style.FILL);
        md_ringWidth = 2;

        mCharPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCharPaint.setStyle(Paint.Style.FILL);
        mCharPaint.setColor(WColors[1]);
        mCharPaint.setStrokeWidth(mLineWidth * 5);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawItem(canvas);
    }

    private void drawItem(Canvas canvas) {
        float halfWidth = mCWidth / 2;
        Boolean isPoluji;
        int size = mData.size();

        if (size == 0) return;

        // Example: mColCount 12 with a last x of 5 gives a startIndex of -6, so every item is
        // drawn at its own x. A last x of 30 gives a startIndex of 19, which moves x 19 to column
        // 0.
        int maxX = mData.get(size - 1).x;
        // only the last mColCount columns are drawn
        int startIndex = maxX - (mColCount - 1);

        for (ItemBig data : mData) {
            int newX = 0;
            isPoluji = false;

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

                // The ring is stroked at three line widths in the W or D colour at index
                // data.type, so that index must fit both tables.
                paint.setStrokeWidth(mLineWidth * 3);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(type == 1 ? WColors[data.type] : DColors[data.type]);
                mCharPaint.setTextSize(textSize);
                // The baselines are measured on "0" at the drawn size and the current cell, and
                // centre the tie count in its cell.
                Paint.FontMetricsInt fontMetricsInt = mCharPaint.getFontMetricsInt();
                mBaselineX = (mCWidth - mCharPaint.measureText("0")) / 2;
                // The factor 0.9 lifts the baseline slightly above the exact vertical centre.
                mBaselineY = (mCWidth - fontMetricsInt.bottom - fontMetricsInt.top) / 2 * 0.9f;
                canvas.drawCircle(halfWidth + left, halfWidth + top, (float) (mCWidth / 2 * 0.9), paint);

                // A tie count of zero or less draws neither the number nor the slanted line.
                if (data.tieSize > 0) {
                    String tieCount = Integer.toString(data.tieSize);
                    canvas.drawText(tieCount, left + mBaselineX, top + mBaselineY, mCharPaint);
                    drawLineIndicatorOfTie(canvas, left, top);
                }


                // The pair is matched by its enum position: 1 adds the upper-left dot, 2 the
                // lower-right dot, 3 both, and any other position none.
                switch (data.pair.ordinal()) {
                    case 1:
                        drawRedPair(canvas, left, top);
                        break;
                    case 2:
                        drawBluePair(canvas, left, top);
                        break;
                    case 3:
                        drawRedPair(canvas, left, top);
                        drawBluePair(canvas, left, top);
                        break;
                }
            }
        }
    }

    /**
     * Draws a short rising stroke across the lower right of the cell. It runs from about 23%
     * across and 92% down to about 98% across and 56% down. With mCWidth 48, it goes from
     * (left+11.04, top+44) to (left+46.99, top+27). The stroke width is not set here, so the line
     * keeps whatever width mDpaint last had; once any pair dot has been drawn, that is
     * md_ringWidth.
     */
    private void drawLineIndicatorOfTie(Canvas canvas, float left, float top) {
        float startX = (float) (left + mCWidth * 0.23);
        float stopY = (float) (top + mCWidth - mCWidth * 0.0833);
        float stopX = (float) (left + (mCWidth - mCWidth * 0.021));
        float startY = (float) (top + mCWidth - mCWidth * 0.4375);

        mDpaint.setStyle(Paint.Style.STROKE);
        mDpaint.setColor(WColors[1]);
        canvas.drawLine(startX, stopY, stopX, startY, mDpaint);
    }

    /**
     * Uses the same placement as the bead view's upper-left dot, but larger: the radius is 0.175
     * of the cell width, so 7 when mCWidth is 40. The dot is filled with WColors[0] and ringed in
     * white.
     */
    private void drawRedPair(Canvas canvas, float left, float top) {
        float halfWidth = mCWidth / 2;

        mDpaint.setStyle(Paint.Style.FILL);
        mDpaint.setColor(WColors[0]);

        final float dCenterX = left - halfWidth / 2 + halfWidth;
        final float dCenterY = (float) (halfWidth + (top - 0.66 * halfWidth));

        canvas.drawCircle(dCenterX, dCenterY, (float) (mCWidth / 2 * 0.35), mDpaint);
        mDpaint.setStyle(Paint.Style.STROKE);
        mDpaint.setColor(Color.WHITE);
        mDpaint.setStrokeWidth(md_ringWidth);
        canvas.drawCircle(dCenterX, dCenterY, (float) (mCWidth / 2 * 0.35), mDpaint);

    }

    /**
     * Lower-right counterpart, centred three quarters across and about 0.83 down the cell and
     * filled with WColors[2].
     */
    private void drawBluePair(Canvas canvas, float left, float top) {
        float halfWidth = mCWidth / 2;

        mDpaint.setStyle(Paint.Style.FILL);
        mDpaint.setColor(WColors[2]);

        final float dCenterX = left + halfWidth / 2 + halfWidth;
        final float dCenterY = (float) (halfWidth + (top + 0.66 * halfWidth));

        canvas.drawCircle(dCenterX, dCenterY, (float) (mCWidth / 2 * 0.35), mDpaint);
        mDpaint.setStyle(Paint.Style.STROKE);
        mDpaint.setColor(Color.WHITE);
        mDpaint.setStrokeWidth(md_ringWidth);
        canvas.drawCircle(dCenterX, dCenterY, (float) (mCWidth / 2 * 0.35), mDpaint);
    }

    /**
     * Stores the list itself and the type flag, then schedules a redraw. A type of 1 selects
     * WColors; any other value selects DColors.
     */
    public void setData(List<ItemBig> data, int type) {
        this.type = type;
        this.mData = data;
        invalidate();
    }
}
