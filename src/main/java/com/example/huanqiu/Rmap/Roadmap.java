package com.example.huanqiu.Rmap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the road views: a grid of square cells, ROWS high. The cell width comes from the view's
 * height once laid out; before that it is a default, so subclass constructors can use it.
 */
public class Roadmap extends View {

    public static final int ROWS = 6;
    private static final float DEFAULT_CELL_DP = 16;

    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** cell width and height in pixels */
    protected float mCWidth;
    /** whole columns that fit the view's width */
    protected int mColCount;
    protected float mLineWidth;
    /** grid lines are drawn every mBundleSize cells (the derived roads put 2 x 2 marks in one square) */
    protected int mBundleSize = 1;
    /** text size for labels inside a cell */
    protected float textSize;
    /** colours by type index 0 banker side, 1 tie, 2 player side: baccarat red / green / blue */
    protected int[] WColors = new int[3];
    /** dragon-tiger: banker side tiger blue, tie green, player side dragon red */
    protected int[] DColors = new int[3];

    private Paint gridPaint = new Paint();

    public Roadmap(Context context, AttributeSet attrs) {
        super(context, attrs);
        WColors[0] = Color.parseColor("#d0021b");
        WColors[1] = Color.parseColor("#1e9e3e");
        WColors[2] = Color.parseColor("#0a4fc4");
        DColors[0] = WColors[2];
        DColors[1] = WColors[1];
        DColors[2] = WColors[0];

        float density = context.getResources().getDisplayMetrics().density;
        setCellWidth(DEFAULT_CELL_DP * density);
        mColCount = (int) (context.getResources().getDisplayMetrics().widthPixels / mCWidth);

        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.parseColor("#c8c8c8"));
    }

    private void setCellWidth(float width) {
        mCWidth = width;
        mLineWidth = Math.max(1, width / 20);
        textSize = width * 0.45f;
    }

    /**
     * Fills the given width; wrap_content height gives ROWS default cells.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize((int) (ROWS * mCWidth), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > 0) {
            setCellWidth(h / (float) ROWS);
            mColCount = (int) (w / mCWidth);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float right = mColCount * mCWidth;
        float bottom = ROWS * mCWidth;
        gridPaint.setStrokeWidth(mLineWidth);
        for (int row = 0; row <= ROWS; row += mBundleSize) {
            canvas.drawLine(0, row * mCWidth, right, row * mCWidth, gridPaint);
        }
        for (int col = 0; col <= mColCount; col += mBundleSize) {
            canvas.drawLine(col * mCWidth, 0, col * mCWidth, bottom, gridPaint);
        }
    }
}
