/*
 * Stand-in for com.appnext.banners.BannerSize of com.appnext.sdk:banners (Appnext), an outside
 * library that is not served here: the banner sizes a BannerView can be given.
 */
package com.appnext.banners;

public enum BannerSize {
    BANNER,
    LARGE_BANNER,
    MEDIUM_RECTANGLE
}
