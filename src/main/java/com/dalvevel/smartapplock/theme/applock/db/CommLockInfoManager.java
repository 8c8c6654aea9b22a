package com.dalvevel.smartapplock.theme.applock.db;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.dalvevel.smartapplock.theme.applock.modelapplock.CommLockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The locked-app table. Shell: written out by the locked-app list issue.
 */
public class CommLockInfoManager {
    public CommLockInfoManager(Context context) { }
    public List<CommLockInfo> getAllCommLockInfos() { return new ArrayList<>(); }
    public void instanceCommLockInfoTable(List<ResolveInfo> resolveInfos) throws PackageManager.NameNotFoundException { }
    public void deleteCommLockInfoTable(List<CommLockInfo> infos) { }
    public void lockCommApplication(String packageName) { }
    public void unlockCommApplication(String packageName) { }
}
