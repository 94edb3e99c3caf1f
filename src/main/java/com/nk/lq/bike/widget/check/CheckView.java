/*
 * Draws a four-digit numeric code on a light-gray box, struck through and skewed, with random dots
 * on top. The code sits in a static field shared by all instances; tapping the view replaces it,
 * and invalidate then redraws it.
 */
package com.nk.lq.bike.widget.check;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.nk.lq.bike.R;

public class CheckView extends View {


    /**
     * Read and overwritten by every instance, so the last created or tapped view sets it.
     */
    public static String verifyCode;
    private Paint paint;
    private static int cellCount = 4;
    private static int textSize=40;
    private Context context;

    public CheckView(Context context) {
        super(context);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        verifyCode = RandomUtil.nextCode();
        paint = new Paint();
        paint.setAntiAlias(true);
        textSize = context.getResources().getDimensionPixelOffset(R.dimen.dp_18);
        paint.setTextSize(textSize);
        paint.setStrokeWidth(3);
        paint.setTextSkewX(1f);
        paint.setStrikeThruText(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckView.verifyCode = RandomUtil.nextCode();
                invalidate();
            }
        });
    }

    public CheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.LTGRAY);

        int height = getHeight();
        int width = getWidth();

        Rect rect = new Rect();
        paint.getTextBounds(verifyCode, 0, verifyCode.length(), rect);



        // Centers the text horizontally, shifts it 20 px right and lowers the baseline by a third
        // of the text size: width 300 with bounds 80 gives x 130, and height 90 with size 54 gives
        // y 63.
        canvas.drawText(verifyCode, getMeasuredWidth() / 2 - rect.width() / 2+20, getMeasuredHeight() / 2+textSize/3, paint);
        // scatter noise dots over the code
        for (int i = 0; i < 100; i++) {
            int[] point = RandomUtil.randomPoint(height, width);
            canvas.drawCircle(point[0], point[1], 1, paint);
        }
    }


}
