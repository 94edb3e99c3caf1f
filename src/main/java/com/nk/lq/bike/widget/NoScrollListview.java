/*
 * ListView that never scrolls by touch and only lets a tap through when it ends on the row where
 * it began.
 */
package com.nk.lq.bike.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NoScrollListview extends ListView {

    public NoScrollListview(Context context) {
        super(context);
    }

    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int position;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stores the row under the finger so the release can be compared to it.
                position = pointToPosition((int) ev.getX(), (int) ev.getY());
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                // Swallowing every move keeps the list from scrolling and keeps children from
                // seeing the drag.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A release or cancel over another row, or off all rows, clears the pressed state
                // and is swallowed so no item click fires; on the same row it passes through and
                // the click proceeds.
                if (pointToPosition((int) ev.getX(), (int) ev.getY())!=position){
                    setPressed(false);
                    invalidate();
                    return true;
                }else {
                    return super.dispatchTouchEvent(ev);
                }
        }
        return super.dispatchTouchEvent(ev);
    }


}
