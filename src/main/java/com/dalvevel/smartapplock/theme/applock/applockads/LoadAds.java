/*
 * Creates each ad platform's view in code, puts it into the caller's container and requests an ad
 * with the native or banner id read from Prefrancemanager. The same stored id feeds the AdMob,
 * Facebook and Appnext methods, so the caller has to pick the method for the platform whose id is
 * stored. Each method that takes a container clears it before adding the new view, so calling
 * again replaces the earlier ad instead of stacking another one. Native failures hide the
 * surrounding card. The banners set no failure listener, so a failed banner leaves its container
 * in place.
 */
package com.dalvevel.smartapplock.theme.applock.applockads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.dalvevel.smartapplock.theme.applock.Prefrancemanager;
import com.dalvevel.smartapplock.theme.applock.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Fills the ad containers of the screens. Each call builds that platform's ad view with the ad
 * ids BaseActivity1/BaseActivity2 stored in Prefrancemanager, puts it in the given container and
 * asks for an ad. A native ad that does not come hides its card.
 */
public class LoadAds {
    private static LoadAds loadAds;

    /**
     * One instance for the app. It keeps no context: each call reads the ids through the context
     * of the container it fills.
     */
    public static LoadAds getInstance(Context context) {
        if (loadAds == null) loadAds = new LoadAds();
        return loadAds;
    }

    /**
     * The empty UnifiedNativeAdView is placed at once and filled in populateUnifiedNativeAdView
     * when the ad arrives; color becomes the call-to-action background.
     */
    public void loadNativeAd(FrameLayout frameLayout, final CardView cardView, final int color) {
        Context context = frameLayout.getContext();
        final UnifiedNativeAdView adView = new UnifiedNativeAdView(context);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        AdLoader adLoader = new AdLoader.Builder(context, Prefrancemanager.getNativeAdId(context))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        Log.e("AdmobNative", "onUnifiedNativeAdLoaded");
                        populateUnifiedNativeAdView(unifiedNativeAd, adView, color);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("AdmobNative", "onAdFailedToLoad " + errorCode);
                        // Hides the whole card, not only the frame, so no empty box is left on
                        // screen.
                        cardView.setVisibility(View.GONE);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void populateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView, int color) {
        // Inflated without attaching, then added by hand after the old content is removed, so a
        // second load into the same view does not stack layouts.
        View view = LayoutInflater.from(adView.getContext()).inflate(R.layout.layout_native_ad, adView, false);
        TextView tvHeadline = view.findViewById(R.id.ad_headline);
        TextView tvBody = view.findViewById(R.id.ad_body);
        TextView tvCallToAction = view.findViewById(R.id.ad_call_to_action);
        tvHeadline.setText(unifiedNativeAd.getHeadline());
        tvBody.setText(unifiedNativeAd.getBody());
        tvCallToAction.setText(unifiedNativeAd.getCallToAction());
        tvCallToAction.setBackgroundColor(color);
        adView.removeAllViews();
        adView.addView(view);
        // Registering the headline, body and button views lets the SDK treat taps on them as ad
        // clicks; setNativeAd comes last, after the asset views are registered.
        adView.setHeadlineView(tvHeadline);
        adView.setBodyView(tvBody);
        adView.setCallToActionView(tvCallToAction);
        adView.setNativeAd(unifiedNativeAd);
    }

    /**
     * The NativeAdLayout goes into the frame at once; the ad is drawn into it only from
     * onAdLoaded.
     */
    public void loadfacebookNativeAd(FrameLayout frameLayout, final CardView cardView, final int color) {
        final Context context = frameLayout.getContext();
        final NativeAdLayout nativeAdLayout = new NativeAdLayout(context);
        frameLayout.removeAllViews();
        frameLayout.addView(nativeAdLayout);
        // nativeAd is final so that onAdLoaded can render it.
        final NativeAd nativeAd = new NativeAd(context, Prefrancemanager.getNativeAdId(context));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FacebookNative", "onError " + adError.getErrorMessage());
                cardView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FacebookNative", "onAdLoaded");
                // color tints the template's button.
                NativeAdViewAttributes attributes = new NativeAdViewAttributes(context).setButtonColor(color);
                nativeAdLayout.removeAllViews();
                // NativeAdView.render builds the whole template view, so no app layout is used
                // here.
                nativeAdLayout.addView(NativeAdView.render(context, nativeAd, attributes));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Appnext native ads have no SDK here: a medium rectangle banner takes the native slot.
     */
    public void loadAppNextNativeAd(FrameLayout frameLayout, final CardView cardView, int color) {
        Context context = frameLayout.getContext();
        BannerView bannerView = new BannerView(context);
        bannerView.setPlacementId(Prefrancemanager.getNativeAdId(context));
        bannerView.setBannerSize(BannerSize.MEDIUM_RECTANGLE);
        // The listener is set before the view is added and loaded, so even an immediate failure
        // still hides the card.
        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void onError(AppnextError appnextError) {
                Log.e("AppNextNative", "onError " + appnextError.getErrorMessage());
                cardView.setVisibility(View.GONE);
            }
        });
        frameLayout.removeAllViews();
        frameLayout.addView(bannerView);
        bannerView.loadAd(new BannerAdRequest());
    }

    /**
     * The banner is as wide as the screen, with the height AdMob picks for that width.
     */
    public void loadAdaptiveBanner(Activity activity, FrameLayout adContainerView) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(Prefrancemanager.getBannerAdId(activity));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        // Converts the screen width to dp. Example: 1080 px at density 3.0 gives 360, and AdMob
        // picks the banner height for 360 dp in the current orientation.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        // AdView needs both the size and the unit id set before loadAd.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth));
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void loadFacebookBannerAd(LinearLayout adContainerView) {
        Context context = adContainerView.getContext();
        // A banner with a fixed 50 dp height, sized by the SDK and not by the screen.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, Prefrancemanager.getBannerAdId(context), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        adView.loadAd();
    }

    /**
     * Works on a BannerView the caller already holds, so nothing is added or cleared here;
     * placement and size are set before loadAd.
     */
    public void loadAppNextBannerAd(BannerView bannerView) {
        bannerView.setPlacementId(Prefrancemanager.getBannerAdId(bannerView.getContext()));
        bannerView.setBannerSize(BannerSize.BANNER);
        bannerView.loadAd(new BannerAdRequest());
    }
}
