/*
 * Draws a bar, red unless setColor changes it, filled from the left in proportion to a percentage.
 * onSizeChanged caches the view size, setProgress stores the value and redraws, and onDraw fills
 * mWidth * progress / 100 pixels across the full height.
 */
package com.bralerix.exif.diy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProgressView extends View {

    private Paint mPaint;
    /**
     * Percent: 0 draws nothing and 100 fills the whole width.
     */
    private int progress;
    private int mWidth;
    private int mHeight;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10);
        mPaint.setColor(Color.RED);

    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // A 400 px wide view at progress 25 gets a 100 px rectangle; before the first layout the
        // size is 0 and nothing shows.
        canvas.drawRect(0, 0, mWidth * progress / 100f, mHeight, mPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Does not redraw; the new color appears at the next invalidate, such as a setProgress call.
     */
    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }


}
