/*
 * Static getters and setters that keep ad ids, the ad platform, play URL settings and the last
 * interstitial time in the default shared preferences, under keys from Constant. BaseActivity1 and
 * BaseActivity2 read the four ids back, then overwrite them along with the other values after each
 * remote fetch. Each setter opens its own editor and commits it synchronously on the calling
 * thread; the returned success flag is dropped. String getters return an empty string and the time
 * getter returns 0 when no value is stored.
 */
package com.dalvevel.smartapplock.theme.applock;

import android.content.Context;
import android.preference.PreferenceManager;

import com.dalvevel.smartapplock.theme.applock.common.Constant;

public class Prefrancemanager {
    public static void setShowPlateformAd(Context context, String platefromAd) {
        // A null value removes the key, so the matching getter returns "" afterwards.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Constant.PREF_SHOW_PLATEFORM_ID, platefromAd).commit();
    }

    public static String getShowPlateformAd(Context context) {
        // An empty string is the default when the platform has never been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constant.PREF_SHOW_PLATEFORM_ID, "");
    }

    public static void setNativeAdId(Context context, String nativeAd) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Constant.PREF_NATIVE_AD_ID, nativeAd).commit();
    }

    public static String getNativeAdId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constant.PREF_NATIVE_AD_ID, "");
    }

    public static void setIntersialAdId(Context context, String intersial) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Constant.PREF_INTERSIAL_AD_ID, intersial).commit();
    }

    public static String getIntersialAdId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constant.PREF_INTERSIAL_AD_ID, "");
    }

    public static void setShowPlay(Context context, String showPlay) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Constant.PREF_SHOW_PLAYURL, showPlay).commit();
    }

    public static String getShowPlay(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constant.PREF_SHOW_PLAYURL, "");
    }

    public static void setPlayUrl(Context context, String playurl) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Constant.PREF_PLAY_URL, playurl).commit();
    }
    /**
     * Reads the key that setPlayUrl writes.
     */
    public static String getPlauUrl(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constant.PREF_PLAY_URL,"");
    }
    public static void setBannerAdId(Context context, String bannerid) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Constant.PREF_BANNER_AD_ID, bannerid).commit();
    }
    public static String getBannerAdId(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constant.PREF_BANNER_AD_ID,"");
    }
    public static void setAdMobUnitId(Context context, String unitid) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Constant.PREF_ADMOB_UNIT_ID, unitid).commit();
    }
    public static String getAdMobUnitId(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getString(Constant.PREF_ADMOB_UNIT_ID,"");
    }
    /**
     * Stored with putLong, so it must be read with getLong as below; reading the same key as a
     * string would throw.
     */
    public static void setLastTimeShowInterstitial(Context context, long lastTimeShow) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(Constant.Last_Time_Show_Interstitial, lastTimeShow).commit();
    }
    public static long getLastTimeShowInterstitial(Context context){
        // 0 when nothing has been saved yet.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(Constant.Last_Time_Show_Interstitial,0);
    }
}
