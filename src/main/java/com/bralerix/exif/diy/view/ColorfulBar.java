/*
 * Draws a horizontal gradient bar with a round thumb the user drags, and reports a color when the
 * finger lifts. Touch events move thumbSeekDistance, the thumb's left edge in pixels, and onDraw
 * paints the gradient from mColors across the full width with the thumb at that offset.
 * getCurrentColor splits the width into equal sections, one per mColors entry, so the reported
 * color is a palette entry rather than a blended gradient color. Colors come from XML attributes
 * in init or later from setColors.
 */
package com.bralerix.exif.diy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bralerix.exif.diy.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class ColorfulBar extends View {
    /**
     * Gradient stops, spaced evenly; also the discrete choices getCurrentColor returns.
     */
    private int[] mColors = new int[]{Color.RED, Color.MAGENTA};
    private Paint mPaint;
    private int backgroundColor = Color.GRAY;//未选择的背景颜色
    /**
     * Left edge of the thumb, in pixels from the view's left side.
     */
    private float thumbSeekDistance = 0;//seekbar 划过的距离
    private float barHeight;
    /**
     * Both the bar thickness and the thumb radius, set to 6dp in init.
     */
    private float circleRadius;
    private OnColorListener listener;
    RectF rectF;


    public ColorfulBar(Context context) {
        this(context, null);
    }

    public ColorfulBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorfulBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorfulBar);
        // Only attributes set in XML are visited, so unset ones keep the field defaults.
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            switch (index) {
                case R.styleable.ColorfulBar_bar_start_color:
                    mColors[0] = typedArray.getColor(index, Color.RED);
                    break;
                case R.styleable.ColorfulBar_bar_end_color:
                    mColors[1] = typedArray.getColor(index, Color.MAGENTA);
                    break;
                case R.styleable.ColorfulBar_bar_background_color:
                    backgroundColor = typedArray.getColor(index, Color.GRAY);
                    break;
            }
        }
        // recycle hands the TypedArray back, so it must not be read after this line.
        typedArray.recycle();
        mPaint = new Paint();
        rectF = new RectF();
        circleRadius = barHeight = QMUIDisplayHelper.dpToPx(6);
    }


    public int getCurrentColor() {
        // With width 600, two colors and a thumb at 450, 450 * 2 / 600 = 1.5 truncates to section
        // 1. The offset has to stay from 0 to just under the width for the index to be valid.
        int section = (int) (thumbSeekDistance * mColors.length / getWidth());
        return mColors[section];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getMeasuredWidth();
        final float top = (getMeasuredHeight() - barHeight) / 2;


        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(3);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.TRANSPARENT);
        int[] colors = mColors.clone();

        mPaint.setShader(null);

        mPaint.setColor(backgroundColor);
        // Null positions spread the colors evenly from x 0 to the width; CLAMP repeats the end
        // colors beyond that range.
        Shader shader = new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.CLAMP);
        mPaint.setShader(shader);
        mPaint.setStyle(Paint.Style.FILL);
        // top centres a barHeight strip while the rectangle is circleRadius tall; both are 6dp, so
        // the bar sits in the middle.
        rectF.set(0, top, width, top + circleRadius);
        canvas.drawRoundRect(rectF, circleRadius, circleRadius, mPaint);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setShader(null);
        mPaint.setColor(Color.parseColor("#F0CF72"));
        // Adding circleRadius puts the circle's left edge at thumbSeekDistance; its centre y is
        // the middle of the bar.
        canvas.drawCircle(thumbSeekDistance + circleRadius, (top) + circleRadius / 2, circleRadius, mPaint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int width = 0;
        switch (widthSpecMode) {
            case MeasureSpec.UNSPECIFIED:
                width = 0;
                break;
            case MeasureSpec.EXACTLY:
                width = widthSpecSize;
                break;
            case MeasureSpec.AT_MOST:
                // For wrap_content the width is only the padding, with no content width added.
                width = getPaddingLeft() + getPaddingRight();
                break;
        }
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int height = 0;
        switch (heightSpecMode) {
            case MeasureSpec.UNSPECIFIED:
                height = 0;
                break;
            case MeasureSpec.EXACTLY:
                height = heightSpecSize;
                break;
            case MeasureSpec.AT_MOST:
                //高度为宽度的十分之一
                height = width / 10;
                break;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A press moves the thumb straight to the touch point without clamping.
                thumbSeekDistance = x;
                invalidate();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Dragging clamps the thumb: near the left it snaps to 0, and from the right edge
                // on it stops at width minus the diameter so the circle ends at the view's edge;
                // width 600 and radius 18 give 564.
                if (x >= circleRadius && x < getWidth()) {
                    thumbSeekDistance = x;
                } else if (x < circleRadius) {
                    thumbSeekDistance = 0F;
                } else {//到右边界的时候，x值多了一个circleRadius的长度，所以-
                    thumbSeekDistance = getWidth() - (2 * circleRadius);
                }
                invalidate();
                break;
            }

            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    // The color is reported only on release, not while dragging.
                    listener.onColorSelected(getCurrentColor());
                }
                break;
        }
        // Returning true claims the gesture, so this view keeps receiving MOVE and UP after DOWN.
        return true;
    }

    public void setColors(int[] colors) {
        // The array is kept by reference; its length sets both the gradient stops and the section
        // count in getCurrentColor.
        mColors = colors;
        invalidate();
    }


    public void setListener(OnColorListener listener) {
        this.listener = listener;
    }

    public interface OnColorListener {
        void onColorSelected(int color);
    }
}
