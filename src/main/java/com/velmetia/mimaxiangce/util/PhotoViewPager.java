/*
 * ViewPager that hands touch handling to its parent class but turns an IllegalArgumentException
 * into a printed stack trace and a false result.
 */
package com.velmetia.mimaxiangce.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for PhotoView pages: swallows the IllegalArgumentException ("pointerIndex out of
 * range") that multi-touch zooming can raise.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false here means the pager does not intercept the gesture, so the child
            // page keeps it.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false reports the event as not consumed, so it is dropped instead of
            // crashing the app.
            return false;
        }
    }
}
