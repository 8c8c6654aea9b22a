/*
 * Shows the home screen of an app locker: a list of launcher apps with their lock state, shortcuts
 * to the theme, photo, video and selfie screens, a navigation drawer and back-press dialogs. On
 * creation it either reuses the app list cached in Constant.listFirstTimeGet, reordered so that
 * locked apps come first, or syncs the lock table with the launcher apps and loads them on a
 * background task whose result fills that cache. MainAdapter reports lock toggles back through
 * ClickSingleAppLock, which updates the cached entry so the next reuse shows them. Screens that
 * need permissions go through request code 122, and CHeckFromClick remembers which screen to open
 * once the permission screen returns OK.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.PrefManagerRateUs;
import com.dalvevel.smartapplock.theme.applock.Prefrancemanager;
import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.applockadapter.MainAdapter;
import com.dalvevel.smartapplock.theme.applock.applockads.LoadAds;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.db.CommLockInfoManager;
import com.dalvevel.smartapplock.theme.applock.modelapplock.CommLockInfo;
import com.dalvevel.smartapplock.theme.applock.services.BackgroundManager;
import com.dalvevel.smartapplock.theme.applock.services.LockService;
import com.dalvevel.smartapplock.theme.applock.utils.SpUtil;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener, MainAdapter.AppLock, NavigationView.OnNavigationItemSelectedListener {
    RecyclerView appList;
    private LoadAppInfo mLoadAppInfo;
    /**
     * list is the adapter's data, rebuilt either from the cache or from the background load.
     */
    private List<CommLockInfo> list, data;
    private CommLockInfoManager mLockInfoManager;
    private PackageManager mPackageManager;
    private MainAdapter mMainAdapter;
    /**
     * Request code for the notification permission screen; an OK result opens the per-app
     * notification manager.
     */
    private int BACK_CODE = 1000;
    /**
     * Request code for AppLockActivity; an OK result reloads the list from the cache through
     * loadData.
     */
    private int APP_LOCK_CODE = 1001;
    private LinearLayout llTheme, llPhotoHide, llVideoHide;
    /**
     * Set in onCreate to this activity and used as the Context for intents, dialogs and permission
     * checks.
     */
    private Activity activity;
    private UnifiedNativeAd nativeAd;
    private LoadAds loadAds;
    /**
     * Stored platform key that loadNative matches, ignoring case, against three Constant ad keys.
     */
    private String showPlateformAd;
    DrawerLayout mDrawerLayout;
    NavigationView nav_view;
    PrefManagerRateUs prefManagerRateUs;
    /**
     * Holds whichever of the rate or exit dialog was shown last; the button handlers of both
     * dismiss through this field.
     */
    private AlertDialog rateUsDialog = null;
    /**
     * Names the screen to open after the permission screen (request 122) returns OK:
     * "llPhotoHide", "llVideoHide" or "Selfie".
     */
    private String CHeckFromClick = "";
    ImageView img_drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home1);
        img_drawer = findViewById(R.id.img_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        nav_view = findViewById(R.id.nav_view);
        img_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout != null) {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
        nav_view.setNavigationItemSelectedListener(this);
        nav_view.setItemIconTintList(null);
        appList = findViewById(R.id.appList);
        Constant.RecyclerViewLinearLayout(activity, appList);
        activity = this;
        prefManagerRateUs = new PrefManagerRateUs(getApplicationContext());
        mPackageManager = getPackageManager();
        mLockInfoManager = new CommLockInfoManager(HomeActivity.this);
        loadAds = LoadAds.getInstance(HomeActivity.this);
        showPlateformAd = Prefrancemanager.getShowPlateformAd(HomeActivity.this);
        // Binds the shortcut views and starts the native ad load, so showPlateformAd must already
        // be read at this point.
        InitComponant();
        // LockService is started only when it is not already running; the alarm manager is started
        // on every creation.
        if (!BackgroundManager.getInstance().init(this).isServiceRunning(LockService.class)) {
            BackgroundManager.getInstance().init(this).startService(LockService.class);
        }
        BackgroundManager.getInstance().init(this).startAlarmManager();
        // A non-empty cache skips both the database sync and the background load.
        if (Constant.listFirstTimeGet.size() > 0) {
            Log.e("listFirstTimeGet", "" + Constant.listFirstTimeGet.size());
            list = new ArrayList<>();
            list.addAll(Constant.listFirstTimeGet);
            List<CommLockInfo> lockApps = new ArrayList<>();
            List<CommLockInfo> unLockApps = new ArrayList<>();
            List<CommLockInfo> newList = new ArrayList<>();
            // Stable partition into locked then unlocked apps, each group keeping its cached
            // order. Example: cache [A unlocked, B locked, C unlocked] becomes [B, A, C].
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isLocked()) {
                        lockApps.add(list.get(i));
                    } else {
                        unLockApps.add(list.get(i));
                    }
                }
                newList.addAll(lockApps);
                newList.addAll(unLockApps);
                list.clear();
                list.addAll(newList);
            }
            CallAdapterData();
        } else {
            // An empty cache triggers the full path: sync the lock table, then load on a
            // background task that refills the cache.
            CallAllAppsListOthr();
        }
        // The second check only logs whether the service now runs, because the first check has
        // already started it when needed.
        if (!BackgroundManager.getInstance().init(this).isServiceRunning(LockService.class)) {
            Log.e("ServiceChecker", "Start");
            BackgroundManager.getInstance().init(this).startService(LockService.class);
        } else {
            Log.e("ServiceChecker", "Running");
        }
        BackgroundManager.getInstance().init(this).startAlarmManager();
        Constant.EnableLock();
    }

    /**
     * Re-fetches the package manager and lock table manager, then runs the same sync-and-load path
     * as an empty cache.
     */
    private void OtehrCode() {
        mPackageManager = getPackageManager();
        mLockInfoManager = new CommLockInfoManager(HomeActivity.this);
        CallAllAppsListOthr();
    }

    /**
     * Picks the native ad loader whose key matches showPlateformAd, ignoring case. When no key
     * matches, no ad is loaded. All three loaders get the same container, card and accent colour.
     */
    public void loadNative() {
        FrameLayout adContainer = findViewById(R.id.adLayout);
        CardView cardView = findViewById(R.id.adcard);
        int color = ContextCompat.getColor(HomeActivity.this, R.color.colorAccent);
        if (showPlateformAd.equalsIgnoreCase(Constant.ADMOB_AD_KEY)) {
            loadAds.loadNativeAd(adContainer, cardView, color);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.FACEBOOK_AD_KEY)) {
            loadAds.loadfacebookNativeAd(adContainer, cardView, color);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.APP_NEXT_AD_KEY)) {
            loadAds.loadAppNextNativeAd(adContainer, cardView, color);
        }
    }

    /**
     * All four shortcut views send their clicks to this activity's onClick, which dispatches on
     * the view id.
     */
    private void InitComponant() {
        llTheme = findViewById(R.id.llTheme);
        llPhotoHide = findViewById(R.id.llPhotoHide);
        llVideoHide = findViewById(R.id.llVideoHide);
        loadNative();
        llTheme.setOnClickListener(this);
        llPhotoHide.setOnClickListener(this);
        llVideoHide.setOnClickListener(this);
        findViewById(R.id.img_applock).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_applock:
                // The request code lets onActivityResult reload the list from the cache when
                // AppLockActivity returns OK.
                startActivityForResult(new Intent(activity, AppLockActivity.class), APP_LOCK_CODE);
                break;
            case R.id.llTheme:
                Intent it = new Intent(HomeActivity.this, ThemeActivity.class);
                // ThemeActivity receives "key" = "old" in its extras.
                it.putExtra("key", "old");
                startActivity(it);
                break;
            case R.id.llPhotoHide:
                // Recorded before the permission check so that an OK result for request 122 can
                // open the photo screen afterwards.
                CHeckFromClick = "llPhotoHide";
                // The permission screen opens when any of the three is missing. With all three
                // granted, the target screen opens directly.
                if (!Constant.checkPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") || !Constant.checkPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") || !Constant.checkPermission(activity, "android.permission.CAMERA")) {
                    startActivityForResult(new Intent(activity, PermissionRuntimeActivity.class), 122);
                } else {
                    startActivity(new Intent(activity, PhotoUnHideListActivity.class));
                }
                break;
            case R.id.llVideoHide:
                // Same pattern as the photo case, with the video screen as the target.
                CHeckFromClick = "llVideoHide";
                if (!Constant.checkPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") || !Constant.checkPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") || !Constant.checkPermission(activity, "android.permission.CAMERA")) {
                    startActivityForResult(new Intent(activity, PermissionRuntimeActivity.class), 122);
                } else {
                    startActivity(new Intent(activity, VideoUnHideListActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Same cache reorder as in onCreate, but an empty cache leaves list and the adapter unchanged
     * instead of starting a sync.
     */
    public void loadData() {
        Log.e("listFirstTimeGet", "" + Constant.listFirstTimeGet.size());
        if (Constant.listFirstTimeGet.size() > 0) {
            Log.e("listFirstTimeGet", "" + Constant.listFirstTimeGet.size());
            list = new ArrayList<>();
            list.addAll(Constant.listFirstTimeGet);
            List<CommLockInfo> lockApps = new ArrayList<>();
            List<CommLockInfo> unLockApps = new ArrayList<>();
            List<CommLockInfo> newList = new ArrayList<>();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isLocked()) {
                        lockApps.add(list.get(i));
                    } else {
                        unLockApps.add(list.get(i));
                    }
                }
                newList.addAll(lockApps);
                newList.addAll(unLockApps);
                list.clear();
                list.addAll(newList);
            }
            CallAdapterData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("HomeBACK_CODE", "" + BACK_CODE);
        // Whatever the request and result, the self lock comes back shortly after a permission
        // screen returns.
        Constant.EnableLock();
        // Results other than RESULT_OK cause no navigation; only the EnableLock call above applies
        // to them.
        if (resultCode == RESULT_OK) {
            if (requestCode == BACK_CODE) {
                Log.e("FinalGrant-==.", "Yes");
                // The flag is set before the notification manager opens; this branch posts no
                // delayed reset.
                Constant.LockScreenShowPermission = true;
                startActivity(new Intent(activity, ManageListAppNotificationActivity.class));
            } else if (requestCode == APP_LOCK_CODE) {
                loadData();
            } else if (requestCode == 100) {
                Constant.LockScreenShowPermission = true;
                Log.e("INTI", "Shiw");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Constant.LockScreenShowPermission = false;
                    }
                }, 750);
            } else if (requestCode == 122) {
                Log.e("IntentCall", "Yes " + CHeckFromClick);
                // With CHeckFromClick empty, nothing opens and the flag reset is not posted. Any
                // value other than the three names also opens nothing but still schedules the
                // reset.
                if (!TextUtils.isEmpty(CHeckFromClick)) {
                    if (CHeckFromClick.equalsIgnoreCase("llPhotoHide")) {
                        startActivity(new Intent(activity, PhotoUnHideListActivity.class));
                    } else if (CHeckFromClick.equalsIgnoreCase("llVideoHide")) {
                        startActivity(new Intent(activity, VideoUnHideListActivity.class));
                    } else if (CHeckFromClick.equalsIgnoreCase("Selfie")) {
                        startActivity(new Intent(activity, SelfiCameraActivity.class));
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Constant.LockScreenShowPermission = false;
                        }
                    }, 750);
                }
            }
        }
    }

    @Override
    public void ClickAppLock(String status) {
        if (status.equalsIgnoreCase("Yes")) {
            appList.setVisibility(View.VISIBLE);
        } else {
            appList.setVisibility(View.GONE);
        }
    }

    @Override
    public void ClickSingleAppLock(String LockPackageName, boolean Value) {
        Log.e("LockPackageName", "" + LockPackageName + " " + "Value" + " " + Value);
        if (Constant.listFirstTimeGet.size() > 0) {
            for (int i = 0; i < Constant.listFirstTimeGet.size(); i++) {
                String old = Constant.listFirstTimeGet.get(i).getPackageName();
                if (!TextUtils.isEmpty(LockPackageName) && !TextUtils.isEmpty(old) && TextUtils.equals(old, LockPackageName)) {
                    Constant.listFirstTimeGet.get(i).setLocked(Value);
                    break;
                }
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.nav_introdureSelfie) {
            CHeckFromClick = "Selfie";
            // The same three-permission check as the photo and video shortcuts, routed through
            // request 122 with "Selfie" recorded.
            if (!Constant.checkPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") || !Constant.checkPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") || !Constant.checkPermission(activity, "android.permission.CAMERA")) {
                startActivityForResult(new Intent(activity, PermissionRuntimeActivity.class), 122);
            } else {
                startActivity(new Intent(activity, SelfiCameraActivity.class));
            }
        } else if (menuItem.getItemId() == R.id.nav_notification) {
            // When the notification listener already runs, the manager opens directly; otherwise
            // the permission screen opens with BACK_CODE and an extra naming this caller.
            if (Constant.isNotificationServiceRunning(activity)) {
                startActivity(new Intent(activity, ManageNotificationActivity.class));

            } else {
                startActivityForResult(new Intent(activity, PermissionActivity.class).putExtra(Constant.INTENT_CHECk_FROM, "HomeActivity"), BACK_CODE);
            }
        } else if (menuItem.getItemId() == R.id.nav_setting) {
            startActivity(new Intent(activity, SettingActivity.class));
        } else if (menuItem.getItemId() == R.id.nav_Share) {
            Constant.ShareApplication(activity, getString(R.string.app_name_final), getString(R.string.share_app_message));
        } else if (menuItem.getItemId() == R.id.nav_about) {
            startActivity(new Intent(activity, AboutUs.class));
        } else if (menuItem.getItemId() == R.id.nav_rate) {
            // The setting flag is stored before the rate flow starts.
            SharedPrefrencesData.setBoolenValueSetting(Constant.SETTING_OPEN, true);
            Constant.RateApplication(activity);
        } else if (menuItem.getItemId() == R.id.nav_privacy) {
            startActivity(new Intent(activity, PrivacyPolicyActivity.class));
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
        return true;
    }

    /**
     * An app counts as a system app when its first signing certificate equals the first
     * certificate of the "android" platform package. A missing package or null signatures give
     * false. A failed check breaks out of block A before the assignment of true, so the later line
     * runs only when the certificates match.
     */
    public boolean isSystemApp(String packageName) {
        boolean isSystem;
        A:
        {
            PackageInfo resultBeanPackageInfo;
            PackageInfo resultBeanPackageInfoFake;
            try {
                resultBeanPackageInfo = mPackageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                resultBeanPackageInfoFake = mPackageManager.getPackageInfo("android", PackageManager.GET_SIGNATURES);
                if (resultBeanPackageInfo == null || resultBeanPackageInfo.signatures == null || !resultBeanPackageInfoFake.signatures[0].equals(resultBeanPackageInfo.signatures[0])) {
                    isSystem = false;
                    break A;
                }
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            isSystem = true;
        }
        return isSystem;
    }

    /**
     * The first loop only calls isSysApp and ignores the results. The second loop appends the
     * non-system entries to list, which CallAllAppsListOthr reset to empty before the load, and
     * then the adapter is rebuilt.
     */
    public void loadAppInfoSuccess(List<CommLockInfo> resultBeans) {
        for (CommLockInfo commLockInfo : resultBeans) {
            commLockInfo.isSysApp();
        }
        for (CommLockInfo commLockInfo : resultBeans) {
            if (!commLockInfo.isSysApp()) {
                list.add(commLockInfo);
            }
        }
        CallAdapterData();
    }

    /**
     * A new adapter is created on each call and registered with this activity as its lock
     * callback, so toggles reach ClickAppLock and ClickSingleAppLock.
     */
    private void CallAdapterData() {
        mMainAdapter = new MainAdapter(activity);
        mMainAdapter.RegisterInterface(this);
        appList.setAdapter(mMainAdapter);
        if (mMainAdapter != null) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String Package = list.get(i).getPackageName();
                    // A stored top-app lock for a package is applied once. When the stored value
                    // equals the package name, the entry is marked locked, the stored value is
                    // cleared and the table row is locked. Example: package x with stored value x
                    // becomes locked, and the stored value becomes "", so the next call leaves it
                    // alone.
                    String Store = SharedPrefrencesData.GetTopAppLock(Package);
                    if (!Store.equalsIgnoreCase("")) {
                        if (TextUtils.equals(Package, Store)) {
                            Log.e("Store", Store);
                            list.get(i).setLocked(true);
                            SharedPrefrencesData.SetTopAppLock(Store, "");
                            mLockInfoManager.lockCommApplication(list.get(i).getPackageName());
                        }
                    } else {
                        Log.e("Store", "Nu;;");
                    }
                }
                appList.setVisibility(View.VISIBLE);
                // The adapter receives list itself, after any locks above were applied; an empty
                // list hides the view instead.
                mMainAdapter.setLockInfos(list);
            } else {
                appList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the lock table in step with the launcher apps, then starts the background load. On the
     * first run the table is seeded with every launcher app. Later runs compare the two sets:
     * missing packages are inserted and stale rows deleted, even when the counts are equal.
     */
    private void CallAllAppsListOthr() {
        boolean mIsInitFaviter = SpUtil.getInstance().getBoolean("lock_is_init_faviter", false);
        boolean mIsInitDb = SpUtil.getInstance().getBoolean("lock_is_init_db", false);
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Lists every launcher activity, so a package with two launcher activities gives two
        // entries; the hash maps below collapse them by package name.
        List<ResolveInfo> mAllApps = mPackageManager.queryIntentActivities(mainIntent, 0);
        if (mIsInitDb) {
            List<ResolveInfo> mAllAppsFilter = new ArrayList<>();
            List<CommLockInfo> mLockApps2 = mLockInfoManager != null ? mLockInfoManager.getAllCommLockInfos() : null;
            for (ResolveInfo mResolveInfo : mAllApps) {
                // This app's own package is left out of the comparison set; the first-run seed at
                // the else branch uses the unfiltered list.
                if (!mResolveInfo.activityInfo.packageName.equals("com.dalvevel.smartapplock.theme.applock")) {
                    mAllAppsFilter.add(mResolveInfo);
                }
            }
            // 这里是根据应用数据和数据库缓存数据的对比，重新添加或删除
            if (mAllAppsFilter.size() > 0) {
                Log.e("SORTING==>", "If");
                List<ResolveInfo> mInsertApps = new ArrayList<>();
                HashMap<String, CommLockInfo> mLockCommHas = new HashMap<>();
                for (CommLockInfo mCommLockInfo : mLockApps2) {
                    mLockCommHas.put(mCommLockInfo.getPackageName(), mCommLockInfo);
                }
                for (ResolveInfo mAllResolveInfo : mAllAppsFilter) {
                    // Launcher packages with no table row are collected for insertion.
                    if (!mLockCommHas.containsKey(mAllResolveInfo.activityInfo.packageName)) {
                        mInsertApps.add(mAllResolveInfo);
                    }
                }
                try {
                    if (mInsertApps.size() != 0) {
                        mLockInfoManager.instanceCommLockInfoTable(mInsertApps);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Rows whose package no longer has a launcher activity are deleted. Example: table {a,
            // b} and launcher apps {b, c} insert c and delete a.
            if (mLockApps2.size() > 0) {
                Log.e("SORTING==>", "Else If");
                List<CommLockInfo> mDeleteApps = new ArrayList<>();
                HashMap<String, ResolveInfo> mAllAppsHas = new HashMap<>();
                for (ResolveInfo mResolveInfo : mAllAppsFilter) {
                    mAllAppsHas.put(mResolveInfo.activityInfo.packageName, mResolveInfo);
                }
                for (CommLockInfo mCommLockInfo : mLockApps2) {
                    if (!mAllAppsHas.containsKey(mCommLockInfo.getPackageName())) {
                        mDeleteApps.add(mCommLockInfo);
                    }
                }
                if (mDeleteApps.size() != 0) {
                    mLockInfoManager.deleteCommLockInfoTable(mDeleteApps);
                }
            }
        } else {

            // The flag is stored before seeding, so later runs take the comparison path even if
            // seeding threw.
            SpUtil.getInstance().putBoolean("lock_is_init_db", true);

            try {
                if (mLockInfoManager != null) {
                    mLockInfoManager.instanceCommLockInfoTable(mAllApps);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // list is reset here because loadAppInfoSuccess appends to it when the background load
        // finishes.
        data = new ArrayList<>();
        list = new ArrayList<>();
        mLoadAppInfo = new LoadAppInfo();
        // Runs on the shared thread pool instead of the default serial executor.
        mLoadAppInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onBackPressed() {
        if (prefManagerRateUs.isFirstTimeRateUs()) {
            showRateUsDailog();
        } else {
            showExitDailog();
        }
    }

    public void showRateUsDailog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_rate_us, null);
        TextView mAction_later = view.findViewById(R.id.action_later);
        TextView mAction_rate = view.findViewById(R.id.action_rate);
        // Rating clears the flag, so later back presses show the exit dialog; the activity stays
        // open.
        mAction_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefManagerRateUs.setRateUs(false);
                Constant.RateApplication(activity);
                rateUsDialog.dismiss();
            }
        });
        // Later closes the activity without clearing the flag, so the rate dialog comes back on a
        // later launch.
        mAction_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateUsDialog.dismiss();
                finish();
            }
        });
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HomeActivity.this);
        alertDialogBuilder.setView(view);
        // Not cancelable, so only the two buttons close the dialog.
        alertDialogBuilder.setCancelable(false);
        rateUsDialog = alertDialogBuilder.create();
        rateUsDialog.show();
    }

    /**
     * Stores its dialog in rateUsDialog as well, which both button handlers dismiss; exit finishes
     * the activity and cancel only closes the dialog.
     */
    public void showExitDailog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        TextView mAction_cancel = view.findViewById(R.id.action_cancel);
        TextView mAction_exit = view.findViewById(R.id.action_exit);
        mAction_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateUsDialog.dismiss();
                finish();
            }
        });
        mAction_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateUsDialog.dismiss();
            }
        });
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HomeActivity.this);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(false);
        rateUsDialog = alertDialogBuilder.create();
        rateUsDialog.show();
    }

    /**
     * Shows a progress dialog, reads every table row off the main thread, keeps only the packages
     * that still resolve, and hands them back on the main thread.
     */
    private class LoadAppInfo extends AsyncTask<Void, String, List<CommLockInfo>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BaseLoaderActivity.ShowProgressDialog(activity, getString(R.string.please_wait));
        }

        @Override
        protected List<CommLockInfo> doInBackground(Void... params) {
            // The list comes straight from the table, so entries are removed through the iterator
            // while it is walked.
            List<CommLockInfo> mLockApps = mLockInfoManager.getAllCommLockInfos();
            Iterator<CommLockInfo> mApps = mLockApps.iterator();
            int faviterNum = 0;
            while (mApps.hasNext()) {
                CommLockInfo mCommLockInfo = mApps.next();
                try {
                    // The flag also resolves packages that are uninstalled but whose data was
                    // kept. Entries without app info or an icon, or whose package is not found,
                    // are removed.
                    ApplicationInfo mApplicationInfo = mPackageManager.getApplicationInfo(mCommLockInfo.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
                    if (mApplicationInfo != null && mPackageManager.getApplicationIcon(mApplicationInfo) != null) {
                        mCommLockInfo.setAppInfo(mApplicationInfo);
                        String mCommLockInfoPkg = mCommLockInfo.getPackageName();
                        Log.e("FinalPkg", mCommLockInfoPkg);
                        // The top title is set only for packages that Constant.openable accepts;
                        // the others keep whatever title they had.
                        if (Constant.openable(getPackageManager(), mCommLockInfoPkg)) {
                            if (isSystemApp(mCommLockInfoPkg)) {
                                mCommLockInfo.setTopTitle("System application");
                            } else {
                                mCommLockInfo.setTopTitle("User Application");
                            }
                        }
                        // Counts locked apps among the kept entries only. Example: 5 rows with 1
                        // missing package and 2 locked among the rest return 4 entries and store
                        // 2.
                        if (mCommLockInfo.isLocked()) {
                            faviterNum++;
                        }
                    } else {
                        mApps.remove();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("PackageNameNotFound==>", e.getMessage());
                    e.printStackTrace();
                    mApps.remove();
                }
            }
            SpUtil.getInstance().putInt("lock_faviter_num", faviterNum);
            return mLockApps;
        }

        @Override
        protected void onPostExecute(final List<CommLockInfo> commLockInfos) {
            super.onPostExecute(commLockInfos);
            // Results are applied 1500 ms after loading ends, so the progress dialog from
            // onPreExecute stays up at least that long. The adapter list, and the cache after it,
            // get only entries whose isSysApp() is false.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAppInfoSuccess(commLockInfos);
                    // The cache is replaced with the filtered list only after loadAppInfoSuccess
                    // has filled it, so later cache reuses skip system apps too.
                    Constant.listFirstTimeGet.clear();
                    Constant.listFirstTimeGet.addAll(list);
                    BaseLoaderActivity.hideProgressDialog();
                }
            }, 1500);
        }
    }
}
