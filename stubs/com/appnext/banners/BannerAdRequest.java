/*
 * Stand-in for com.appnext.banners.BannerAdRequest of com.appnext.sdk:banners (Appnext), an
 * outside library that is not served here: the (empty) request BannerView.loadAd takes.
 */
package com.appnext.banners;

public class BannerAdRequest {
}
