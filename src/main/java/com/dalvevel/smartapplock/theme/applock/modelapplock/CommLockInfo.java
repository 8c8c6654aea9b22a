package com.dalvevel.smartapplock.theme.applock.modelapplock;

import android.content.pm.ApplicationInfo;

/**
 * One row of the locked-app table: package name, locked flag and system-app flag. The
 * ApplicationInfo and the top title are not stored; the screens set them after loading.
 */
public class CommLockInfo {
    private String packageName;
    private boolean isLocked;
    private boolean isSysApp;
    private ApplicationInfo appInfo;
    private String topTitle;

    public CommLockInfo(String packageName, boolean isLocked, boolean isSysApp) {
        this.packageName = packageName;
        this.isLocked = isLocked;
        this.isSysApp = isSysApp;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isSysApp() {
        return isSysApp;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }
}
