package com.dalvevel.smartapplock.theme.applock.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.activity.UnlockPasswordActivity;
import com.dalvevel.smartapplock.theme.applock.activity.UnlockPatternActivity;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.db.CommLockInfoManager;
import com.dalvevel.smartapplock.theme.applock.utils.SpUtil;

/**
 * Watches the foreground app through the usage events every CHECK_INTERVAL ms while
 * "app_lock_state" is true, and puts the unlock screen of the stored lock type over a locked app
 * when it comes to the front. The app stays open once unlocked until another app comes to the
 * front. This app's own package is left to AppLockApplication's foreground check, so it counts as
 * no change here: going from a locked app to its unlock screen and back does not lock it again.
 * From API 26 it runs in the foreground, with an ongoing notification on its own channel.
 */
public class LockService extends Service {
    private static final long CHECK_INTERVAL = 500;
    private static final long EVENT_WINDOW = 60 * 1000;
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "lock_service";
    private Handler handler;
    private CommLockInfoManager mLockInfoManager;
    private UsageStatsManager usageStatsManager;
    private String lastPackageName = "";

    private final Runnable checkForeground = new Runnable() {
        @Override
        public void run() {
            if (SpUtil.getInstance().getBoolean("app_lock_state", false)) {
                CheckForegroundApp();
            }
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("LockService", "onCreate");
        StartForegroundNotification();
        mLockInfoManager = new CommLockInfoManager(this);
        usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        handler = new Handler(Looper.getMainLooper());
        handler.post(checkForeground);
    }

    private void StartForegroundNotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.applock), NotificationManager.IMPORTANCE_LOW));
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_app_lock)
                .setContentTitle(getString(R.string.applock))
                .setContentText(getString(R.string.app_lock_on))
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(checkForeground);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void CheckForegroundApp() {
        String packageName = getForegroundPackageName();
        if (packageName == null || packageName.equals(getPackageName()) || packageName.equals(lastPackageName)) {
            return;
        }
        Log.e("ForegroundApp", packageName);
        lastPackageName = packageName;
        if (mLockInfoManager.isLockedPackageName(packageName)) {
            StartUnlockScreen(packageName);
        }
    }

    /**
     * The package of the latest move-to-foreground event in the last EVENT_WINDOW ms, or null when
     * there is none.
     */
    private String getForegroundPackageName() {
        long now = System.currentTimeMillis();
        UsageEvents usageEvents = usageStatsManager.queryEvents(now - EVENT_WINDOW, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String packageName = null;
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                packageName = event.getPackageName();
            }
        }
        return packageName;
    }

    /**
     * A lock type matching neither label starts nothing, as in AppLockApplication.
     */
    private void StartUnlockScreen(String packageName) {
        String type = SharedPrefrencesData.getPasswordType(Constant.LOCK_TYPE);
        Intent lockScreen = null;
        if (type.equalsIgnoreCase(getString(R.string.password_type_pin_lock))) {
            lockScreen = new Intent(this, UnlockPasswordActivity.class);
        } else if (type.equalsIgnoreCase(getString(R.string.password_type_pattern_lock))) {
            lockScreen = new Intent(this, UnlockPatternActivity.class);
        }
        if (lockScreen != null) {
            lockScreen.putExtra("lock_package_name", packageName);
            lockScreen.putExtra("lock_from", "lock_from_finish");
            lockScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The unlock screen brings this app to the front; the flag keeps AppLockApplication from
            // putting its own unlock screen over it. EnableLock clears the flag after 700 ms.
            Constant.LockScreenShowPermission = true;
            startActivity(lockScreen);
            Constant.EnableLock();
        }
    }
}
