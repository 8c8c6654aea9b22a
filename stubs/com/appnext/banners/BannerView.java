/*
 * Stand-in for com.appnext.sdk:banners (Appnext), an outside library that is not served here.
 * A plain, empty FrameLayout, so layouts can hold the view and code can look it up; it shows no ad.
 * It keeps the placement id and size it is given. There is no ad server to reach, so loadAd never
 * delivers an ad: it tells the listener, if one is set, onError(CONNECTION_ERROR) on the main
 * thread, as the real view does when it is offline.
 */
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appnext.core.AppnextError;

public class BannerView extends FrameLayout {

    private String placementId;
    private BannerSize bannerSize;
    private BannerListener bannerListener;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setBannerSize(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void loadAd(BannerAdRequest bannerAdRequest) {
        final BannerListener listener = bannerListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new AppnextError(AppnextError.CONNECTION_ERROR));
            }
        });
    }
}
