/*
 * ViewPager meant to sit inside a vertically scrolling parent. It takes every touch itself and
 * asks the parent not to intercept, so the parent never steals the gesture. A release at exactly
 * the press point is treated as a tap.
 */
package com.nk.lq.bike.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 一个解决上下嵌套滑动的，水平方向ViewPager
 */
public class ChildViewPager extends ViewPager {

	PointF downPoint = new PointF();
	PointF currentPoint = new PointF();

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting every event means child pages never receive touches; all of them reach
		// onTouchEvent.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		currentPoint.x = ev.getX();
		currentPoint.y = ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downPoint.x = ev.getX();
			downPoint.y = ev.getY();
			// Asked on both down and move so an outer scrolling container cannot take over
			// mid-gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Only identical coordinates count as a tap; any movement at all goes to normal
			// paging.
			if (downPoint.x == currentPoint.x && downPoint.y == currentPoint.y) {
				performClick();
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}
}
