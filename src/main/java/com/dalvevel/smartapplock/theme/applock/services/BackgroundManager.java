package com.dalvevel.smartapplock.theme.applock.services;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * Starts the lock service and keeps it started: a repeating alarm starts LockService again, so a
 * service the system stopped comes back.
 */
public class BackgroundManager {
    private static final int ALARM_ID = 1001;
    private static final long ALARM_INTERVAL = 60 * 1000;
    private static BackgroundManager instance;
    private Context context;

    public static BackgroundManager getInstance() {
        if (instance == null) instance = new BackgroundManager();
        return instance;
    }

    /**
     * Keeps the application context, so an Activity passed here is not held by the singleton.
     */
    public BackgroundManager init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void startService(Class<?> serviceClass) {
        Log.e("BackgroundManager", "startService " + serviceClass.getSimpleName());
        ContextCompat.startForegroundService(context, new Intent(context, serviceClass));
    }

    /**
     * Scheduling again replaces the earlier alarm, since the PendingIntent is the same one. From
     * API 26 the alarm may start the service from the background only as a foreground service.
     */
    public void startAlarmManager() {
        Intent intent = new Intent(context, LockService.class);
        PendingIntent pendingIntent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(context, ALARM_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                : PendingIntent.getService(context, ALARM_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ALARM_INTERVAL, ALARM_INTERVAL, pendingIntent);
    }
}
