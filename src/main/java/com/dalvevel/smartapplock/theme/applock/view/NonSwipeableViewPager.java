package com.dalvevel.smartapplock.theme.applock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The permission pager. Touch never moves it, so a page changes only through setCurrentItem,
 * once its permission is granted.
 */
public class NonSwipeableViewPager extends ViewPager {
    public NonSwipeableViewPager(Context context) { super(context); }
    public NonSwipeableViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never takes the touch from the page, so a swipe does not start a drag.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
