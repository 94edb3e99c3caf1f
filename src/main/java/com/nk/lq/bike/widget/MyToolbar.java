/*
 * Toolbar that sends its title text and title colour to a child TextView with id toolbar_title
 * when the layout has one, and to the standard Toolbar title otherwise.
 */
package com.nk.lq.bike.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nk.lq.bike.R;

public class MyToolbar extends Toolbar {
    public MyToolbar(Context context) {
        super(context);
    }

    public MyToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    TextView titleView;

    /**
     * Caches the view after the first successful lookup; while none is found, the lookup runs
     * again on each call, so a view added later is still picked up.
     */
    private boolean ensureTitleView() {
        if (titleView == null) {
            titleView = (TextView) findViewById(R.id.toolbar_title);

            if (titleView == null) return false;
        }

        return true;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (ensureTitleView()) {
            titleView.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public void setTitleTextColor(int color) {
        if (ensureTitleView()) {
            titleView.setTextColor(color);
        } else {
            super.setTitleTextColor(color);
        }
    }
}
