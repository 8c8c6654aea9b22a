package com.dalvevel.smartapplock.theme.applock.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The permission pager. Shell: written out by the first-run issue.
 */
public class NonSwipeableViewPager extends ViewPager {
    public NonSwipeableViewPager(Context context) { super(context); }
    public NonSwipeableViewPager(Context context, AttributeSet attrs) { super(context, attrs); }
}
