/*
 * Draws a text label centred above the SeekBar's thumb. init enlarges the top padding to make
 * room, setNumText stores the label and redraws, and onDraw places the label from the thumb's
 * current bounds after the bar itself is drawn.
 */
package com.nk.lq.bike.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

/**
 * A SeekBar that shows a label (setNumText) above its thumb.
 */
public class MySeekBar extends AppCompatSeekBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String numText;

    public MySeekBar(Context context) {
        super(context);
        init();
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        // room for the label above the bar
        setPadding(getPaddingLeft(), getPaddingTop() + (int) Math.ceil(textPaint.getFontSpacing() * 1.5f),
                getPaddingRight(), getPaddingBottom());
    }

    public void setNumText(String numText) {
        this.numText = numText;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (numText == null || getThumb() == null) {
            return;
        }
        Rect bounds = getThumb().getBounds();
        // Thumb bounds are relative to the padded track, so adding paddingLeft minus the thumb
        // offset gives the thumb's centre in view coordinates.
        float x = getPaddingLeft() - getThumbOffset() + bounds.centerX();
        // The baseline sits a quarter line plus the descent above the thumb's top, which fits
        // inside the 1.5 lines of padding that init added.
        float y = getPaddingTop() + bounds.top - textPaint.getFontMetrics().descent - textPaint.getFontSpacing() * 0.25f;
        canvas.drawText(numText, x, y, textPaint);
    }
}
