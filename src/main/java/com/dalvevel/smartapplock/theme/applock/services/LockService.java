package com.dalvevel.smartapplock.theme.applock.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Shell: written out by its own issue.
 */
public class LockService extends Service {
    @Override
    public IBinder onBind(Intent intent) { return null; }
}
