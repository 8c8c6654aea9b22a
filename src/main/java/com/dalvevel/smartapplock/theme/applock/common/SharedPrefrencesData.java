package com.dalvevel.smartapplock.theme.applock.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dalvevel.smartapplock.theme.applock.AppLockApplication;
import com.dalvevel.smartapplock.theme.applock.R;

/**
 * Static access to the app's own preferences file, opened from the application context. Every
 * method takes the preference key from its caller (usually a Constant), so a value is found again
 * only under the same key it was written with. Writes use a synchronous commit, so a value can be
 * read back on the very next line.
 *
 * String getters return "" when nothing is stored, never null. Boolean getters return false,
 * except getBoolenLock, which returns true.
 */
public class SharedPrefrencesData {

    private static final String PREF_NAME = "smart_app_lock_data";

    /*
     * Package-keyed values get a prefix of their own: SetTopAppLock and getInstallAppNotification
     * are both keyed by the bare package name, so without these prefixes the two would overwrite
     * each other.
     */
    private static final String PREFIX_TOP_APP_LOCK = "top_app_lock_";
    private static final String PREFIX_INSTALL_APP_NOTIFICATION = "install_app_notification_";

    private static SharedPreferences getPreferences() {
        return AppLockApplication.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    /**
     * A stored null (putString with null removes the key) also reads back as "".
     */
    private static String getString(String key) {
        String value = getPreferences().getString(key, "");
        return value == null ? "" : value;
    }

    // ---------------------------------------------------------------- password

    public static void SetPassword(String key, String password) {
        Log.e("SetPassword", key);
        putString(key, password);
    }

    public static String getPassword(String key) {
        return getString(key);
    }

    /**
     * Only the value "Done" is treated as finished setup by the callers.
     */
    public static void SetPasswordDone(String key, String done) {
        Log.e("SetPasswordDone", key + "=" + done);
        putString(key, done);
    }

    public static String getPasswordDone(String key) {
        return getString(key);
    }

    public static void SetPasswordType(String key, String type) {
        Log.e("SetPasswordType", key + "=" + type);
        putString(key, type);
    }

    /**
     * The first run sets a PIN and stores no type, so an unset type reads as the PIN lock label.
     */
    public static String getPasswordType(String key) {
        String type = getString(key);
        if (type.equals("")) {
            return AppLockApplication.getAppContext().getString(R.string.password_type_pin_lock);
        }
        return type;
    }

    /**
     * Marks a lock type as set up. The callers store the lock label under that same label.
     */
    public static void SetAllPasswordSet(String key, String value) {
        Log.e("SetAllPasswordSet", key + "=" + value);
        putString(key, value);
    }

    public static String getAllPasswordSet(String key) {
        return getString(key);
    }

    // ---------------------------------------------------------------- themes

    public static void SetThemName(String key, String themeName) {
        Log.e("SetThemName", key + "=" + themeName);
        putString(key, themeName);
    }

    public static String getThemeName(String key) {
        return getString(key);
    }

    public static void SetTempThemName(String key, String themeName) {
        Log.e("SetTempThemName", key + "=" + themeName);
        putString(key, themeName);
    }

    public static String getTempThemeName(String key) {
        return getString(key);
    }

    // ---------------------------------------------------------------- general strings

    public static void SetStringName(String key, String value) {
        putString(key, value);
    }

    public static String getStringName(String key) {
        return getString(key);
    }

    // ---------------------------------------------------------------- apps and notifications

    /**
     * The key is a package name and the value that same package name; "" clears the pending lock.
     */
    public static void SetTopAppLock(String packageName, String value) {
        Log.e("SetTopAppLock", packageName + "=" + value);
        putString(PREFIX_TOP_APP_LOCK + packageName, value);
    }

    public static String GetTopAppLock(String packageName) {
        return getString(PREFIX_TOP_APP_LOCK + packageName);
    }

    /**
     * Keyed by package name. "" means the app was not selected for notification storing.
     */
    public static String getInstallAppNotification(String packageName) {
        return getString(PREFIX_INSTALL_APP_NOTIFICATION + packageName);
    }

    /**
     * The value is the package name itself for a selected app and "" for one that is not.
     */
    public static void SetInstallAppNotification(String packageName, String value) {
        Log.e("SetInstallAppNotification", packageName + "=" + value);
        putString(PREFIX_INSTALL_APP_NOTIFICATION + packageName, value);
    }

    /**
     * The stored list is a Gson JSON array of NotificationListModel.
     */
    public static void SetNotificationList(String key, String json) {
        putString(key, json);
    }

    /**
     * "" when nothing is stored; Gson turns "" into a null list.
     */
    public static String getNotificationList(String key) {
        return getString(key);
    }

    // ---------------------------------------------------------------- booleans

    public static boolean getBoolenValue(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static void setBoolenValueSetting(String key, boolean value) {
        Log.e("setBoolenValueSetting", key + "=" + value);
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolenValueSetting(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static void setBoolenLock(String key, boolean value) {
        Log.e("setBoolenLock", key + "=" + value);
        getPreferences().edit().putBoolean(key, value).commit();
    }

    /**
     * True when unset: the first tap on the lock-all button locks every app.
     */
    public static boolean getBoolenLock(String key) {
        return getPreferences().getBoolean(key, true);
    }

    // ---------------------------------------------------------------- photo grid

    public static String getPhotoSortType() {
        return getString(Constant.PHOTO_SORT_TYPE);
    }

    /**
     * Unset reads as descending, so the date headers list the newest day first.
     */
    public static String getPhotoSortASCDES() {
        return getPreferences().getString(Constant.PHOTO_SORT_ASC_DES, AppLockApplication.getAppContext().getString(R.string.title_descending));
    }

    /**
     * Unset reads as "All", the filter under which PhotosAdapter1 sorts its date keys.
     */
    public static String getFilterBy() {
        return getPreferences().getString(Constant.FILTER_BY, AppLockApplication.getAppContext().getString(R.string.title_all));
    }

    /**
     * Date headers (labels) show unless turned off.
     */
    public static boolean isShowLable() {
        return getPreferences().getBoolean(Constant.SHOW_LABLE, true);
    }

    /**
     * Number of grid columns. The adapter divides the screen width by it, so it must be nonzero;
     * 4 when unset, the adapter's own starting value.
     */
    public static int getGridSize() {
        int gridSize = getPreferences().getInt(Constant.GRID_SIZE, 4);
        return gridSize > 0 ? gridSize : 4;
    }
}
