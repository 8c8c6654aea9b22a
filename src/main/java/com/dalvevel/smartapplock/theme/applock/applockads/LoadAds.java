package com.dalvevel.smartapplock.theme.applock.applockads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.appnext.banners.BannerView;

/**
 * Fills the ad containers. Shell: written out by the ads issue.
 */
public class LoadAds {
    private static LoadAds loadAds;

    public static LoadAds getInstance(Context context) {
        if (loadAds == null) loadAds = new LoadAds();
        return loadAds;
    }
    public void loadNativeAd(FrameLayout frameLayout, CardView cardView, int color) { }
    public void loadfacebookNativeAd(FrameLayout frameLayout, CardView cardView, int color) { }
    public void loadAppNextNativeAd(FrameLayout frameLayout, CardView cardView, int color) { }
    public void loadAdaptiveBanner(Activity activity, FrameLayout adContainerView) { }
    public void loadFacebookBannerAd(LinearLayout adContainerView) { }
    public void loadAppNextBannerAd(BannerView bannerView) { }
}
