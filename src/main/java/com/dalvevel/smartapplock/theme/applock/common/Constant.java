package com.dalvevel.smartapplock.theme.applock.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.model.InstallAppModel;
import com.dalvevel.smartapplock.theme.applock.model.PatternTheme;
import com.dalvevel.smartapplock.theme.applock.model.SetPasswordModel;
import com.dalvevel.smartapplock.theme.applock.model.ThemePinModel;
import com.dalvevel.smartapplock.theme.applock.modelapplock.CommLockInfo;
import com.dalvevel.smartapplock.theme.applock.modelphotovideo.ImagesData;
import com.dalvevel.smartapplock.theme.applock.servicephotovideo.BucketData;
import com.dalvevel.smartapplock.theme.applock.services.CamerSelfiService;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Constant {

    public static String INSTALLPKG = "com.dalvevel.smartapplock.theme.applock";
    public static String INTENT_CHECk_FROM = "intent_check_from";
    /**
     * This is process-wide state with no locking. EnableLock clears it after a delay.
     */
    public static boolean LockScreenShowPermission = false;

    public static String TEMP_THEME_NAME = "temp_theme_name";
    public static String LOCK_UNLOCK_ALL = "Lock_unlock_all";
    public static String LOCK_TYPE = "Lock_type";
    public static String INSTALL_APP_LIST = "Install_app_list";
    public static String INSTALL_NOTI_LIST = "Install_noti_list";
    public static String PATTERN_CHECK_FROM = "Pattern_check_from";
    public static String FIRST_TIME_CALL = "First_time_call";
    public static String IS_CLICK_TOP_APP = "is_click_top_app";



    /**
     * These shared static lists live for the whole process and are emptied only by their callers.
     */
    public static List<CommLockInfo> listFirstTimeGet=new ArrayList<>();
    public static List<CommLockInfo> listFirstTimeGetSUC=new ArrayList<>();
    public static ArrayList<InstallAppModel> installAppModelFirstTime=new ArrayList<>();

    public static int flags = 9344;

    public static boolean active = false;

    public static String SETPASSWORD = "Set_password";
    public static String SETPASSWORD_CHANGE = "Set_password_change";
    public static String SETPASSWORD_DONE = "Set_password_done";
    public static String THEME_NAME = "theme_name";

    public static final String PHOTO_SORT_TYPE = "photo_sort_type";
    public static final String PHOTO_SORT_ASC_DES = "photo_sort_asc_des";
    public static final String FILTER_BY = "filter_by";
    public static final String SHOW_LABLE = "show_lable";
    public static final String GRID_SIZE = "grid_size";
    public static final String ACTUAL_VIDEO_PATH = "actual_video_path";
    public static final String ACTULPHOTOSPATHLIST = "actualphotopathist";

    public static boolean ISCopy=false;
    public static boolean ISMove=false;

    /**
     * The current photo and album selection is shared process-wide through these static lists.
     */
    public static ArrayList<ImagesData> selectedimagesData = new ArrayList<>();
    public static ArrayList<BucketData> selectedAlbumData = new ArrayList<>();
    public static boolean isLongPress = false;
    public static String date = "";
    public static boolean delete = false;
    public static String SDCARD_PATH = "";

    public static boolean ISHide=false;
    public static boolean ISHide1=false;

    public static String SETPASSWORD_PATTERN = "set_password_pattern";

    public static String SEQURITY_QUESTION = "sequrity_question";
    public static String SEQURITY_ANSWER = "sequrity_answer";
    public static String SEQURITY_CHECK_FROM = "sequrity_check_from";

    public static String SETTING_HIDE_PATTERN = "setting_hide_pattern";
    public static String SETTING_VIBRATE = "setting_vibrate";
    public static String SETTING_ENABLE_FINGER_PRINT = "setting_enable_finger_print";

    public static String BANNER_AD_KEY = "banner_id";
    public static String INTERSIAL_AD_KEY = "interstitial_id";
    public static String NATIVE_AD_KEY = "native_id";
    public static String Last_Time_Show_Interstitial = "lastTimeShowInterstitial";
    public static String UNIT_AD_KEY = "app_id";
    public static String ADMOB_AD_KEY = "admob";
    public static String APP_NEXT_AD_KEY = "appnext";
    public static String SHOW_PLATEFORM_AD_KEY = "showplateform";
    public static String FACEBOOK_AD_KEY = "facebook";

    public static String PREF_SHOW_PLATEFORM_ID = "show_plateform_id";
    public static String PREF_PLAY_URL = "Play_url";
    public static String PREF_SHOW_PLAYURL = "show_playurl";
    public static String PREF_BANNER_AD_ID = "banner_ad_id";
    public static String PREF_INTERSIAL_AD_ID = "intersial_ad_id";
    public static String PREF_NATIVE_AD_ID = "native_ad_id";
    public static String PREF_ADMOB_UNIT_ID = "admob_unit_id";

    public static String PLAYSTORE_MARKET_URL = "market://details?id=";
    public static String PLAYSTORE_URL = "https://play.google.com/store/apps/details?id=";
    public static String PRIVACY_POLICY_URL = "https://appdocs.example/notice.html";
    public static String SETTING_OPEN = "Setting_open";

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, normally the main thread. Exactly 700 ms later the shared flag is reset to false.
     */
    public static void EnableLock() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Constant.LockScreenShowPermission = false;
                Log.e("Thread", "Ok");
            }
        }, 700);
    }


    public static Animation AnimationFadIn(Activity mActivity) {
        return AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
    }


    public static boolean isFirstTime = true;

    public static void ZoomInZoomOutAnimation(final Activity mActivity, final View mView) {
        // Each half of the cycle lasts 1000 ms.
        int halfCycleDuration = 1000;
        Float zoomedScale = 1.2F;
        Float normalScale = 1.0F;
        AnimatorSet scaleZoom = new AnimatorSet();
        ValueAnimator scaleZoomInAnimator = ValueAnimator.ofFloat(normalScale, zoomedScale);
        scaleZoomInAnimator.setDuration(halfCycleDuration);
        scaleZoomInAnimator.setInterpolator(new BounceInterpolator());
        scaleZoomInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                mView.setScaleY(value.floatValue());
                mView.setScaleX(value.floatValue());
            }
        });
        ValueAnimator scaleZoomOutAnimator = ValueAnimator.ofFloat(zoomedScale, normalScale);
        scaleZoomOutAnimator.setDuration(halfCycleDuration);
        scaleZoomOutAnimator.setInterpolator(new BounceInterpolator());
        scaleZoomOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                mView.setScaleY(value.floatValue());
                mView.setScaleX(value.floatValue());

            }
        });

        scaleZoom.play(scaleZoomInAnimator);
        // The zoom-out runs only after the zoom-in ends, so the view grows from 1.0 to 1.2 and
        // then shrinks back to 1.0.
        scaleZoom.play(scaleZoomOutAnimator).after(scaleZoomInAnimator);
        // 2 * 1000 gives a 2000 ms pause before the first cycle and before every restarted one.
        scaleZoom.setStartDelay(2 * halfCycleDuration);
        scaleZoom.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled = false;

            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
            }

            public void onAnimationResume(Animator animation) {
                super.onAnimationResume(animation);
            }

            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restarting the set from its own end callback makes the zoom loop until something
                // cancels it (a cancel also ends the set, but starts no new cycle). The start delay
                // applies again on every restart, so each cycle is 2000 ms idle, 1000 ms zoom in,
                // then 1000 ms zoom out, 4000 ms in all.
                if (!cancelled) {
                    animation.start();
                }
            }

            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }
        });
        scaleZoom.start();
    }


    /**
     * position is used as the column count and must be at least 1, or GridLayoutManager throws
     * IllegalArgumentException.
     */
    public static  void  RecyclerViewGridLayout(Activity mActivity, RecyclerView recyclerView, int position) {
        GridLayoutManager mLayoutManager = new GridLayoutManager(mActivity, position);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public static  void  RecyclerViewLinearLayout(Activity mActivity, RecyclerView recyclerView) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public static ArrayList<SetPasswordModel> GetSetPasswordArrayList(Activity mActivity) {
        ArrayList<ThemePinModel> imageArrayList = new ArrayList<>();
        String myThemeName = SharedPrefrencesData.getThemeName(THEME_NAME);
        String themName = "theme0";
        // An empty stored theme is replaced by theme0 and saved, so later reads see theme0 as
        // well.
        if(myThemeName.equalsIgnoreCase("")){
            SharedPrefrencesData.SetThemName(THEME_NAME,"theme0");
            myThemeName = SharedPrefrencesData.getThemeName(THEME_NAME);
        }
        // Only theme0, theme1, theme2, theme3 and theme8 have keypad slices. Any other stored
        // name, including theme4 to theme7 handled by GetPatternLockArrayLisy, loads the theme0
        // folders. That resolved name, not the stored one, goes into every model.
        if(myThemeName.equalsIgnoreCase("theme0")){
            themName = "theme0";
        }
        else if(myThemeName.equalsIgnoreCase("theme1")){
            themName = "theme1";
        }
        else if(myThemeName.equalsIgnoreCase("theme2")){
            themName = "theme2";
        }
        else if(myThemeName.equalsIgnoreCase("theme3")){
            themName = "theme3";
        }
        else if(myThemeName.equalsIgnoreCase("theme8")){
            themName = "theme8";
        }
        else
        {
            themName = "theme0";
        }

        // An IOException stops loading at the failing file. Images read before it are kept and
        // used below.
        try {
            String FolderName = "themeslice/"+themName ;
            String FolderNameForClick = "themeslice/"+themName+"click" ;
            // If a listed folder has no files, the loop does not run and the method returns an
            // empty keypad.
            String[] files = mActivity.getAssets().list(FolderName);
            String[] filesforClick = mActivity.getAssets().list(FolderNameForClick);

            for (int i =0 ; i < files.length ;i++)
            {
                String Nonclick =files[i];
                // Base and pressed images are paired by their position in the two folder listings.
                // The click folder must hold at least as many files as the base folder, in
                // matching order. Otherwise this index throws ArrayIndexOutOfBoundsException,
                // which the IOException handler below does not catch.
                String click =filesforClick[i];
                Log.e("CheckValu==","Nont "+Nonclick  + " FileClick "+click  );
                InputStream inputStream = mActivity.getAssets().open(FolderName + "/" + Nonclick);
                InputStream inputStream2 = mActivity.getAssets().open(FolderNameForClick + "/" + click);

                Drawable drawable1  = Drawable.createFromStream(inputStream,null);
                Drawable drawable2  = Drawable.createFromStream(inputStream2,null);
                inputStream.close();
                inputStream2.close();
                imageArrayList.add(new ThemePinModel(drawable1,drawable2));
            }
        } catch (IOException e) {

            e.printStackTrace();
        }

        // When built, the list has twelve entries in this fixed order: 1 to 9, a second "9" entry
        // whose fifth argument is true, 0, and BackSpace.
        ArrayList<SetPasswordModel> numlist = new ArrayList<>();
        // The two Activity variants give every digit image 0 and give BackSpace image 1, so the
        // folder needs at least two files. If no image loaded, because the folder is empty or the
        // first read failed, the result is an empty list.
        if (imageArrayList.size() > 0) {
            numlist.add( new SetPasswordModel("1", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "1",themName));
            numlist.add( new SetPasswordModel("2", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "2",themName));
            numlist.add( new SetPasswordModel("3", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "3",themName));
            numlist.add( new SetPasswordModel("4", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "4",themName));
            numlist.add( new SetPasswordModel("5", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "5",themName));
            numlist.add( new SetPasswordModel("6", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "6",themName));
            numlist.add( new SetPasswordModel("7", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "7",themName));
            numlist.add( new SetPasswordModel("8", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "8",themName));
            numlist.add( new SetPasswordModel("9", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "9",themName));
            numlist.add( new SetPasswordModel("9", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, true, "9",themName));
            numlist.add( new SetPasswordModel("0", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "0",themName));
            numlist.add( new SetPasswordModel("BackSpace", imageArrayList.get(1).getDisplay(),imageArrayList.get(1).getDisplayClick(), false, false, "BackSpace",themName));

        }
        return numlist;
    }

    /**
     * Builds the keypad for the given theme name instead of the stored one. An empty argument
     * still overwrites the stored theme with theme0. A null argument throws at the first
     * equalsIgnoreCase.
     */
    public static ArrayList<SetPasswordModel> GetSetPasswordArrayList(Activity mActivity,String myThemeName) {
        ArrayList<ThemePinModel> imageArrayList = new ArrayList<>();
        String themName = "theme0";
        if(myThemeName.equalsIgnoreCase("")){
            SharedPrefrencesData.SetThemName(THEME_NAME,"theme0");
            myThemeName = SharedPrefrencesData.getThemeName(THEME_NAME);
        }
        if(myThemeName.equalsIgnoreCase("theme0")){
            themName = "theme0";
        }
        else if(myThemeName.equalsIgnoreCase("theme1")){
            themName = "theme1";
        }
        else if(myThemeName.equalsIgnoreCase("theme2")){
            themName = "theme2";
        }
        else if(myThemeName.equalsIgnoreCase("theme3")){
            themName = "theme3";
        }
        else if(myThemeName.equalsIgnoreCase("theme8")){
            themName = "theme8";
        }
        else
        {
            themName = "theme0";
        }

        try {
            String FolderName = "themeslice/"+themName ;
            String FolderNameForClick = "themeslice/"+themName+"click" ;
            String[] files = mActivity.getAssets().list(FolderName);
            String[] filesforClick = mActivity.getAssets().list(FolderNameForClick);

            for (int i =0 ; i < files.length ;i++)
            {
                String Nonclick =files[i];
                String click =filesforClick[i];
                Log.e("CheckValu==","Nont "+Nonclick  + " FileClick "+click  );
                InputStream inputStream = mActivity.getAssets().open(FolderName + "/" + Nonclick);
                InputStream inputStream2 = mActivity.getAssets().open(FolderNameForClick + "/" + click);

                Drawable drawable1  = Drawable.createFromStream(inputStream,null);
                Drawable drawable2  = Drawable.createFromStream(inputStream2,null);
                inputStream.close();
                inputStream2.close();
                imageArrayList.add(new ThemePinModel(drawable1,drawable2));
            }
        } catch (IOException e) {

            e.printStackTrace();
        }

        ArrayList<SetPasswordModel> numlist = new ArrayList<>();
        if (imageArrayList.size() > 0) {
            numlist.add( new SetPasswordModel("1", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "1",themName));
            numlist.add( new SetPasswordModel("2", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "2",themName));
            numlist.add( new SetPasswordModel("3", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "3",themName));
            numlist.add( new SetPasswordModel("4", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "4",themName));
            numlist.add( new SetPasswordModel("5", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "5",themName));
            numlist.add( new SetPasswordModel("6", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "6",themName));
            numlist.add( new SetPasswordModel("7", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "7",themName));
            numlist.add( new SetPasswordModel("8", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "8",themName));
            numlist.add( new SetPasswordModel("9", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "9",themName));
            numlist.add( new SetPasswordModel("9", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, true, "9",themName));
            numlist.add( new SetPasswordModel("0", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "0",themName));
            numlist.add( new SetPasswordModel("BackSpace", imageArrayList.get(1).getDisplay(),imageArrayList.get(1).getDisplayClick(), false, false, "BackSpace",themName));

        }
        return numlist;
    }

    /**
     * Same lookup as the Activity variant, but each digit gets its own image instead of sharing
     * image 0.
     */
    public static ArrayList<SetPasswordModel> GetSetPasswordArrayList(Context mContext) {
        ArrayList<ThemePinModel> imageArrayList = new ArrayList<>();
        String myThemeName = SharedPrefrencesData.getThemeName(THEME_NAME);
        String themName = "theme0";
        if(myThemeName.equalsIgnoreCase("")){
            SharedPrefrencesData.SetThemName(THEME_NAME,"theme0");
            myThemeName = SharedPrefrencesData.getThemeName(THEME_NAME);
        }
        if(myThemeName.equalsIgnoreCase("theme0")){
            themName = "theme0";
        }
        else if(myThemeName.equalsIgnoreCase("theme1")){
            themName = "theme1";
        }
        else if(myThemeName.equalsIgnoreCase("theme2")){
            themName = "theme2";
        }
        else if(myThemeName.equalsIgnoreCase("theme3")){
            themName = "theme3";
        }
        else if(myThemeName.equalsIgnoreCase("theme8")){
            themName = "theme8";
        }
        else
        {
            themName = "theme0";
        }

        try {
            String FolderName = "themeslice/"+themName ;
            String FolderNameForClick = "themeslice/"+themName+"click" ;
            String[] files = mContext.getAssets().list(FolderName);
            String[] filesforClick = mContext.getAssets().list(FolderNameForClick);

            for (int i =0 ; i < files.length ;i++)
            {
                String Nonclick =files[i];
                String click =filesforClick[i];
                Log.e("CheckValu==","Nont "+Nonclick  + " FileClick "+click  );
                InputStream inputStream = mContext.getAssets().open(FolderName + "/" + Nonclick);
                InputStream inputStream2 = mContext.getAssets().open(FolderNameForClick + "/" + click);

                Drawable drawable1  = Drawable.createFromStream(inputStream,null);
                Drawable drawable2  = Drawable.createFromStream(inputStream2,null);
                inputStream.close();
                inputStream2.close();
                imageArrayList.add(new ThemePinModel(drawable1,drawable2));
            }
        } catch (IOException e) {

            e.printStackTrace();
        }

        ArrayList<SetPasswordModel> numlist = new ArrayList<>();
        if (imageArrayList.size() > 0) {
            // This variant maps images by position. Image 0 is the "0" key, images 1 to 9 are the
            // digits 1 to 9, and image 10 is BackSpace. The folder must therefore list at least 11
            // files in that order.
            numlist.add( new SetPasswordModel("1", imageArrayList.get(1).getDisplay(),imageArrayList.get(1).getDisplayClick(), false, false, "1",themName));
            numlist.add( new SetPasswordModel("2", imageArrayList.get(2).getDisplay(),imageArrayList.get(2).getDisplayClick(), false, false, "2",themName));
            numlist.add( new SetPasswordModel("3", imageArrayList.get(3).getDisplay(),imageArrayList.get(3).getDisplayClick(), false, false, "3",themName));
            numlist.add( new SetPasswordModel("4", imageArrayList.get(4).getDisplay(),imageArrayList.get(4).getDisplayClick(), false, false, "4",themName));
            numlist.add( new SetPasswordModel("5", imageArrayList.get(5).getDisplay(),imageArrayList.get(5).getDisplayClick(), false, false, "5",themName));
            numlist.add( new SetPasswordModel("6", imageArrayList.get(6).getDisplay(),imageArrayList.get(6).getDisplayClick(), false, false, "6",themName));
            numlist.add( new SetPasswordModel("7", imageArrayList.get(7).getDisplay(),imageArrayList.get(7).getDisplayClick(), false, false, "7",themName));
            numlist.add( new SetPasswordModel("8", imageArrayList.get(8).getDisplay(),imageArrayList.get(8).getDisplayClick(), false, false, "8",themName));
            numlist.add( new SetPasswordModel("9", imageArrayList.get(9).getDisplay(),imageArrayList.get(9).getDisplayClick(), false, false, "9",themName));
            numlist.add( new SetPasswordModel("9", imageArrayList.get(9).getDisplay(),imageArrayList.get(9).getDisplayClick(), false, true, "9",themName));
            numlist.add( new SetPasswordModel("0", imageArrayList.get(0).getDisplay(),imageArrayList.get(0).getDisplayClick(), false, false, "0",themName));
            numlist.add( new SetPasswordModel("BackSpace", imageArrayList.get(10).getDisplay(),imageArrayList.get(10).getDisplayClick(), false, false, "BackSpace",themName));

        }
        return numlist;
    }

    /**
     * Returns the stored theme name, saving theme0 first when none is stored. Unlike the keypad
     * builders, it returns unknown names unchanged.
     */
    public static String getThemeName() {
        String myThemeName = SharedPrefrencesData.getThemeName(THEME_NAME);
        if(myThemeName.equalsIgnoreCase("")){
            SharedPrefrencesData.SetThemName(THEME_NAME,"theme0");
            myThemeName = SharedPrefrencesData.getThemeName(THEME_NAME);
        }
        return myThemeName;
    }

    /**
     * Each call returns a new list, so callers may change it without affecting others.
     */
    public static ArrayList<String> SequrityQuestionList() {
        ArrayList<String> list = new ArrayList<>();
        list.add("What was your childhood nickname?");
        list.add("What is your father name?");
        list.add("What is your birth month?");
        list.add("What is the name of your favorite childhood friend?");
        list.add("What is your favorite actor?");
        list.add("What is your favorite movie?");
        list.add("What is your favorite star?");
        list.add("What is your dream job?");
        list.add("Who is your sports hero?");
        list.add("In what city or town was your first job?");
        return list;
    }

    public static ArrayList<PatternTheme> GetPatternLockArrayLisy(String ThemeName) {
        // An empty name falls back to the stored theme, which itself defaults to theme0.
        if(ThemeName.equalsIgnoreCase("")) {
            ThemeName = getThemeName();
        }

        // Always exactly one entry. theme4 uses the same selected drawable in all four slots,
        // while the others use their unselected drawable in the last slot.
        ArrayList<PatternTheme> patternThemeArrayList = new ArrayList<>();
        if(ThemeName.equalsIgnoreCase("theme4")) {
            patternThemeArrayList.add(new PatternTheme("#01fcf8", "#01fcf8", "#ff0000", R.drawable.ic_pattern_selected_theme_for, R.drawable.ic_pattern_selected_theme_for, R.drawable.ic_pattern_selected_theme_for, R.drawable.ic_pattern_selected_theme_for));
        } else if(ThemeName.equalsIgnoreCase("theme5")) {
            patternThemeArrayList.add(new PatternTheme("#c2fc4e", "#c2fc4e", "#ff0000", R.drawable.ic_pattern_selected_theme_five, R.drawable.ic_pattern_selected_theme_five, R.drawable.ic_pattern_selected_theme_five, R.drawable.ic_pattern_unselected_theme_five));
        }
        else if(ThemeName.equalsIgnoreCase("theme6")) {
            patternThemeArrayList.add(new PatternTheme("#FFFFFF", "#FFFFFF", "#ff0000", R.drawable.ic_pattern_selected_theme_six, R.drawable.ic_pattern_selected_theme_six, R.drawable.ic_pattern_selected_theme_six, R.drawable.ic_pattern_unselected_theme_six));
        }
        else if(ThemeName.equalsIgnoreCase("theme7")) {
            patternThemeArrayList.add(new PatternTheme("#FFFFFF", "#FFFFFF", "#ff0000", R.drawable.ic_pattern_selected_theme_seven, R.drawable.ic_pattern_selected_theme_seven, R.drawable.ic_pattern_selected_theme_seven, R.drawable.ic_pattern_unselected_theme_seven));
        }
        else if(ThemeName.equalsIgnoreCase("theme8")) {
            patternThemeArrayList.add(new PatternTheme("#FFFFFF", "#FFFFFF", "#ff0000", R.drawable.iv_pattern_selected_eight, R.drawable.iv_pattern_selected_eight, R.drawable.iv_pattern_selected_eight, R.drawable.iv_pattern_unselected_eight));
        } else {
            patternThemeArrayList.add(new PatternTheme("#FFFFFF", "#FFFFFF", "#ff0000", R.drawable.ic_pattern_selected_theme_seven, R.drawable.ic_pattern_selected_theme_seven, R.drawable.ic_pattern_selected_theme_seven, R.drawable.ic_pattern_unselected_theme_seven));
        }
        return patternThemeArrayList;
    }

    public static void ShowCustomToast(Activity mActivity, String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
    }

    public static boolean isStatAccessPermissionSet(Context mContext) {
        // AppOpsManager does not exist below KitKat, so older versions are treated as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                PackageManager packageManager = mContext.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
                // Only MODE_ALLOWED counts as granted. MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED
                // all return false.
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                return (mode == AppOpsManager.MODE_ALLOWED);

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return true;
        }

    }

    /**
     * Entries are not checked against installed packages, and openable can test each one. Each
     * call returns a new list that callers may change.
     */
    public static List<String> initFavoriteApps() {
        List<String> packages = new ArrayList<>();
        packages.add("com.google.android.youtube");
        packages.add("com.whatsapp");
        packages.add("com.facebook.katana");
        packages.add("com.android.email");
        packages.add("com.google.android.gm");
        packages.add("com.whatsapp.w4b");
        packages.add("com.instagram.android");
        packages.add("com.android.camera");
        packages.add("org.telegram.messenger");
        packages.add("com.linkedin.android");
        packages.add("com.google.android.apps.maps");
        packages.add("com.android.gallery3d");//Gallery
        packages.add("com.android.mms");//Message
        packages.add("com.android.contacts");//contact
        packages.add("com.android.vending");//playstore
        packages.add("com.android.dialer");//phone
        packages.add("com.google.android.apps.photos");//Google photo
        packages.add("com.google.android.apps.tachyon");//Duo
        packages.add("org.thoughtcrime.securesms");//Signal
        packages.add("com.twitter.android");//Twitter
        packages.add("com.facebook.orca");//messenger
        packages.add("org.fdroid.fdroid");//F-Droid
        packages.add("org.mozilla.firefox");//Firefox Browser
        packages.add("org.schabi.newpipe");//NewPipe
        packages.add("eu.faircode.email");//FairEmail
        packages.add("com.simplemobile.gallery.pro");//gallery
        packages.add("com.mediatek.filemanager");//Files
        packages.add("com.sec.android.gallery3d");//Gallery Samsung
        packages.add("com.sec.android.app.myfiles");//Files Samsung
        return packages;
    }

    /**
     * True only when the package has a launcher entry, so installed packages without one count as
     * not openable.
     */
    public static boolean openable(PackageManager pm, String pkgName) {
        return pm.getLaunchIntentForPackage(pkgName) != null;
    }
    /**
     * Only one listener is kept, and registering replaces the previous one. The static field keeps
     * the registered object reachable until it is replaced.
     */
    public static void RegisterInterface(DialogPositivNagativInterface mDialogPositivNagativInterface) {
        Constant.dialogPositivNagativInterface = mDialogPositivNagativInterface;
    }
    public static DialogPositivNagativInterface dialogPositivNagativInterface = null;

    public boolean isStoragePermissionGranted() {

        return false;
    }

    public interface DialogPositivNagativInterface {
        void ClickPositivNagativ(DialogInterface dialog, String messge);
    }
    /**
     * Both buttons report to whichever listener is registered at click time, not at show time.
     */
    public static void OpenAlertDialog(Activity mActivity, String messageTitle,String message, boolean isCancle, String PostiveMessage, String NagativeMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(message);
        builder.setTitle(messageTitle);
        builder.setCancelable(isCancle);
        builder.setPositiveButton(PostiveMessage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The callback receives "Positive" or "Negative". A null listener means the click
                // only closes the dialog.
                if(dialogPositivNagativInterface != null) {
                    dialogPositivNagativInterface.ClickPositivNagativ(dialogInterface,"Positive");
                }
            }
        });
        builder.setNegativeButton(NagativeMessage, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if(dialogPositivNagativInterface != null) {
                    dialogPositivNagativInterface.ClickPositivNagativ(dialog,"Negative");
                }
                // The callback runs before cancel, so the dialog is still showing while the
                // listener handles the click.
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * An empty name returns null without a lookup. An uninstalled package also returns null, after
     * the stack trace is printed. A null name throws.
     */
    public static Drawable AppiconFromPackageName(Activity mActivity, String packageName) {
        Drawable appDrawable = null;
        if(packageName.equalsIgnoreCase("")) {
            return appDrawable;
        } else {
            try {
                appDrawable = mActivity.getPackageManager().getApplicationIcon(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appDrawable;
    }

    public static boolean isNotificationEnabled(Context context) {
        // Below API 19 this returns false, whereas isStatAccessPermissionSet returns true for the
        // same versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(
                    Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            // OP_POST_NOTIFICATION and the int overload of checkOpNoThrow are hidden, so they are reached by reflection
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
                        Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // The field is static, so the argument passed to get is ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException |
                    InvocationTargetException | IllegalAccessException e) {
                // Any reflection failure is reported as notifications disabled.
                return false;
            }
        } else {
            return false;
        }
    }

    public static String DATE_FORMATE_MIN_AGO_24_HR = "yyyy/MM/dd HH:mm:ss";
    /**
     * Turns a "yyyy/MM/dd HH:mm:ss" string, read in the default time zone, into a relative label.
     * A string that does not parse returns null.
     */
    public static String covertTimeToText(Activity mActivity, String dataDate) {

        String convTime = null;

        String prefix = "";
        String suffix = "Ago";

        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMATE_MIN_AGO_24_HR);
        try {
            Date pasTime = dateFormat.parse(dataDate);
            Date nowTime = new Date();

            long dateDiff = nowTime.getTime() - pasTime.getTime();

            long second = TimeUnit.MILLISECONDS.toSeconds(dateDiff);
            long minute = TimeUnit.MILLISECONDS.toMinutes(dateDiff);
            long hour = TimeUnit.MILLISECONDS.toHours(dateDiff);
            long day = TimeUnit.MILLISECONDS.toDays(dateDiff);
            // Buckets are tested from smallest to largest. A future time gives a negative
            // difference and therefore "Just now". For example, 90 minutes gives "1 Hours Ago" and
            // 3 days gives "3 Days Ago".
            if (second < 60) {
                convTime = "Just now";
            } else if (minute < 60) {
                convTime = minute + " Minutes "+suffix;
            } else if (hour < 24) {
                convTime = hour + " Hours "+suffix;
            }  else if (day >= 7) {
                if (day > 360) {
                    convTime =(day / 360) + " Years "+suffix;
                }else if (day > 30) {
                    convTime = (day / 30) + " Months "+suffix;
                } else {
                    convTime = (day/7) + " Week "+suffix;
                }

            } else if (day < 7) {
                convTime = +day+" Days "+suffix;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("ConvTimeE" , e.getMessage());
        }


        return convTime;
    }

    public static boolean isNotificationServiceRunning(Activity mActivity) {
        ContentResolver contentResolver = mActivity.getContentResolver();
        // The setting holds the enabled listener component names. It is null when none are
        // enabled, which counts as not running.
        String enabledNotificationListeners = Settings.Secure.getString(contentResolver, "enabled_notification_listeners");
        String packageName = "com.dalvevel.smartapplock.theme.applock";
        // A substring match on the package name finds this app's entry among the listed
        // components.
        return enabledNotificationListeners != null && enabledNotificationListeners.contains(packageName);
    }

    /**
     * A null or finishing activity starts nothing. The request asks for the front camera with
     * quality mode 0.
     */
    public static void StartCameraService(Activity mActivity) {

        if(mActivity == null) {
            return;
        } else if (!mActivity.isFinishing()){
            Intent intent = new Intent(mActivity, CamerSelfiService.class);
            intent.putExtra("Front_Request",true);
            intent.putExtra("Quality_Mode",0);
            mActivity.startService(intent);
        } else {
            Log.e("CameraService","No Start");
        }
    }

    public static boolean CheckMangeOverlayPermissionCheck(Activity mActivity) {
        // Before Android M the overlay permission is granted at install time, so only M and later
        // are checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mActivity)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkPermission(Activity mActivity, String permission) {
        // A null activity throws instead of returning false.
        if (mActivity == null) {
            throw new RuntimeException( "Before comparing permissions you need to call PermissionManager.init(context)");
        }
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }
    public static void ShareApplication(Activity mActivity, String title, String message) {
        // Any failure to launch the chooser is logged and not thrown to the caller.
        try {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                // The shared text is the caller's message, then a blank line, then the store web
                // link for this package.
                String shareMessage = message+"\n\n"+PLAYSTORE_URL+ "com.dalvevel.smartapplock.theme.applock";
                shareIntent.putExtra(Intent.EXTRA_TEXT,shareMessage);
                mActivity.startActivity(Intent.createChooser(shareIntent, mActivity.getString(R.string.app_name_final)));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static  void RateApplication(Activity mActivity) {

        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(PLAYSTORE_URL + "com.dalvevel.smartapplock.theme.applock"));
        // This is pinned to the Play Store app. Without it, startActivity throws
        // ActivityNotFoundException, which is not caught here. isMarketAppInstalled can be checked
        // first.
        marketIntent.setPackage("com.android.vending");
        mActivity.startActivity(marketIntent);
    }

    public static boolean isMarketAppInstalled( Activity mActivity ) {
        // The query text is arbitrary. The method only asks whether any activity handles market
        // URIs.
        Uri uri = Uri.parse( "market://search?q=anyText" );
        final Intent marketIntent = new Intent( Intent.ACTION_VIEW, uri );
        List<ResolveInfo> list = mActivity.getPackageManager().queryIntentActivities( marketIntent, 0 );
        if (list.size() > 0) {
            return true;
        }
        return false;
    }

    public static void FullScreenActivity(Activity activity){
        // requestWindowFeature must run before the content view is set, or the framework throws.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Sets full screen and lifts any forced non-full-screen state.
     * FullScreenActivityApplayThemeHide does the exact reverse.
     */
    public static void FullScreenActivityApplayTheme(Activity activity){
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    public static void FullScreenActivityApplayThemeHide(Activity activity){
        // Forcing non-full-screen and clearing FLAG_FULLSCREEN together brings the status bar
        // back.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


}
