package com.dalvevel.smartapplock.theme.applock.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Shell: written out by its own issue.
 */
public class LockService extends Service {
    /**
     * The package the unlock screens (UnlockPasswordActivity, UnlockPatternActivity) last let the
     * user into, so that it is not locked again while it stays in front.
     */
    public static String unlockedPackage = "";

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
