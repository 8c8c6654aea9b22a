/*
 * Stand-in for com.appnext.sdk:banners (Appnext), an outside library that is not served here.
 * A plain, empty FrameLayout, so layouts can hold the view and code can look it up; it shows no ad.
 */
package com.appnext.banners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
