/*
 * Robolectric tests drive Home's app list, the app lock screen and LockService against a shadow
 * package manager holding three launcher apps, one of them flagged as a system app. Each test
 * starts from the state finishedFirstRun leaves and opens Home through the app's own launch intent
 * with openHome. Results are read either from the bound list rows through rows or from the lock
 * table through table. settle waits for asynchronous loads by alternating real sleeps with
 * main-looper idling. Lock enforcement is checked by feeding foreground events into the shadow
 * UsageStatsManager through bringToFront and reading which activity the app starts next; clearing
 * Constant.listFirstTimeGet stands for a process restart.
 */
package com.dalvevel.smartapplock.theme.applock;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalvevel.smartapplock.theme.applock.activity.AppLockActivity;
import com.dalvevel.smartapplock.theme.applock.activity.HomeActivity;
import com.dalvevel.smartapplock.theme.applock.activity.UnlockPasswordActivity;
import com.dalvevel.smartapplock.theme.applock.activity.UnlockPatternActivity;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.db.CommLockInfoManager;
import com.dalvevel.smartapplock.theme.applock.modelapplock.CommLockInfo;
import com.dalvevel.smartapplock.theme.applock.services.LockService;
import com.dalvevel.smartapplock.theme.applock.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's app list, the app lock screen, and lock enforcement (detection side). */
@RunWith(RobolectricTestRunner.class)
public class LockedAppsTest {
    /**
     * Application context shared by every helper; the package manager and system services reached
     * through it are the shadowed ones.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    /** The state a finished first run leaves, with three launcher apps installed. */
    @Before
    public void finishedFirstRun() throws Exception {
        // Together with the question, answer and done flag below, the stored password marks setup
        // as complete.
        SharedPrefrencesData.SetPassword(Constant.SETPASSWORD, "1 2 3 4");
        SharedPrefrencesData.SetStringName(Constant.SEQURITY_QUESTION, "Pet name?");
        SharedPrefrencesData.SetStringName(Constant.SEQURITY_ANSWER, "Rex");
        SharedPrefrencesData.SetPasswordDone(Constant.SETPASSWORD_DONE, "Done");
        // Lock enforcement is on; the LockService test turns it off at the end and then expects no
        // lock screen for any app.
        SpUtil.getInstance().putBoolean("app_lock_state", true);
        SharedPrefrencesData.SetStringName(Constant.IS_CLICK_TOP_APP, "Done");
        // Overlay permission granted, as in the state the first run leaves.
        ShadowSettings.setCanDrawOverlays(true);
        Constant.listFirstTimeGet.clear(); // a new process starts with an empty cache
        // Labels give the package names by lowercasing: "Camera" becomes com.example.camera.
        for (String label : Arrays.asList("Alpha", "Beta", "Camera")) {
            String pkg = "com.example." + label.toLowerCase();
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.nonLocalizedLabel = label;
            if (label.equals("Camera")) { // comes with the phone
                info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
            }
            // Each app gets a Main activity with an ACTION_MAIN/CATEGORY_LAUNCHER filter, so
            // launcher queries on the shadow package manager find it.
            shadowOf(context.getPackageManager()).installPackage(info);
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    /** Lets background tasks and delayed posts run until the condition holds. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds; each sleeps 10 ms of real time so background threads can progress,
        // then advances the main looper by 100 ms, which is up to about 2 s of real time and 20 s
        // of looper time in all.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    /** Launches the app; the splash opens Home (the app's own unlock screen may come first). */
    HomeActivity openHome() throws InterruptedException {
        // The app's own launch intent names the splash screen that is built first.
        Intent next = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(FirstRunTest.classOf(next), next).setup().get();
        // Three seconds of looper time let the splash's delayed start run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Any UnlockPasswordActivity the splash starts is skipped; the loop expects a further
        // started intent to follow it.
        do {
            next = shadowOf(splash).getNextStartedActivity();
        } while (next.getComponent().getClassName().equals(UnlockPasswordActivity.class.getName()));
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Home loads its list asynchronously, so this waits until all three installed apps have
        // bound rows.
        settle(() -> rows(home, R.id.appList).size() == 3);
        return home;
    }

    /** "Label:locked" per shown row, top to bottom. */
    static List<String> rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        // An adapter that is not yet set yields an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // Only rows that have a bound view holder are read, so the result stops at the first
            // position not laid out.
            if (row == null) return rows;
            rows.add(((TextView) row.itemView.findViewById(R.id.tvAppName)).getText() + ":"
                    + ((CheckBox) row.itemView.findViewById(R.id.switch_compat)).isChecked());
        }
        return rows;
    }

    /**
     * Lists the lock table in its stored order as "name:locked", dropping the "com.example."
     * prefix, so it is only used while every stored package starts with that prefix.
     */
    List<String> table() {
        List<String> rows = new ArrayList<>();
        for (CommLockInfo info : new CommLockInfoManager(context).getAllCommLockInfos()) {
            rows.add(info.getPackageName().substring("com.example.".length()) + ":" + info.isLocked());
        }
        return rows;
    }

    @Test
    public void homeListsLauncherAppsAndALockSurvivesReopening() throws Exception {
        HomeActivity home = openHome();
        // All three apps are listed, the system app included, none locked.
        assertEquals(Arrays.asList("Alpha:false", "Beta:false", "Camera:false"), rows(home, R.id.appList));

        RecyclerView list = home.findViewById(R.id.appList);
        // Position 2 is Camera; clicking its switch locks it.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.switch_compat).performClick();
        // After the lock the table lists Camera first, ahead of the unlocked apps.
        assertEquals(Arrays.asList("camera:true", "alpha:false", "beta:false"), table());
        home.finish();

        // Reopened in the same process (cached list), then in a new one (read from the table).
        assertEquals(Arrays.asList("Camera:true", "Alpha:false", "Beta:false"), rows(openHome(), R.id.appList));
        // Clearing the cache makes the next Home read the list from the table, as a new process
        // would.
        Constant.listFirstTimeGet.clear();
        assertEquals(Arrays.asList("Camera:true", "Alpha:false", "Beta:false"), rows(openHome(), R.id.appList));
    }

    @Test
    public void appLockScreenFiltersLocksAllAndHomeRefreshesOnReturn() throws Exception {
        HomeActivity home = openHome();
        // The lock icon starts AppLockActivity for a result, which Home uses when it returns.
        home.findViewById(R.id.img_applock).performClick();
        Intent open = shadowOf(home).getNextStartedActivityForResult().intent;
        AppLockActivity appLock = Robolectric.buildActivity(AppLockActivity.class, open).setup().get();
        settle(() -> rows(appLock, R.id.rvAppLock).size() == 3);

        appLock.findViewById(R.id.ivSearchApp).performClick();
        EditText search = appLock.findViewById(R.id.edtSearch);
        // The filter is expected to match without regard to case: "CAM" finds Camera.
        search.setText("CAM");
        settle(() -> rows(appLock, R.id.rvAppLock).equals(Arrays.asList("Camera:false")));
        // A query matching nothing shows the empty view and hides the list.
        search.setText("zzz");
        settle(() -> appLock.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, appLock.findViewById(R.id.rvAppLock).getVisibility());
        appLock.findViewById(R.id.ivBackSearch).performClick();

        View lockAll = appLock.findViewById(R.id.ivLockAllApp);
        // The same button toggles: the first click locks every app, the second unlocks all, the
        // third locks all again, each checked in the table.
        lockAll.performClick();
        settle(() -> table().equals(Arrays.asList("alpha:true", "beta:true", "camera:true")));
        assertEquals("Locked all app", ShadowToast.getTextOfLatestToast());
        lockAll.performClick();
        settle(() -> table().equals(Arrays.asList("alpha:false", "beta:false", "camera:false")));
        assertEquals("Unlocked all app", ShadowToast.getTextOfLatestToast());
        lockAll.performClick();
        settle(() -> table().equals(Arrays.asList("alpha:true", "beta:true", "camera:true")));

        // Back sets RESULT_OK on the app lock screen.
        appLock.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(appLock).getResultCode());
        // The result is handed to Home by hand, since each activity here is built on its own; Home
        // then reloads its rows to match the table.
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, shadowOf(appLock).getResultIntent());
        settle(() -> rows(home, R.id.appList).equals(Arrays.asList("Alpha:true", "Beta:true", "Camera:true")));
    }

    @Test
    public void lockServicePutsTheUnlockScreenOverALockedAppOnly() throws Exception {
        HomeActivity home = openHome();
        Intent serviceIntent;
        do { // the metrics library starts a service of its own, by action
            serviceIntent = shadowOf(home.getApplication()).getNextStartedService();
        } while (serviceIntent.getComponent() == null);
        assertEquals(LockService.class.getName(), serviceIntent.getComponent().getClassName());
        // An alarm is also expected to restart LockService as a foreground service.
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowPendingIntent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation);
        assertEquals(LockService.class.getName(), alarm.getSavedIntent().getComponent().getClassName());
        assertTrue(alarm.isForegroundService());
        RecyclerView list = home.findViewById(R.id.appList);
        // Alpha, at position 0, is locked before the service starts, so the service sees it as
        // locked.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switch_compat).performClick();
        // Starts the service with flags 0 and start id 1.
        LockService service = Robolectric.buildService(LockService.class, serviceIntent).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(context.getString(R.string.app_lock_on), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(context.getString(R.string.applock), notification.extras.getString(Notification.EXTRA_TITLE));
        // The foreground notification must be ongoing, so the user cannot swipe it away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // Beta is not locked, so its coming to the front starts nothing.
        assertNull(bringToFront("com.example.beta"));
        Intent unlock = bringToFront("com.example.alpha");
        assertEquals(UnlockPasswordActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("com.example.alpha", unlock.getStringExtra("lock_package_name"));
        assertEquals("lock_from_finish", unlock.getStringExtra("lock_from"));
        // Its unlock screen (this app) in front, then the unlocked app again: no new lock.
        assertNull(bringToFront(context.getPackageName()));
        assertNull(bringToFront("com.example.alpha"));

        // With the pattern lock type, the same lock opens the pattern screen instead.
        SharedPrefrencesData.SetPasswordType(Constant.LOCK_TYPE, context.getString(R.string.password_type_pattern_lock));
        // Beta comes to the front first so that Alpha then moves to the front anew.
        assertNull(bringToFront("com.example.beta"));
        assertEquals(UnlockPatternActivity.class.getName(), bringToFront("com.example.alpha").getComponent().getClassName());

        // With enforcement off, not even a locked app starts a lock screen.
        SpUtil.getInstance().putBoolean("app_lock_state", false);
        assertNull(bringToFront("com.example.beta"));
        assertNull(bringToFront("com.example.alpha"));
    }

    @Test
    public void homeListsNoSystemAppAndFollowsAnAppSwappedForAnother() throws Exception {
        // A system app with no launcher entry has a row; Home lists it neither loaded nor cached.
        FirstRunTest.install("com.google.android.gsf", "Services", false);
        // Writes a lock-table row for the services package directly, passing only its package
        // name.
        ResolveInfo services = new ResolveInfo();
        services.activityInfo = new ActivityInfo();
        services.activityInfo.packageName = "com.google.android.gsf";
        new CommLockInfoManager(context).instanceCommLockInfoTable(Collections.singletonList(services));
        // A first Home loads and caches the list; the reopened one below shows the cached list,
        // still without the services row.
        openHome().finish();
        assertEquals(Arrays.asList("Alpha:false", "Beta:false", "Camera:false"), rows(openHome(), R.id.appList));
        Constant.listFirstTimeGet.clear();
        openHome(); // a new process: its row goes, as the app has no launcher entry

        // Beta is uninstalled and Delta installed: as many launcher apps as rows.
        shadowOf(context.getPackageManager()).removeActivity(new ComponentName("com.example.beta", "com.example.beta.Main"));
        // The package goes along with its launcher activity removed just above.
        shadowOf(context.getPackageManager()).removePackage("com.example.beta");
        FirstRunTest.install("com.example.delta", "Delta", true);
        // A fresh read must drop Beta's row and add Delta's, unlocked.
        Constant.listFirstTimeGet.clear();
        assertEquals(Arrays.asList("Alpha:false", "Camera:false", "Delta:false"), rows(openHome(), R.id.appList));
    }

    /** Event times in the recent past, one after another (the wall clock may not move between). */
    private long eventTime = System.currentTimeMillis() - 30_000;

    /** Reports pkg as moved to the foreground; returns the screen LockService started, if any. */
    Intent bringToFront(String pkg) {
        UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // Each event is 100 ms after the previous one, so events stay strictly ordered even when
        // calls come within the same millisecond.
        shadowOf(usage).addEvent(pkg, eventTime += 100, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // One second of looper time lets work LockService posted to the main looper run and see
        // the new event.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Null when the service started no activity for this event.
        return shadowOf((Application) context).getNextStartedActivity();
    }
}
