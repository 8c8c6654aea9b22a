/*
 * Application object that starts the app's libraries once per process and offers the lock screen
 * whenever the app returns to the foreground. onCreate sets up the LitePal database, Yandex
 * Metrica analytics, the Foreground tracker, SpUtil and Audience Network ads, and creates the
 * activity list. The list is filled and emptied through doForCreate and doForFinish.
 * clearAllActivity calls clear on each listed activity except the unlock screens. Foreground
 * callbacks read the saved password state from SharedPrefrencesData and start the pin or pattern
 * unlock activity in a new task.
 */
package com.dalvevel.smartapplock.theme.applock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.dalvevel.smartapplock.theme.applock.activity.BaseActivity;
import com.dalvevel.smartapplock.theme.applock.activity.SettingActivity;
import com.dalvevel.smartapplock.theme.applock.activity.UnlockPasswordActivity;
import com.dalvevel.smartapplock.theme.applock.activity.UnlockPatternActivity;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.utils.SpUtil;
import com.facebook.ads.AudienceNetworkAds;
import com.sjl.foreground.Foreground;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

public class AppLockApplication extends LitePalApplication implements Foreground.Listener {
    /**
     * Set both in the constructor and in onCreate, so getApp and getAppContext hand back the
     * instance the framework built.
     */
    public static AppLockApplication application;
    /**
     * Only created in onCreate, so doForCreate, doForFinish and clearAllActivity need onCreate to
     * have run first.
     */
    private static List<BaseActivity> activityList;
    String key = "YOUR_API_KEY";
    private Foreground.Binding listenerBinding;
    private Activity activity;

    public AppLockApplication(){
        application = this;
    }
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files right after the base context is attached, before
        // onCreate loads classes from them.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        YandexMetricaConfig config=YandexMetricaConfig.newConfigBuilder(getString(R.string.app_metrica)).build();
        YandexMetrica.activate(this,config);
        YandexMetrica.enableActivityAutoTracking(this);
        application = this;
        Log.e("AppLockApplication==>","Yes");
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Foreground must be initialised before Foreground.get() is called; registering this
        // object routes onBecameForeground and onBecameBackground here.
        Foreground.init(this);
        listenerBinding = Foreground.get().addListener(this);
        SpUtil.getInstance().init(application);
        activityList = new ArrayList<>();

        AudienceNetworkAds.initialize(this);
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static Context getAppContext(){
        if(application == null)
            application = new AppLockApplication();
        return application;
    }

    public static AppLockApplication getApp(){
        if(application == null)
            application = new AppLockApplication();
        return application;
    }

    public void doForCreate(BaseActivity baseActivity) {
        activityList.add(baseActivity);
    }

    public void doForFinish(BaseActivity baseActivity) {
        activityList.remove(baseActivity);
    }

    /**
     * Unlock screens stay open but still leave the list, because the whole list is emptied after
     * the loop; if any clear call throws, the exception is printed and the list keeps all its
     * entries.
     */
    public void clearAllActivity() {
        try {
            for (BaseActivity baseActivity : activityList) {
                if (baseActivity != null && !this.clearAllWhiteList(baseActivity) && !this.clearAllWhiteListPattern(baseActivity)) {
                    baseActivity.clear();
                }
            }
            activityList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean clearAllWhiteList(BaseActivity baseActivity) {
        return baseActivity instanceof UnlockPasswordActivity;
    }

    private boolean clearAllWhiteListPattern(BaseActivity baseActivity) {
        return baseActivity instanceof UnlockPatternActivity;
    }

    private boolean Setting(BaseActivity baseActivity) {
        return baseActivity instanceof SettingActivity;
    }

    @Override
    public void onBecameForeground() {
        Log.e("QQQQQ","onBecameForeground");
        // The lock screen is only offered when LockScreenShowPermission is false and the password
        // was saved as "Done". A stored type matching the pin string opens UnlockPasswordActivity,
        // a pattern match opens UnlockPatternActivity, and any other type starts nothing.
        if(!Constant.LockScreenShowPermission){
            Log.e("PermissionEnable",""+Constant.LockScreenShowPermission);
            if(SharedPrefrencesData.getPasswordDone(Constant.SETPASSWORD_DONE).equalsIgnoreCase("Done")){
                String type = SharedPrefrencesData.getPasswordType(Constant.LOCK_TYPE);
                Log.e("PasswordType=",type);
                Intent lockScreen = null;
                if(type.equalsIgnoreCase(getString(R.string.password_type_pin_lock))){
                    lockScreen = new Intent(AppLockApplication.this,UnlockPasswordActivity.class);
                }else if(type.equalsIgnoreCase(getString(R.string.password_type_pattern_lock))){
                    lockScreen = new Intent(AppLockApplication.this,UnlockPatternActivity.class);
                }
                if(lockScreen != null){
                    lockScreen.putExtra("lock_package_name", "com.dalvevel.smartapplock.theme.applock");
                    lockScreen.putExtra("lock_from", "lock_from_finish");
                    // NEW_TASK is required because the activity is started from the Application
                    // context rather than from an Activity.
                    lockScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppLockApplication.this.startActivity(lockScreen);
                }
            }
        }else{
            Log.e("PermissionEnable",""+Constant.LockScreenShowPermission);
        }
    }

    @Override
    public void onBecameBackground() {
        Log.e("QQQQQ","onBecameBackground");

    }
}
