/*
 * Stand-in for com.appnext.banners.BannerListener of com.appnext.sdk:banners (Appnext), an outside
 * library that is not served here: the callback a BannerView reports a failed load to.
 */
package com.appnext.banners;

import com.appnext.core.AppnextError;

public class BannerListener {

    public void onError(AppnextError appnextError) {
    }
}
