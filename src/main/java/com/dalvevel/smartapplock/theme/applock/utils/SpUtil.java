package com.dalvevel.smartapplock.theme.applock.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dalvevel.smartapplock.theme.applock.AppLockApplication;

/**
 * Process-wide preferences helper for the lock state flags ("app_lock_state", "lock_is_init_db",
 * "lock_faviter_num", ...). AppLockApplication calls init once in onCreate; a call that comes
 * before init opens the file through AppLockApplication.getAppContext() instead.
 */
public class SpUtil {

    private static final String PREF_NAME = "app_lock_sp";
    private static final SpUtil instance = new SpUtil();

    private SharedPreferences mSp;

    private SpUtil() {
    }

    public static SpUtil getInstance() {
        return instance;
    }

    /**
     * Uses the application context, so passing an Activity does not keep it alive. A second call
     * keeps the file opened by the first.
     */
    public synchronized void init(Context context) {
        if (mSp == null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            mSp = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            Log.e("SpUtil", "init");
        }
    }

    private synchronized SharedPreferences getSp() {
        if (mSp == null) {
            init(AppLockApplication.getAppContext());
        }
        return mSp;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    /**
     * Written with a synchronous commit, so another thread reads the new value right after.
     */
    public void putBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        getSp().edit().putInt(key, value).commit();
    }
}
