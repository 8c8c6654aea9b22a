/*
 * Walks the whole first run under Robolectric, one screen at a time. Each activity is built from
 * the intent the previous one started and driven by taps, and the next intent is read from its
 * shadow. The static helpers build the device state the app reads (packages in the shadow package
 * manager, the usage-access app-op, the overlay grant) and supply taps and swipes; AdsTest reuses
 * launch and classOf. The second test writes the preferences a finished first run leaves and
 * checks that the splash then opens Home and the update prompt.
 */
package com.dalvevel.smartapplock.theme.applock;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.dalvevel.smartapplock.theme.applock.activity.HomeActivity;
import com.dalvevel.smartapplock.theme.applock.activity.PermissionActivity;
import com.dalvevel.smartapplock.theme.applock.activity.SecurityQuestionActivity;
import com.dalvevel.smartapplock.theme.applock.activity.SetPasswordActivity;
import com.dalvevel.smartapplock.theme.applock.activity.SetPasswordConfirmActivity;
import com.dalvevel.smartapplock.theme.applock.activity.TopApplicationListActivity;
import com.dalvevel.smartapplock.theme.applock.activity.UpdateActivity;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.utils.SpUtil;

import java.util.Arrays;
import java.util.Collections;
import com.dalvevel.smartapplock.theme.applock.db.CommLockInfoManager;
import com.dalvevel.smartapplock.theme.applock.modelapplock.CommLockInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * First run: splash, create and confirm the PIN, the security question, the apps to lock, the
 * special permissions, Home; then the update prompt over Home.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /** Taps the keypad keys of a PIN; the keypad lists 1..9, an empty cell, 0, backspace. */
    static void typePin(Activity activity, String pin) {
        RecyclerView keypad = activity.findViewById(R.id.rvSetPassword);
        for (char digit : pin.toCharArray()) {
            // Keys are matched by adapter position: '1' to '9' give 0 to 8 by subtracting '1', and
            // '0' gives 10, past the empty cell at 9; so "1234" taps positions 0, 1, 2, 3.
            int position = digit == '0' ? 10 : digit - '1';
            keypad.findViewHolderForAdapterPosition(position).itemView.performClick();
            // The 300 ms of looper time after each tap let the screen's posted reaction to that
            // digit run before the next key.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
    }

    /** Launches the app from its launcher entry and lets the splash pass. */
    static Intent launch() {
        // Returns only the most recent activity the splash started; callers that need every start
        // drain the queue themselves.
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // classOf follows whatever class the manifest names as launcher.
        Activity splash = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Three seconds of main-looper time pass before reading; if the splash has started nothing
        // by then, this returns null.
        return shadowOf(splash).getNextStartedActivity();
    }

    static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // A class not on the test classpath fails the test as an assertion error, so callers
            // need not declare a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Installs an app in the test's package manager, with a launcher entry when openable. */
    static void install(String pkg, String label, boolean openable) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Set as nonLocalizedLabel, the label the package manager reports, so list rows show this
        // text.
        info.applicationInfo.nonLocalizedLabel = label;
        if (pkg.startsWith("com.google.")) { // Google's apps come with the phone
            info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        }
        shadowOf(context.getPackageManager()).installPackage(info);
        // Every package gets an icon, openable or not.
        shadowOf(context.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
        if (openable) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            // Without a MAIN/LAUNCHER activity the package is installed but not launchable, which
            // keeps it out of the app list below.
            shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    static void setUsageAccess(int mode) {
        Context context = ApplicationProvider.getApplicationContext();
        // Sets the usage-stats app-op for this app's own uid and package: MODE_IGNORED keeps the
        // permission page on usage access, MODE_ALLOWED lets it move on.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, context.getApplicationInfo().uid, context.getPackageName(), mode);
    }

    /** Drags a finger fast from the right edge to the left edge of the view. */
    static void swipeLeft(View view) {
        // All events share one down time, and event times step 10 ms.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f, width = view.getWidth();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            // Each of the eight moves steps 10% of the width to the left, so on a 720-pixel view
            // the finger goes from 648 to 72 in 90 ms, far and fast enough for an ordinary
            // ViewPager to change page.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, width * (0.9f - i * 0.1f), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, width * 0.1f, y, 0));
        // One second of looper time lets any page scroll settle before the caller reads
        // getCurrentItem.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static String rowName(RecyclerView list, int position) {
        // Reads the app-name text of the row at that adapter position.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvAppName)).getText().toString();
    }

    @Test
    public void newUserRunsTheFirstRunToHome() throws Exception {
        install("com.google.android.youtube", "YouTube", true);
        install("com.whatsapp", "WhatsApp", true);
        install("com.google.android.gm", "Gmail", true);
        // Only installed packages with a launcher entry may appear, so the three openable packages
        // are the expected rows.
        install("com.instagram.android", "Instagram", false); // installed, no launcher entry
        // com.twitter.android is a favourite too, but not installed
        setUsageAccess(AppOpsManager.MODE_IGNORED);

        Intent next = launch();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());

        Activity create = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        typePin(create, "12345"); // a tap past the fourth digit, before the confirm screen covers
        // Only the first four digits count; the next intent is the confirm screen all the same.
        Intent confirmIntent = shadowOf(create).getNextStartedActivity();
        assertEquals(SetPasswordConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());

        Activity confirm = Robolectric.buildActivity(SetPasswordConfirmActivity.class, confirmIntent).setup().get();
        // A confirm PIN that differs from the first one shows the mismatch toast and starts
        // nothing.
        typePin(confirm, "4321");
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.passcode_not_match),
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());

        // Four new taps right after the mismatch are enough, so the failed attempt leaves no
        // digits behind.
        typePin(confirm, "1234");
        Intent questionIntent = shadowOf(confirm).getNextStartedActivity();
        assertEquals(SecurityQuestionActivity.class.getName(), questionIntent.getComponent().getClassName());

        Activity question = Robolectric.buildActivity(SecurityQuestionActivity.class, questionIntent).setup().get();
        TextView submit = question.findViewById(R.id.tvSubmit);
        // Submitting with no answer is refused with a toast and starts nothing.
        submit.performClick();
        assertEquals(question.getString(R.string.please_enter_sequrity), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(question).getNextStartedActivity());

        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            // The PIN is stored as its digits joined by spaces, the form the second test writes,
            // so every captured log message is scanned for that string.
            assertFalse(log.msg, String.valueOf(log.msg).contains("1 2 3 4")); // the PIN is never logged
        }

        ((EditText) question.findViewById(R.id.edtAnswer)).setText("Rex");
        submit.performClick();
        Intent topIntent = shadowOf(question).getNextStartedActivity();
        assertEquals(TopApplicationListActivity.class.getName(), topIntent.getComponent().getClassName());

        // The installed, openable favourites, in the favourite list's order.
        Activity top = Robolectric.buildActivity(TopApplicationListActivity.class, topIntent).setup().get();
        RecyclerView apps = top.findViewById(R.id.rvTopApplication);
        assertEquals(3, apps.getAdapter().getItemCount());
        assertEquals("YouTube WhatsApp Gmail", rowName(apps, 0) + " " + rowName(apps, 1) + " " + rowName(apps, 2));
        // Tick YouTube by its row and Gmail by its box.
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        apps.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.switch_compat).performClick();
        ShadowLooper.idleMainLooper();
        top.findViewById(R.id.tvNext).performClick();
        // GetTopAppLock gives the package name for a ticked app and an empty string for one left
        // unticked.
        assertEquals("com.google.android.youtube", SharedPrefrencesData.GetTopAppLock("com.google.android.youtube"));
        assertEquals("com.google.android.gm", SharedPrefrencesData.GetTopAppLock("com.google.android.gm"));
        assertEquals("", SharedPrefrencesData.GetTopAppLock("com.whatsapp"));
        // IS_CLICK_TOP_APP set to "Done" belongs to the finished-first-run state the second test
        // rebuilds.
        assertEquals("Done", SharedPrefrencesData.getStringName(Constant.IS_CLICK_TOP_APP));
        Intent permissionIntent = shadowOf(top).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), permissionIntent.getComponent().getClassName());
        // The extra tells the permission screen which screen opened it.
        assertEquals("TopApplication", permissionIntent.getStringExtra(Constant.INTENT_CHECk_FROM));

        // Usage access then overlay, one page each; a swipe does not skip the first.
        Activity permission = Robolectric.buildActivity(PermissionActivity.class, permissionIntent).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = permission.findViewById(R.id.vpPermission);
        assertEquals(2, pager.getAdapter().getCount());
        // The swipe must leave the pager on page 0; only a granted permission moves it.
        swipeLeft(pager);
        assertEquals(0, pager.getCurrentItem());
        TextView allow = permission.findViewById(R.id.tvAllowPermission);
        allow.performClick();
        Intent usageSettings = shadowOf(permission).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usageSettings.getAction());
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // The result is RESULT_CANCELED, so the screen must move on by checking the permission
        // itself, not the result code.
        shadowOf(permission).receiveResult(usageSettings, Activity.RESULT_CANCELED, null);
        assertEquals(1, pager.getCurrentItem());
        allow.performClick();
        Intent overlaySettings = shadowOf(permission).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlaySettings.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(permission).receiveResult(overlaySettings, Activity.RESULT_CANCELED, null);
        // With both granted, the screen finishes and reports RESULT_OK to its caller.
        assertTrue(permission.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(permission).getResultCode());

        // The list screen answers the permission screen's RESULT_OK by starting Home and
        // finishing.
        shadowOf(top).receiveResult(permissionIntent, Activity.RESULT_OK, new Intent());
        Intent homeIntent = shadowOf(top).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        assertTrue(top.isFinishing());
        // Home locks exactly the two ticked apps.
        Robolectric.buildActivity(HomeActivity.class, homeIntent).setup();
        // Three seconds of looper time let Home fill the lock database before it is read through
        // CommLockInfoManager.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        List<String> locked = new ArrayList<>();
        for (CommLockInfo info : new CommLockInfoManager(ApplicationProvider.getApplicationContext()).getAllCommLockInfos()) {
            if (info.isLocked()) locked.add(info.getPackageName());
        }
        // Sorted so the check does not depend on database order.
        Collections.sort(locked);
        assertEquals(Arrays.asList("com.google.android.gm", "com.google.android.youtube"), locked);

        // A second launch skips every first-run screen.
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void updatePromptOpensOverHomeAndLinksToThePlayUrl() {
        // The state a finished first run leaves, with the remote update flag stored as "1".
        SharedPrefrencesData.SetPassword(Constant.SETPASSWORD, "1 2 3 4");
        SharedPrefrencesData.SetPasswordDone(Constant.SETPASSWORD_DONE, "Done");
        SharedPrefrencesData.SetStringName(Constant.SEQURITY_QUESTION, Constant.SequrityQuestionList().get(0));
        SharedPrefrencesData.SetStringName(Constant.SEQURITY_ANSWER, "Rex");
        // The lock-state flag lives in SpUtil's own preferences file, apart from
        // SharedPrefrencesData, so it is set there.
        SpUtil.getInstance().putBoolean("app_lock_state", true);
        SharedPrefrencesData.SetStringName(Constant.IS_CLICK_TOP_APP, "Done");
        ShadowSettings.setCanDrawOverlays(true);
        Application app = ApplicationProvider.getApplicationContext();
        // Written before the splash starts, so this launch reads the flag as "1".
        Prefrancemanager.setShowPlay(app, "1");

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Unlike launch(), no looper time is advanced before the started intents are read.
        Activity splash = Robolectric.buildActivity(classOf(launcher), launcher).setup().get();
        // Home, then the update screen over it (then the app's own unlock screen, if the app just
        // came to the foreground).
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity hands back the latest start first, so inserting each intent at
        // index 0 rebuilds start order: Home at 0, the update screen at 1, any unlock screen
        // after.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            started.add(0, next);
        }
        assertEquals(HomeActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(UpdateActivity.class.getName(), started.get(1).getComponent().getClassName());

        Activity update = Robolectric.buildActivity(UpdateActivity.class, started.get(1)).setup().get();
        // Lets the screen's posted setup run before its buttons are clicked.
        ShadowLooper.idleMainLooper();
        update.findViewById(R.id.tvUpdate).performClick();
        // The update button opens the stored Play_url with ACTION_VIEW.
        Intent view = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Play_url as the splash's Remote Config read stored it.
        assertEquals("market://details?id=com.dalvevel.smartapplock.theme.applock", view.getDataString());
        update.findViewById(R.id.ivClose).performClick();
        // The close button finishes the update screen.
        assertTrue(update.isFinishing());
    }
}
