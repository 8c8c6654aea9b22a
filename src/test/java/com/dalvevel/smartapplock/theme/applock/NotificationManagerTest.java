/*
 * Robolectric tests follow the notification manager from Home's navigation menu. Without
 * notification-listener access, Home starts PermissionActivity for a result and, once access is
 * granted, opens ManageListAppNotificationActivity; with access already granted the menu opens
 * ManageNotificationActivity directly. Ticks on the app list are stored per package in
 * SharedPrefrencesData, and NotificationService captures notifications only from ticked apps for
 * ManageNotificationActivity to show. Access is granted by writing the secure setting that lists
 * enabled listeners, and notifications are fed by calling the service's onNotificationPosted
 * directly. The row helpers lay each RecyclerView out at a fixed size so its children exist to be
 * read and clicked.
 */
package com.dalvevel.smartapplock.theme.applock;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalvevel.smartapplock.theme.applock.activity.HomeActivity;
import com.dalvevel.smartapplock.theme.applock.activity.ManageListAppNotificationActivity;
import com.dalvevel.smartapplock.theme.applock.activity.ManageNotificationActivity;
import com.dalvevel.smartapplock.theme.applock.activity.PermissionActivity;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.services.NotificationService;
import com.dalvevel.smartapplock.theme.applock.utils.SpUtil;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notification manager: notification access, picking apps, the captured list. */
@RunWith(RobolectricTestRunner.class)
public class NotificationManagerTest {
    /**
     * Package names of the three launcher apps installed before each test.
     */
    private static final String CAMERA = "com.example.camera", CHAT = "com.example.chat", MAIL = "com.example.mail";
    private Context context;

    @Before
    public void finishedFirstRunAndThreeApps() {
        // Fetched per test, in the @Before method, rather than at field initialisation.
        context = ApplicationProvider.getApplicationContext();
        SharedPrefrencesData.SetPassword(Constant.SETPASSWORD, "1 2 3 4");
        // The stored question is the first entry of the app's own question list.
        SharedPrefrencesData.SetStringName(Constant.SEQURITY_QUESTION, Constant.SequrityQuestionList().get(0));
        SharedPrefrencesData.SetStringName(Constant.SEQURITY_ANSWER, "Rex");
        SharedPrefrencesData.SetPasswordDone(Constant.SETPASSWORD_DONE, "Done");
        SpUtil.getInstance().putBoolean("app_lock_state", true);
        SharedPrefrencesData.SetStringName(Constant.IS_CLICK_TOP_APP, "Done");
        ShadowSettings.setCanDrawOverlays(true);
        Constant.installAppModelFirstTime.clear(); // process-wide cache, kept across tests
        // Each app gets a label, an icon drawable and a Main activity with a launcher filter, so
        // it shows up in launcher-app queries.
        for (String[] app : new String[][]{{CAMERA, "Camera"}, {CHAT, "Chat"}, {MAIL, "Mail"}}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app[0];
            info.applicationInfo.nonLocalizedLabel = app[1];
            shadowOf(context.getPackageManager()).installPackage(info);
            shadowOf(context.getPackageManager()).setApplicationIcon(app[0], new ColorDrawable(Color.GREEN));
            ComponentName main = new ComponentName(app[0], app[0] + ".Main");
            shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    /**
     * Android reads enabled listeners from this secure setting as flattened component names;
     * listing NotificationService counts as granted access.
     */
    private void grantNotificationAccess() {
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(context, NotificationService.class).flattenToString());
    }

    private HomeActivity openHomeMenu() {
        // The app may put its lock screen over Home first; Home is what the splash opens.
        Intent home = FirstRunTest.launch();
        // Skips any other started activity, such as a lock screen, until Home's intent is found.
        while (home != null && !home.getComponent().getClassName().equals(HomeActivity.class.getName())) {
            home = shadowOf((Application) context).getNextStartedActivity();
        }
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Runs the menu item's handler as if the notification entry were tapped.
        nav.getMenu().performIdentifierAction(R.id.nav_notification, 0);
        return activity;
    }

    /** Lays the list out again and returns the text of view textId in each shown row. */
    private static List<String> rows(Activity activity, int listId, int textId) {
        // Lets pending main-looper work, such as adapter updates, run before the layout.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView list = activity.findViewById(listId);
        // Measuring and laying out at exactly 720 by 1280 makes the RecyclerView create child
        // views; only rows that fit are read, in layout order.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * Finds the child whose text view reads text; with duplicate texts, the first one wins.
     */
    private static View row(Activity activity, int listId, int textId, String text) {
        return ((RecyclerView) activity.findViewById(listId)).getChildAt(rows(activity, listId, textId).indexOf(text));
    }

    /**
     * Clicks the check icon on the named row of the app list, toggling whether that app's
     * notifications are kept.
     */
    private static void tick(Activity apps, String name) {
        row(apps, R.id.rvInstallApp, R.id.tvAppName, name).findViewById(R.id.ivCheckUnCheck).performClick();
    }

    /** Types into the search box; the adapter's Filter answers from its own thread. */
    private static List<String> search(Activity activity, String text, int expectedRows) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.edtSearch)).setText(text);
        // Polls up to 200 times, 10 ms apart, until the adapter holds expectedRows items; if it
        // never does, the rows are returned anyway for the caller's assertion to judge.
        RecyclerView list = activity.findViewById(R.id.rvInstallApp);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != expectedRows; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return rows(activity, R.id.rvInstallApp, R.id.tvAppName);
    }

    /** Chat's app sends its title as styled text. */
    private void post(NotificationService service, String pkg, int id) {
        // Chat's title is a Spanned made from bold HTML, while the screen is expected to show its
        // plain text.
        CharSequence title = pkg.equals(CHAT) ? Html.fromHtml("<b>Title " + pkg + "</b>", Html.FROM_HTML_MODE_LEGACY) : "Title " + pkg;
        // "c" is the channel id given to the builder.
        Notification notification = new Notification.Builder(context, "c")
                .setContentTitle(title).setContentText("Text " + pkg).build();
        // Package, op package, id, null tag, uid 1000, pid 0, score 0, the notification, the
        // current user and a post time of now.
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, id, null, 1000, 0, 0,
                notification, Process.myUserHandle(), System.currentTimeMillis()));
    }

    @Test
    public void grantingAccessFromHomeOpensTheAppListWhereTicksAreStoredAndSearched() throws Exception {
        // No access has been granted yet, so the menu starts PermissionActivity for a result.
        HomeActivity home = openHomeMenu();
        ShadowActivity.IntentForResult permission = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PermissionActivity.class.getName(), permission.intent.getComponent().getClassName());

        // Access is granted before the allow button is clicked, so the permission screen returns
        // RESULT_OK.
        grantNotificationAccess();
        PermissionActivity grant = Robolectric.buildActivity(PermissionActivity.class, permission.intent).setup().get();
        grant.findViewById(R.id.tvAllowPermission).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(grant).getResultCode());
        // The result is delivered by hand; Home then opens the app list.
        shadowOf(home).receiveResult(permission.intent, Activity.RESULT_OK, new Intent());
        Intent listIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(ManageListAppNotificationActivity.class.getName(), listIntent.getComponent().getClassName());

        Activity apps = Robolectric.buildActivity(ManageListAppNotificationActivity.class, listIntent).setup().get();
        List<String> names = rows(apps, R.id.rvInstallApp, R.id.tvAppName);
        assertEquals(3, names.size());
        // Only the set of names is checked, not their order.
        assertTrue(names.containsAll(Arrays.asList("Camera", "Chat", "Mail")));
        // Mail is ticked twice, which toggles it back off: its stored value is empty, while a
        // ticked app stores its own package name.
        for (String name : new String[]{"Camera", "Chat", "Mail", "Mail"}) tick(apps, name);
        assertEquals(CAMERA, SharedPrefrencesData.getInstallAppNotification(CAMERA));
        assertEquals(CHAT, SharedPrefrencesData.getInstallAppNotification(CHAT));
        assertEquals("", SharedPrefrencesData.getInstallAppNotification(MAIL));

        apps.findViewById(R.id.ivSearchApp).performClick();
        assertEquals(Arrays.asList("Camera"), search(apps, "ca", 1));
        // A tick made on a filtered row lands on that app, not on the full list's row there.
        assertEquals(Arrays.asList("Mail"), search(apps, "MA", 1));
        // The one visible row after "MA" is Mail.
        tick(apps, "Mail");
        assertEquals(MAIL, SharedPrefrencesData.getInstallAppNotification(MAIL));
        // Camera's earlier tick is untouched by the filtered tick.
        assertEquals(CAMERA, SharedPrefrencesData.getInstallAppNotification(CAMERA));
        search(apps, "zz", 0);
        assertEquals(View.VISIBLE, apps.findViewById(R.id.llEmpty).getVisibility());
        // An empty query brings back all three apps and hides the empty view.
        assertEquals(3, search(apps, "", 3).size());
        assertEquals(View.GONE, apps.findViewById(R.id.llEmpty).getVisibility());

        // Done opens the captured-notification screen.
        apps.findViewById(R.id.tvDone).performClick();
        assertEquals(ManageNotificationActivity.class.getName(),
                shadowOf(apps).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tickedAppsNotificationsAreListedNewestFirstReloadedDeletedAndOpened() {
        // Granting first makes the menu start ManageNotificationActivity directly rather than the
        // permission screen.
        grantNotificationAccess();
        HomeActivity home = openHomeMenu();
        Intent manageIntent = shadowOf(home).getNextStartedActivity();
        Activity manage = Robolectric.buildActivity(ManageNotificationActivity.class, manageIntent).setup().get();
        // With no captured notifications the empty view shows.
        assertEquals(View.VISIBLE, manage.findViewById(R.id.llEmpty).getVisibility());

        manage.findViewById(R.id.ivSelectApp).performClick();
        Activity apps = Robolectric.buildActivity(ManageListAppNotificationActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        tick(apps, "Camera");
        tick(apps, "Chat");
        apps.findViewById(R.id.tvDone).performClick();
        // The screen is rebuilt from the intent that Done starts, after Camera and Chat were
        // ticked.
        manage = Robolectric.buildActivity(ManageNotificationActivity.class,
                shadowOf(apps).getNextStartedActivity()).setup().get();

        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // Mail was never ticked, so its notification is not listed; of the other two, Chat was
        // posted last and is listed first.
        post(service, CAMERA, 1);
        post(service, MAIL, 2);
        post(service, CHAT, 3);
        // The service's "Msg" broadcast reloads the open screen.
        assertEquals(Arrays.asList("Title " + CHAT, "Title " + CAMERA), rows(manage, R.id.rvNotificationList, R.id.tvMessageTitle));
        assertEquals(Arrays.asList("Text " + CHAT, "Text " + CAMERA), rows(manage, R.id.rvNotificationList, R.id.tvMessage));
        assertEquals(View.GONE, manage.findViewById(R.id.llEmpty).getVisibility());

        // Selecting Chat's row and deleting removes it from the screen and from the stored list.
        row(manage, R.id.rvNotificationList, R.id.tvMessageTitle, "Title " + CHAT).findViewById(R.id.ivSelectUnSelect).performClick();
        manage.findViewById(R.id.ivDeleteNotification).performClick();
        assertEquals(Arrays.asList("Title " + CAMERA), rows(manage, R.id.rvNotificationList, R.id.tvMessageTitle));
        String stored = SharedPrefrencesData.getNotificationList(Constant.INSTALL_NOTI_LIST);
        assertTrue(stored.contains(CAMERA));
        assertFalse(stored.contains(CHAT));

        // Opening Camera's entry starts a launcher intent for the Camera package.
        row(manage, R.id.rvNotificationList, R.id.tvMessageTitle, "Title " + CAMERA).findViewById(R.id.llOpenNotification).performClick();
        Intent opened = shadowOf(manage).getNextStartedActivity();
        assertEquals(CAMERA, opened.getComponent().getPackageName());
        assertTrue(opened.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
