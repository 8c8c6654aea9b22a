package com.dalvevel.smartapplock.theme.applock.services;

import android.content.Context;

/**
 * Starts the lock service. Shell: written out by the lock enforcement issue.
 */
public class BackgroundManager {
    private static BackgroundManager instance;

    public static BackgroundManager getInstance() {
        if (instance == null) instance = new BackgroundManager();
        return instance;
    }
    public BackgroundManager init(Context context) { return this; }
    public boolean isServiceRunning(Class<?> serviceClass) { return false; }
    public void startService(Class<?> serviceClass) { }
    public void startAlarmManager() { }
}
