/*
 * Draws a grid of filled beads over whatever the inherited Roadmap draws, each bead labelled with
 * text and optionally marked with small corner dots. setData stores the item list and a type flag,
 * then requests a redraw. onDraw lets the parent draw first and then paints the items on top. The
 * type flag chooses between the W and D colour and label tables for every bead. Only items in the
 * last mColCount columns, counted back from the last item's x, are shown, shifted so the newest
 * column lands in the last drawn column.
 */
package com.example.huanqiu.Rmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.example.huanqiu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BeadClass extends Roadmap {

    private float mBaseLineX, mBaseLineY;

    /**
     * A value of 1 selects WColors and WLabel; any other value selects DColors and DLabel.
     */
    private int type = 1;

    private List<ItemBead> mData = new ArrayList<>();

    private String[] mStringArray = new String[3];


    /**
     * mDpaint is already built here, even though it is declared further down, because field
     * initializers run before the constructor body. Both label arrays are read from resources once
     * and must have an entry for every colour index the items use.
     */
    public BeadClass(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDpaint.setStyle(Paint.Style.FILL);
        md_ringWidth = 2;
        mCharPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCharPaint.setStyle(Paint.Style.FILL);
        mCharPaint.setColor(Color.WHITE);

        Resources res = context.getResources();
        WLabel = res.getStringArray(R.array.w_labels_array);
        DLabel = res.getStringArray(R.array.d_labels_array);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawItem(canvas);
    }

    /**
     * The last item is taken as the one with the largest x, so items are expected in column order.
     * Example: with mColCount 10 and a last x of 20, startIndex is 11, so x 11 is drawn in column
     * 0, x 20 in column 9, and x 10 is skipped. With a last x of 5, startIndex is negative, so
     * every item passes and keeps its own x.
     */
    private void drawItem(Canvas canvas) {
        float halfWidth = mCWidth / 2;
        int size = mData.size();
        mCharPaint.setTextSize(mCWidth * 0.6f);

        if (size == 0) return;
        int maxX = mData.get(size - 1).x;
        // only the last mColCount columns are drawn
        int startIndex = maxX - (mColCount - 1);
        Iterator<ItemBead> iterator = mData.iterator();
        ItemBead data;
        while (iterator.hasNext()) {
            data = iterator.next();
            boolean inBounds = false;
            int newX = 0;
            if (data.x >= startIndex) {
                newX = data.x;
                if (startIndex > 0) {
                    newX = newX - startIndex;
                }
                inBounds = true;
            }
            if (inBounds) {
                // Cells are squares with sides of mCWidth. The bead is a circle centred in the
                // cell with a radius of 90% of the half width.
                float top = data.y * mCWidth;
                float left = newX * mCWidth;
                int pairType = data.pair;
                int colorType = data.type;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(type == 1 ? WColors[colorType] : DColors[colorType]);
                canvas.drawCircle(halfWidth + left, halfWidth + top, (float) (mCWidth / 2 * 0.9), paint);
                // A pair value of 1 adds the upper-left dot, 2 adds the lower-right dot, 3 adds
                // both, and any other value adds none.
                if (pairType == 1) {
                    drawRedPair(canvas, left, top);
                } else if (pairType == 2) {
                    drawBluePair(canvas, left, top);
                } else if (pairType == 3) {
                    drawRedPair(canvas, left, top);
                    drawBluePair(canvas, left, top);
                }

                String label = type == 1 ? WLabel[colorType] : DLabel[colorType];
                Paint.FontMetricsInt fontMetricsInt = mCharPaint.getFontMetricsInt();
                // Centres the label in the cell. Horizontally it halves the spare width;
                // vertically it uses the font's negative top and its bottom so the text box sits
                // in the middle.
                mBaseLineX = (mCWidth - mCharPaint.measureText(label)) / 2;
                mBaseLineY = (mCWidth - fontMetricsInt.bottom - fontMetricsInt.top) / 2;

                SpannableString spanString = new SpannableString(label);
                spanString.setSpan(new AbsoluteSizeSpan(8), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                canvas.drawText(label, left + mBaseLineX, top + mBaseLineY, mCharPaint);
            }

        }
    }

    /**
     * Puts a dot a quarter of the cell width from the left and about 0.17 of it from the top, with
     * a radius of 0.1 of the cell width. The dot is filled with WColors[0] and then outlined in
     * white. Example: with mCWidth 40, the centre is (left+10, top+6.8) and the radius is 4. Style
     * and colour are set on every call because the ring pass leaves mDpaint in stroke mode.
     */
    private void drawRedPair(Canvas canvas, float left, float top) {
        final float halfWidth = mCWidth / 2;

        mDpaint.setStyle(Paint.Style.FILL);
        mDpaint.setColor(WColors[0]);

        final float dCenterX = left - halfWidth / 2 + halfWidth;
        final float dCenterY = (float) (halfWidth + (top - 0.66 * halfWidth));

        canvas.drawCircle(dCenterX, dCenterY, (float) (mCWidth / 2 * 0.2), mDpaint);

        mDpaint.setStyle(Paint.Style.STROKE);
        mDpaint.setColor(Color.WHITE);
        mDpaint.setStrokeWidth(md_ringWidth);
        canvas.drawCircle(dCenterX, dCenterY, (float) (mCWidth / 2 * 0.2), mDpaint);
    }

    /**
     * Mirrors drawRedPair: the dot sits three quarters across and about 0.83 down the cell and is
     * filled with WColors[2]. With mCWidth 40, its centre is (left+30, top+33.2).
     */
    private void drawBluePair(Canvas canvas, float left, float top) {

        final float halfWidth = mCWidth / 2;

        mDpaint.setStyle(Paint.Style.FILL);
        mDpaint.setColor(WColors[2]);

        final float dCenterX = left + halfWidth / 2 + halfWidth;
        final float dCenterY = (float) (halfWidth + (top + 0.66*halfWidth));

        canvas.drawCircle(dCenterX,dCenterY,(float) (mCWidth/2*0.2),mDpaint);

        mDpaint.setStyle(Paint.Style.STROKE);
        mDpaint.setColor(Color.WHITE);
        mDpaint.setStrokeWidth(md_ringWidth);
        canvas.drawCircle(dCenterX, dCenterY, (float) (mCWidth / 2 * 0.2), mDpaint);
    }

    /**
     * Keeps the given list itself, so later changes to that list appear on the next redraw. A null
     * list would make drawItem fail on its size call.
     */
    public void setData(List<ItemBead> data, int type) {
        this.type = type;
        this.mData = data;
        invalidate();
    }

    private Paint mDpaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String[] WLabel;
    private String[] DLabel;

    private Paint mCharPaint;
    private float md_ringWidth;
}
