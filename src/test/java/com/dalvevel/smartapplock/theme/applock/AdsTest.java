/*
 * Checks two things under Robolectric. The splash writes the in-app default remote settings into
 * Prefrancemanager and opens the update screen only while the stored flag is "1". Every ad-bearing
 * screen builds the view type of the platform stored in Prefrancemanager. Both tests start with
 * FirstRunTest.launch, so the splash has written its defaults before anything is read or
 * overwritten. launchedScreens drains the intents a splash starts, and onlyChildClass reads what
 * one ad container holds.
 */
package com.dalvevel.smartapplock.theme.applock;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.appnext.banners.BannerView;
import com.dalvevel.smartapplock.theme.applock.activity.AppLockActivity;
import com.dalvevel.smartapplock.theme.applock.activity.HomeActivity;
import com.dalvevel.smartapplock.theme.applock.activity.PhotoValuteNewActivity;
import com.dalvevel.smartapplock.theme.applock.activity.ThemeActivity;
import com.dalvevel.smartapplock.theme.applock.activity.UpdateActivity;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remote settings from the in-app defaults, and the ad containers of each platform. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void splashStoresTheDefaultsAndAnUpdateFlagOfOneOpensTheUpdateScreen() {
        // The splash has run once, so each getter below returns what it stored, compared here
        // against the expected default values.
        FirstRunTest.launch();
        assertEquals("admob", Prefrancemanager.getShowPlateformAd(context));
        assertEquals("ca-app-pub-3940256099942544~3347511713", Prefrancemanager.getAdMobUnitId(context));
        assertEquals("ca-app-pub-3940256099942544/6300978111", Prefrancemanager.getBannerAdId(context));
        assertEquals("ca-app-pub-3940256099942544/1033173712", Prefrancemanager.getIntersialAdId(context));
        assertEquals("ca-app-pub-3940256099942544/2247696110", Prefrancemanager.getNativeAdId(context));
        assertEquals("market://details?id=" + context.getPackageName(), Prefrancemanager.getPlauUrl(context));
        assertEquals("0", Prefrancemanager.getShowPlay(context));

        // A finished first run with usage access and overlay granted; the remote flag became "1".
        SharedPrefrencesData.SetPasswordDone(Constant.SETPASSWORD_DONE, "Done");
        SharedPrefrencesData.SetStringName(Constant.IS_CLICK_TOP_APP, "Done");
        // Grants usage access under the test process's own uid and this package, together with the
        // overlay grant below, so the splash treats the first run as finished.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        // Written after the splash's own write, so the next launch reads "1"; the launch after
        // that writes the default again.
        Prefrancemanager.setShowPlay(context, "1");
        assertTrue(launchedScreens().contains(UpdateActivity.class.getName()));
        // The defaults put "0" back, so the next start opens Home alone.
        List<String> screens = launchedScreens();
        assertTrue(screens.contains(HomeActivity.class.getName()));
        assertFalse(screens.contains(UpdateActivity.class.getName()));
    }

    /**
     * Builds a fresh splash from the launcher intent, gives it three seconds of main-looper time,
     * and returns the class names of every activity it started; callers only test membership, so
     * the order does not matter.
     */
    private List<String> launchedScreens() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(FirstRunTest.classOf(intent), intent).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        List<String> screens = new ArrayList<>();
        // Loops until getNextStartedActivity returns null, consuming each start so a later call of
        // this helper sees only its own splash's intents.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            screens.add(next.getComponent().getClassName());
        }
        return screens;
    }

    @Test
    public void eachScreenShowsTheStoredPlatformsAdViewAndANativeAdThatFailsHidesItsCard() throws InterruptedException {
        FirstRunTest.launch();
        Intent theme = new Intent(context, ThemeActivity.class).putExtra("key", "old");
        // "other" matches no branch below, so nativeView is null and the card is expected to stay
        // visible with nothing in adLayout.
        for (String platform : new String[]{"admob", "facebook", "appnext", "other"}) {
            Prefrancemanager.setShowPlateformAd(context, platform);
            Class<?> nativeView = platform.equals("admob") ? UnifiedNativeAdView.class
                    : platform.equals("facebook") ? NativeAdLayout.class : platform.equals("appnext") ? BannerView.class : null;
            for (Intent intent : new Intent[]{new Intent(context, HomeActivity.class), theme}) {
                Activity activity = Robolectric.buildActivity(FirstRunTest.classOf(intent), intent).setup().get();
                // adLayout must hold exactly one view of the platform's native type, or be empty
                // for "other"; the platform name is the assertion message, so a failure names the
                // platform.
                assertEquals(platform, nativeView, onlyChildClass(activity.findViewById(R.id.adLayout)));
                View card = activity.findViewById(R.id.adcard);
                // Offline no ad comes: AdMob gives up after a minute of looper time, once its own
                // threads have asked; Audience Network after a second; the Appnext stand-in at once.
                for (int second = 0; second < 3000 && card.getVisibility() == View.VISIBLE && nativeView != null; second++) {
                    Thread.sleep(10);
                    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                }
                assertEquals(platform, nativeView == null ? View.VISIBLE : View.GONE, card.getVisibility());
            }
            // These two screens carry one banner slot per platform; only the slot of the stored
            // platform may be filled.
            for (Class<? extends Activity> screen : new Class[]{AppLockActivity.class, PhotoValuteNewActivity.class}) {
                Activity activity = Robolectric.buildActivity(screen, new Intent(context, screen)).setup().get();
                ViewGroup admob = activity.findViewById(R.id.adContainer);
                assertEquals(platform.equals("admob") ? AdView.class : null, onlyChildClass(admob));
                if (platform.equals("admob")) {
                    // The "admob" banner must use the unit id stored under the banner key.
                    assertEquals(Prefrancemanager.getBannerAdId(context), ((AdView) admob.getChildAt(0)).getAdUnitId());
                }
                assertEquals(platform.equals("facebook") ? com.facebook.ads.AdView.class : null,
                        onlyChildClass(activity.findViewById(R.id.banner_container)));
                BannerView appnext = activity.findViewById(R.id.app_next_banner);
                // The app_next_banner view exists for every platform, so its placement id shows
                // whether it was set up: the banner id for "appnext", null otherwise.
                assertEquals(platform.equals("appnext") ? Prefrancemanager.getBannerAdId(context) : null, appnext.getPlacementId());
            }
        }
    }

    /**
     * Fails if the container holds more than one child, so two ad views stacked in one slot are
     * caught; an empty container gives null.
     */
    private static Class<?> onlyChildClass(ViewGroup container) {
        assertTrue(container.getChildCount() <= 1);
        return container.getChildCount() == 0 ? null : container.getChildAt(0).getClass();
    }
}
