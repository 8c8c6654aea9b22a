/*
 * Drives Home's navigation drawer and back button under Robolectric and checks the intents and
 * dialogs they produce. startHome builds a fresh Home and empties the started-activity queue. pick
 * opens the drawer and taps one menu entry found by the recursive find. assertStoreIntent holds
 * the shape every store link must have. Both tests need that queue empty before each tap, so the
 * next started intent is the tap's own.
 */
package com.dalvevel.smartapplock.theme.applock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.dalvevel.smartapplock.theme.applock.activity.AboutUs;
import com.dalvevel.smartapplock.theme.applock.activity.HomeActivity;
import com.dalvevel.smartapplock.theme.applock.activity.PrivacyPolicyActivity;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.google.android.material.internal.NavigationMenuItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer entries of Home and its back-press dialogs. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * The store URL constant followed by the app's package name; sharing, the drawer's rate entry
     * and the rate-us dialog must all use it.
     */
    private final String storeLink = Constant.PLAYSTORE_URL + "com.dalvevel.smartapplock.theme.applock";

    @Test
    public void drawerEntriesShareRateAndOpenAboutAndPrivacyPolicy() {
        HomeActivity home = startHome();

        Intent chooser = pick(home, R.id.nav_Share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must end with a blank line and then the store link, whatever message
        // comes before it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\n" + storeLink));

        assertStoreIntent(pick(home, R.id.nav_rate));
        // Rating from the drawer also stores the SETTING_OPEN flag as true.
        assertTrue(SharedPrefrencesData.getBoolenValueSetting(Constant.SETTING_OPEN));

        Intent about = pick(home, R.id.nav_about);
        Activity aboutUs = Robolectric.buildActivity(AboutUs.class, about).setup().get();
        // The About screen is built from the intent the drawer fired, so this checks both that the
        // entry targets AboutUs and the name with version in brackets that it shows.
        assertEquals(context.getString(R.string.app_name_final) + "( 1.0 )",
                ((TextView) aboutUs.findViewById(R.id.tvAppName)).getText().toString());

        Intent privacy = pick(home, R.id.nav_privacy);
        Activity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        WebView webView = policy.findViewById(R.id.wvPrivacyPolicy);
        // Reads the last URL the shadow WebView was asked to load, so no network is needed.
        assertEquals(Constant.PRIVACY_POLICY_URL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backShowsRateUsFirstThenTheExitDialog() {
        HomeActivity home = startHome();
        home.onBackPressed();
        AlertDialog rateUs = (AlertDialog) ShadowDialog.getLatestDialog();
        rateUs.findViewById(R.id.action_rate).performClick();
        // Rate fires the same store intent as the drawer entry, closes the dialog and leaves Home
        // running.
        assertStoreIntent(shadowOf(home).getNextStartedActivity());
        assertFalse(rateUs.isShowing());
        assertFalse(home.isFinishing());

        // After Rate, back shows the exit dialog instead; clearing the "rateus" preferences below
        // brings the rate-us dialog back, so that choice is kept there.
        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.action_cancel).performClick();
        assertFalse(exit.isShowing());
        // A third press opens the exit dialog again, and only its Exit button finishes Home.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_exit).performClick();
        assertTrue(home.isFinishing());

        // "Later" on a new install's rate-us dialog leaves the app.
        context.getSharedPreferences("rateus", Context.MODE_PRIVATE).edit().clear().commit();
        HomeActivity again = startHome();
        again.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_later).performClick();
        assertTrue(again.isFinishing());
    }

    private HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Empties the queue of whatever Home started while starting, so later reads see only what
        // a tap fires.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        return home;
    }

    /** Opens the drawer with its button, taps the entry and returns the intent it fired. */
    private Intent pick(HomeActivity home, int itemId) {
        home.findViewById(R.id.img_drawer).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Entries are matched by menu item id, not view id, so find searches nav_view's tree; an
        // entry not found gives null and this click throws a NullPointerException.
        find(home.findViewById(R.id.nav_view), itemId).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Depth-first: the view itself is checked before its children, children in order, and the
     * first match wins; the instanceof test in the loop condition stops at leaves.
     */
    private static View find(View view, int itemId) {
        if (view instanceof NavigationMenuItemView && ((NavigationMenuItemView) view).getItemData().getItemId() == itemId) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), itemId);
            if (found != null) return found;
        }
        return null;
    }

    private void assertStoreIntent(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(storeLink, intent.getDataString());
        // Pins the intent to the com.android.vending package, so the link opens in the store app
        // and not through a chooser.
        assertEquals("com.android.vending", intent.getPackage());
    }
}
