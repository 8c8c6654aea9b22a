/*
 * Keeps one lock flag per package in a SQLite table, reached through the private LockInfoHelper
 * that creates the table when the database is first opened. instanceCommLockInfoTable fills the
 * table. lockCommApplication and unlockCommApplication change a flag through updateLockStatus.
 * isLockedPackageName reads one package, and getAllCommLockInfos turns every row into a
 * CommLockInfo. Each method closes its cursor before returning, so no call relies on an earlier
 * one beyond the rows it left.
 */
package com.dalvevel.smartapplock.theme.applock.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalvevel.smartapplock.theme.applock.modelapplock.CommLockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The locked-app table: one row per launcher app with its locked and system-app flags. Rows are
 * read with the locked ones first, each group in insertion order.
 */
public class CommLockInfoManager {
    private static final String DB_NAME = "commlockinfo.db";
    private static final String TABLE = "commlockinfo";
    private static final String COL_ID = "_id";
    private static final String COL_PACKAGE = "package_name";
    private static final String COL_LOCKED = "is_locked";
    private static final String COL_SYS_APP = "is_sys_app";

    private Context mContext;
    private PackageManager mPackageManager;
    private LockInfoHelper mHelper;

    public CommLockInfoManager(Context context) {
        this.mContext = context;
        this.mPackageManager = context.getPackageManager();
        // The helper is built on the application context, so the database helper does not hold an
        // Activity that was passed in.
        this.mHelper = new LockInfoHelper(context.getApplicationContext());
    }

    public List<CommLockInfo> getAllCommLockInfos() {
        List<CommLockInfo> commLockInfos = new ArrayList<>();
        // Columns come back in projection order, so index 0 is the package, 1 the locked flag and
        // 2 the system flag. Example: rows a(id 1, 0), b(id 2, 1), c(id 3, 0) are read as b, a, c.
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, new String[]{COL_PACKAGE, COL_LOCKED, COL_SYS_APP},
                null, null, null, null, COL_LOCKED + " DESC, " + COL_ID + " ASC");
        try {
            while (cursor.moveToNext()) {
                // Flags are stored as integers, and any value other than 1 reads as false.
                commLockInfos.add(new CommLockInfo(cursor.getString(0), cursor.getInt(1) == 1, cursor.getInt(2) == 1));
            }
        } finally {
            cursor.close();
        }
        Log.e("getAllCommLockInfos", "" + commLockInfos.size());
        return commLockInfos;
    }

    /**
     * Inserts every given app unlocked. A system app is marked only when it has no launcher entry,
     * so launcher apps that come with the phone are listed and lockable. This app's own package
     * gets no row: its lock is AppLockApplication's own foreground check.
     */
    public void instanceCommLockInfoTable(List<ResolveInfo> resolveInfos) throws PackageManager.NameNotFoundException {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        for (ResolveInfo resolveInfo : resolveInfos) {
            String packageName = resolveInfo.activityInfo.packageName;
            if (packageName.equals(mContext.getPackageName())) {
                continue;
            }
            // A missing package throws NameNotFoundException out of the loop. Rows inserted before
            // it stay, because no transaction wraps the inserts.
            ApplicationInfo appInfo = mPackageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            ContentValues values = new ContentValues();
            values.put(COL_PACKAGE, packageName);
            values.put(COL_LOCKED, 0);
            // && binds tighter than ?:, so the whole condition picks 1 or 0. Example: a system app
            // that has a launch intent gets 0.
            values.put(COL_SYS_APP, (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    && mPackageManager.getLaunchIntentForPackage(packageName) == null ? 1 : 0);
            // With the UNIQUE package column, a package that is already stored keeps its row and
            // its lock flag. Running this again on the same list resets nothing.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    public void deleteCommLockInfoTable(List<CommLockInfo> infos) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        for (CommLockInfo info : infos) {
            // A package with no row deletes nothing.
            db.delete(TABLE, COL_PACKAGE + " = ?", new String[]{info.getPackageName()});
        }
    }

    public void lockCommApplication(String packageName) {
        updateLockStatus(packageName, true);
    }

    public void unlockCommApplication(String packageName) {
        updateLockStatus(packageName, false);
    }

    /**
     * True only when the package has a row and that row is locked.
     */
    public boolean isLockedPackageName(String packageName) {
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, new String[]{COL_LOCKED},
                COL_PACKAGE + " = ?", new String[]{packageName}, null, null, null);
        try {
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        } finally {
            cursor.close();
        }
    }

    private void updateLockStatus(String packageName, boolean isLock) {
        ContentValues values = new ContentValues();
        values.put(COL_LOCKED, isLock ? 1 : 0);
        // A package with no row is updated nowhere and nothing is inserted, so isLockedPackageName
        // keeps returning false for it.
        mHelper.getWritableDatabase().update(TABLE, values, COL_PACKAGE + " = ?", new String[]{packageName});
        Log.e("LockStatus", packageName + " " + isLock);
    }

    private static class LockInfoHelper extends SQLiteOpenHelper {
        LockInfoHelper(Context context) {
            // This is schema version 1, and onUpgrade does nothing.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // AUTOINCREMENT ids grow with each insert, which gives the insertion order used in
            // sorting. UNIQUE on the package is what the insert's conflict-ignore relies on.
            db.execSQL("CREATE TABLE " + TABLE + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COL_PACKAGE + " TEXT UNIQUE NOT NULL, " + COL_LOCKED + " INTEGER NOT NULL DEFAULT 0, "
                    + COL_SYS_APP + " INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
