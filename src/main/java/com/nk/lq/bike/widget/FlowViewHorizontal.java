/*
 * Draws a row of numbered steps. setProgress stores the state and asks for layout and a redraw.
 * onMeasure reserves the height of one circle plus a title line. onDraw splits the content width
 * into max equal cells and draws in each a numbered circle, a line from the previous circle and
 * the title below.
 */
package com.nk.lq.bike.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of numbered steps with titles underneath; the steps up to the current one are drawn as
 * done.
 */
public class FlowViewHorizontal extends View {
    private static final int DONE_COLOR = Color.parseColor("#1DB18E");
    private static final int TODO_COLOR = Color.parseColor("#CCCCCC");
    private static final int TEXT_COLOR = Color.parseColor("#666666");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int step;
    private int max;
    private String[] titles;

    public FlowViewHorizontal(Context context) {
        this(context, null);
    }

    public FlowViewHorizontal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowViewHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // density sizes the radius, stroke and gaps in dp, while text uses scaledDensity so it
        // follows the user's font size.
        density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * @param step   steps 1..step are done
     * @param max    number of steps
     * @param tips   not drawn; the screens pass null
     * @param titles the step titles
     */
    public void setProgress(int step, int max, String[] tips, String[] titles) {
        this.step = step;
        this.max = max;
        this.titles = titles;
        requestLayout();
        invalidate();
    }

    private float radius() {
        return 10 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float height = getPaddingTop() + 2 * radius() + textPaint.getFontSpacing() + 4 * density + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // There is nothing to draw, and max 0 would divide the width by zero below.
        if (max <= 0) {
            return;
        }
        float r = radius();
        // E.g. a content width of 300 px and max 3 give 100 px cells, with circle centres at 50,
        // 150 and 250 px past the left padding.
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) max;
        float cy = getPaddingTop() + r;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = textPaint.getFontSpacing() + 4 * density;
        for (int i = 0; i < max; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2;
            // step counts finished steps: with step 2, indices 0 and 1 (labels 1 and 2) are done
            // and index 2 is not.
            int color = i < step ? DONE_COLOR : TODO_COLOR;
            paint.setColor(color);
            if (i > 0) {
                // Spans the gap between the two circles' edges and takes this step's color, so it
                // turns done together with the step.
                canvas.drawLine(cx - cell + r, cy, cx - r, cy, paint);
            }
            canvas.drawCircle(cx, cy, r, paint);
            textPaint.setColor(Color.WHITE);
            // Shifting the baseline by half of ascent plus descent centres the digit vertically in
            // the circle.
            canvas.drawText(String.valueOf(i + 1), cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
            textPaint.setColor(i < step ? DONE_COLOR : TEXT_COLOR);
            float y = cy + r + lineHeight - fm.descent;
            if (titles != null && i < titles.length) {
                canvas.drawText(titles[i], cx, y, textPaint);
            }
        }
    }
}
