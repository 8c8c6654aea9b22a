package com.dalvevel.smartapplock.theme.applock.modelapplock;

import android.content.pm.ApplicationInfo;

/**
 * One row of the locked-app table. Shell: written out by the locked-app list issue.
 */
public class CommLockInfo {
    public String getPackageName() { return null; }
    public boolean isLocked() { return false; }
    public void setLocked(boolean locked) { }
    public boolean isSysApp() { return false; }
    public void setAppInfo(ApplicationInfo appInfo) { }
    public void setTopTitle(String topTitle) { }
}
