/*
 * Lists installed launcher apps with their lock state and lets the user lock or unlock one or all
 * of them, and filter by search text. onCreate wires the toolbar, then InitComponant makes sure
 * LockService is running and builds the field list either from the static cache
 * Constant.listFirstTimeGet or, when that is empty, by syncing the CommLockInfoManager table with
 * launcher apps and loading its rows in LoadAppInfo. CallAdapterData then applies pending
 * single-app lock requests and gives list to a new MainAdapter. The lock-all button flips a
 * preference flag, updates list and the cache at once, and writes the table in a serial background
 * task.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.Prefrancemanager;
import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.applockadapter.MainAdapter;
import com.dalvevel.smartapplock.theme.applock.applockads.LoadAds;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.common.myUttils;
import com.dalvevel.smartapplock.theme.applock.db.CommLockInfoManager;
import com.dalvevel.smartapplock.theme.applock.model.ApplockModel;
import com.dalvevel.smartapplock.theme.applock.modelapplock.CommLockInfo;
import com.dalvevel.smartapplock.theme.applock.services.BackgroundManager;
import com.dalvevel.smartapplock.theme.applock.services.LockService;
import com.dalvevel.smartapplock.theme.applock.utils.SpUtil;
import com.appnext.banners.BannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements MainAdapter.AppLock so the adapter can switch this screen between the list and the
 * empty view and report single-app toggles.
 */
public class AppLockActivity extends BaseActivity implements View.OnClickListener, MainAdapter.AppLock {
    private Activity activity;
    private ImageView ivBackAppLock, ivSearchApp, ivSetting, ivBackSearch, ivLockAllApp, ivEmptyImage;
    private RelativeLayout rlAppLock;
    private TextView tvTitleAppLock, tvEmptyMessage;
    private LinearLayout llSearchView, llEmpty;
    private EditText edtSearch;
    private PackageManager mPackageManager;
    private ArrayList<ApplockModel> applockModels;
    private List<CommLockInfo> data;
    /**
     * Apps shown on screen; rebuilt from the cache or from the background load, and read by
     * CallLockAllUnLockAll on its worker thread, so it must be set before the lock-all button is
     * tapped (both InitComponant paths set it during onCreate).
     */
    private List<CommLockInfo> list;
    private CommLockInfoManager mLockInfoManager;
    private RecyclerView rvAppLock;
    private MainAdapter mMainAdapter;
    private LoadAds loadAds;
    private String showPlateformAd;
    /**
     * Value of the LOCK_UNLOCK_ALL flag read just before a toggle; true means that tap locks every
     * app, and CallLockAllUnLockAll reads it to choose lock or unlock.
     */
    private boolean isLock = false;
    /**
     * Last lock-all task started, kept so the next tap can cancel it while it is still running.
     */
    public AsyncTask mMyTask = null;
    private LoadAppInfo mLoadAppInfo;

    /**
     * Picks the banner container that matches the stored ad platform key; a key matching none of
     * the three leaves every container empty.
     */
    public void loadBanner() {
        if (showPlateformAd.equalsIgnoreCase(Constant.ADMOB_AD_KEY)) {
            FrameLayout adContainerView = findViewById(R.id.adContainer);
            loadAds.loadAdaptiveBanner(this, adContainerView);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.FACEBOOK_AD_KEY)) {
            LinearLayout adContainerView = findViewById(R.id.banner_container);
            loadAds.loadFacebookBannerAd(adContainerView);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.APP_NEXT_AD_KEY)) {
            BannerView bannerView = findViewById(R.id.app_next_banner);
            loadAds.loadAppNextBannerAd(bannerView);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock);
        activity = this;
        loadAds = LoadAds.getInstance(this);
        // Must be read before InitComponant, because loadBanner, called from there, compares it
        // against the platform keys.
        showPlateformAd = Prefrancemanager.getShowPlateformAd(this);
        InitTollBar();
        InitComponant();
    }

    private void InitTollBar() {
        ivBackAppLock = findViewById(R.id.ivBackAppLock);
        rlAppLock = findViewById(R.id.rlAppLock);
        tvTitleAppLock = findViewById(R.id.tvTitleAppLock);
        llSearchView = findViewById(R.id.llSearchView);
        ivBackSearch = findViewById(R.id.ivBackSearch);
        ivSearchApp = findViewById(R.id.ivSearchApp);
        ivLockAllApp = findViewById(R.id.ivLockAllApp);
        ivSetting = findViewById(R.id.ivSetting);
        edtSearch = findViewById(R.id.edtSearch);
        // One watcher for the screen's life; it filters whichever adapter is current.
        CallEdittextChnageListner();

        // Search bar and settings button start hidden; the search icon opens the bar, and nothing
        // in this class makes the settings button visible again.
        llSearchView.setVisibility(View.GONE);
        ivSetting.setVisibility(View.GONE);
        ivBackAppLock.setOnClickListener(this);
        ivSearchApp.setOnClickListener(this);
        ivLockAllApp.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        ivBackSearch.setOnClickListener(this);

        rlAppLock.setVisibility(View.VISIBLE);
        tvTitleAppLock.setText(getString(R.string.applock));
        // Icon uses the same mapping as onClick: flag true shows ic_un_locked, flag false shows
        // ic_app_lock.
        isLock = SharedPrefrencesData.getBoolenLock(Constant.LOCK_UNLOCK_ALL);
        if (isLock) {
            ivLockAllApp.setImageResource(R.drawable.ic_un_locked);
        } else {
            ivLockAllApp.setImageResource(R.drawable.ic_app_lock);
        }
    }

    private void InitComponant() {
        applockModels = new ArrayList<>();
        mPackageManager = getPackageManager();
        mLockInfoManager = new CommLockInfoManager(activity);
        rvAppLock = findViewById(R.id.rvAppLock);
        llEmpty = findViewById(R.id.llEmpty);
        tvEmptyMessage = findViewById(R.id.tvEmptyMessage);
        ivEmptyImage = findViewById(R.id.ivEmptyImage);
        ivEmptyImage.setImageResource(R.drawable.ic_empty_list);
        loadBanner();
        tvEmptyMessage.setText(getString(R.string.no_recent_app));
        Constant.RecyclerViewLinearLayout(activity, rvAppLock);
        // LockService is started only when not already running, while the alarm is scheduled again
        // on every creation of this screen.
        if (!BackgroundManager.getInstance().init(this).isServiceRunning(LockService.class)) {
            BackgroundManager.getInstance().init(this).startService(LockService.class);
        }
        BackgroundManager.getInstance().init(this).startAlarmManager();
        // A non-empty cache means an earlier load already ran, so the table sync and background
        // load are skipped.
        if (Constant.listFirstTimeGet.size() > 0) {
            Log.e("listFirstTimeGet", "" + Constant.listFirstTimeGet.size());
            list = new ArrayList<>();
            // addAll copies references, so list and the cache hold the same CommLockInfo objects;
            // changing one item's lock state shows in both.
            list.addAll(Constant.listFirstTimeGet);
            // Reorder so that locked apps come first
            List<CommLockInfo> lockApps = new ArrayList<>();
            List<CommLockInfo> UnLockApps = new ArrayList<>();
            List<CommLockInfo> newList = new ArrayList<>();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    CommLockInfo info = list.get(i);
                    if (info.isLocked()) {
                        lockApps.add(info);
                    } else {
                        UnLockApps.add(info);
                    }
                }
                // Example: [A unlocked, B locked, C unlocked] becomes [B, A, C]; the relative
                // order inside each group is kept.
                newList.addAll(lockApps);
                newList.addAll(UnLockApps);
                list.clear();
                list.addAll(newList);
            }
            CallAdapterData();
        } else {
            // Empty cache: sync the table with installed launcher apps and load it in the
            // background; list is created inside this call.
            CallAllAppsListOthr();
        }
    }

    private void CallEdittextChnageListner() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("Text==>", s.toString().trim());
                // Before the first adapter exists, typed text is ignored; after that it filters
                // whichever adapter CallAdapterData installed last.
                if (mMainAdapter != null) {
                    mMainAdapter.getFilter().filter(s.toString().trim());

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackAppLock:
                onBackPressed();
                break;

            case R.id.ivBackSearch:
                llSearchView.setVisibility(View.GONE);
                myUttils.hideKeyBoard(ivBackSearch, activity);
                // Builds a new adapter over the full list, so the search filter is dropped and
                // pending single-app lock requests are checked again.
                CallAdapterData();
                break;

            case R.id.ivSetting:
                startActivity(new Intent(activity, SettingActivity.class));
                break;

            case R.id.ivSearchApp:
                // Clearing first runs the watcher with an empty query, resetting the current
                // adapter's filter before the bar opens.
                edtSearch.setText("");
                llSearchView.setVisibility(View.VISIBLE);
                myUttils.showKeyBoard(ivSearchApp, activity);
                edtSearch.requestFocus();
                break;

            case R.id.ivLockAllApp:
                // The flag alternates: with it true the tap locks all and stores false; with it
                // false the tap unlocks all and stores true. Starting from false, the first tap
                // unlocks everything and the second locks everything.
                isLock = SharedPrefrencesData.getBoolenLock(Constant.LOCK_UNLOCK_ALL);
                if (isLock == true) {
                    ivLockAllApp.setImageResource(R.drawable.ic_app_lock);
                    if (list.size() > 0) {
                        Log.e("LockAppAll", "Yes");
                        for (int i = 0; i < list.size(); i++) {
                            CommLockInfo info = list.get(i);
                            info.setLocked(true);
                        }
                        Constant.ShowCustomToast(activity, (activity.getString(R.string.locked_message) + "all app"));
                    } else {
                        Log.e("LockAppAll", "No ");
                    }
                    SharedPrefrencesData.setBoolenLock(Constant.LOCK_UNLOCK_ALL, false);
                } else {
                    ivLockAllApp.setImageResource(R.drawable.ic_un_locked);
                    SharedPrefrencesData.setBoolenLock(Constant.LOCK_UNLOCK_ALL, true);
                    if (list.size() > 0) {
                        Log.e("LockAppAll", "Yes");
                        for (int i = 0; i < list.size(); i++) {
                            CommLockInfo info = list.get(i);
                            info.setLocked(false);
                        }
                        Constant.ShowCustomToast(activity, (activity.getString(R.string.unlocked_message) + "all app"));
                    } else {
                        Log.e("LockAppAll", "No ");
                    }
                }
                // Any still-running bulk task is cancelled first and stops at its next row. The new
                // task queues behind it, so the two never write the table at once, and reads
                // isLock, which matches the action just applied to the list.
                if (mMyTask != null) {
                    if (mMyTask.getStatus() == AsyncTask.Status.RUNNING) {
                        mMyTask.cancel(true);
                    }
                }
                mMyTask = new CallLockAllUnLockAll().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                // Cache gets the same objects with their new lock state, so a later InitComponant
                // shows them without reloading.
                Constant.listFirstTimeGet.clear();
                Constant.listFirstTimeGet.addAll(list);
                if (mMainAdapter != null)
                    mMainAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Treats a package as a system app when its first signature equals the first signature of the
     * platform package "android"; a package that cannot be found returns false.
     */
    public boolean isSystemApp(String sApplicationId) {
        try {
            PackageInfo appPackageInfo = mPackageManager.getPackageInfo(sApplicationId, PackageManager.GET_SIGNATURES);
            PackageInfo platformPackageInfo = mPackageManager.getPackageInfo("android", PackageManager.GET_SIGNATURES);
            return appPackageInfo != null && appPackageInfo.signatures != null && platformPackageInfo.signatures[0].equals(appPackageInfo.signatures[0]);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Appends to list, which CallAllAppsListOthr has just reset, keeping only entries whose
     * isSysApp is false, then shows them.
     */
    public void loadAppInfoSuccess(List<CommLockInfo> result) {
        for (CommLockInfo info : result) {
            info.isSysApp();
        }
        for (CommLockInfo info : result) {
            if (!info.isSysApp()) {
                list.add(info);
            }
        }
        CallAdapterData();

    }

    /**
     * Creates a fresh MainAdapter on every call, so any filter on the previous adapter is lost.
     */
    private void CallAdapterData() {
        mMainAdapter = new MainAdapter(activity);
        mMainAdapter.RegisterInterface(this);
        rvAppLock.setAdapter(mMainAdapter);
        if (mMainAdapter != null) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String pckgNAme = list.get(i).getPackageName();
                    // A stored value equal to the row's package name is a pending lock request:
                    // the row is locked in memory and in the table, and the stored value is
                    // cleared so it applies once.
                    String storePackage = SharedPrefrencesData.GetTopAppLock(pckgNAme);
                    if (!storePackage.equalsIgnoreCase("")) {
                        boolean bPckg = TextUtils.equals(pckgNAme, storePackage);
                        if (bPckg) {
                            Log.e("Store", "" + storePackage);
                            list.get(i).setLocked(true);
                            SharedPrefrencesData.SetTopAppLock(storePackage, "");
                            mLockInfoManager.lockCommApplication(list.get(i).getPackageName());
                        }
                    } else {
                        Log.e("Store", "Nu;;");
                    }
                }
                // Only the non-empty branch passes list to the adapter; with an empty list the
                // adapter is left without data and the empty view is shown.
                llEmpty.setVisibility(View.GONE);
                rvAppLock.setVisibility(View.VISIBLE);
                mMainAdapter.setLockInfos(list);
            } else {
                llEmpty.setVisibility(View.VISIBLE);
                rvAppLock.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Loads the table rows off the main thread, attaches ApplicationInfo to each, drops rows whose
     * package cannot be resolved, and delivers the rest to loadAppInfoSuccess after a short delay.
     */
    private class LoadAppInfo extends AsyncTask<Void, String, List<CommLockInfo>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Dialog stays up until the delayed runnable in onPostExecute or onDestroy hides it.
            BaseLoaderActivity.ShowProgressDialog(activity, getString(R.string.please_wait));
        }

        @Override
        protected List<CommLockInfo> doInBackground(Void... params) {
            List<CommLockInfo> appInfos = mLockInfoManager.getAllCommLockInfos();
            int lockedNum = 0;
            Iterator<CommLockInfo> iterator = appInfos.iterator();
            while (iterator.hasNext()) {
                CommLockInfo commLockInfo = iterator.next();
                try {
                    ApplicationInfo applicationInfo = mPackageManager.getApplicationInfo(commLockInfo.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
                    if (applicationInfo != null && mPackageManager.getApplicationIcon(applicationInfo) != null) {
                        commLockInfo.setAppInfo(applicationInfo);
                    } else {
                        // Removing through the iterator is what lets the list shrink during the
                        // loop; continue skips the title and count steps for the dropped row.
                        iterator.remove();
                        continue;
                    }
                    String pkgName = commLockInfo.getPackageName();
                    Log.e("FinalPkg", pkgName);
                    // Only packages that Constant.openable accepts get a top title; the others
                    // keep whatever title the row already had.
                    if (Constant.openable(getPackageManager(), pkgName)) {
                        if (isSystemApp(pkgName)) {
                            commLockInfo.setTopTitle("System application");
                        } else {
                            commLockInfo.setTopTitle("User Application");
                        }
                    }

                    if (commLockInfo.isLocked()) {
                        lockedNum++;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("PackageNameNotFound==>", e.getMessage());
                    e.printStackTrace();
                    iterator.remove();
                }
            }
            // Number of locked rows among those kept, stored under "lock_faviter_num".
            SpUtil.getInstance().putInt("lock_faviter_num", lockedNum);
            return appInfos;
        }

        @Override
        protected void onPostExecute(final List<CommLockInfo> commLockInfos) {
            super.onPostExecute(commLockInfos);
            // onPostExecute runs on the main thread, so this Handler posts to the main looper; the
            // list appears 1500 ms after the load finishes.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAppInfoSuccess(commLockInfos);
                    // The cache receives the listed entries, so system apps stay out of it too.
                    Constant.listFirstTimeGet.clear();
                    // Copying list rather than the loaded result keeps system apps out of the
                    // cache.
                    Constant.listFirstTimeGet.addAll(list);
                    BaseLoaderActivity.hideProgressDialog();
                }
            }, 1500);
        }

    }

    /**
     * On the first run ("lock_is_init_db" false), the table is filled with all launcher apps.
     * Later runs compare the stored rows with the installed launcher apps, excluding this app's own
     * package: missing apps are inserted and stale rows deleted, even when the counts are equal.
     */
    private void CallAllAppsListOthr() {
        SpUtil.getInstance().getBoolean("lock_is_init_faviter", false);
        boolean dbret = SpUtil.getInstance().getBoolean("lock_is_init_db", false);
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Activities answering MAIN with the LAUNCHER category, so only apps with a launcher entry
        // reach the table.
        List<ResolveInfo> apps = mPackageManager.queryIntentActivities(mainIntent, 0);
        if (dbret) {
            // Sync the stored table with the currently installed launcher apps
            List<ResolveInfo> resolveInfos = new ArrayList<>();
            List<CommLockInfo> commLockInfos = null;
            if (mLockInfoManager != null) {
                commLockInfos = mLockInfoManager.getAllCommLockInfos();
            }
            for (ResolveInfo resolveInfo : apps) {
                // Own package is left out of the comparison list, so it is neither inserted here
                // nor kept by the stale-row check below.
                if (!resolveInfo.activityInfo.packageName.equals("com.dalvevel.smartapplock.theme.applock")) {
                    resolveInfos.add(resolveInfo);
                }
            }
            if (resolveInfos.size() > 0) {
                Log.e("SORTING==>", "If");
                List<ResolveInfo> resolveInfoslist = new ArrayList<>();
                HashMap<String, CommLockInfo> map = new HashMap<>();
                // Example: rows {A, B, C} and launcher apps {A, C, D}: this pass inserts D, the
                // next pass deletes B.
                for (CommLockInfo commLockInfo : commLockInfos) {
                    map.put(commLockInfo.getPackageName(), commLockInfo);
                }
                for (ResolveInfo resolveInfo : resolveInfos) {
                    if (!map.containsKey(resolveInfo.activityInfo.packageName)) {
                        resolveInfoslist.add(resolveInfo);
                    }
                }
                try {
                    if (resolveInfoslist.size() != 0)
                        mLockInfoManager.instanceCommLockInfoTable(resolveInfoslist);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (commLockInfos.size() > 0) {
                Log.e("SORTING==>", "Else If");
                // Local list shadows the field; the field list is reset only after the sync.
                List<CommLockInfo> list = new ArrayList<>();
                HashMap<String, ResolveInfo> map = new HashMap<>();
                for (ResolveInfo resolveInfo : resolveInfos) {
                    map.put(resolveInfo.activityInfo.packageName, resolveInfo);
                }
                for (CommLockInfo commLockInfo : commLockInfos) {
                    if (!map.containsKey(commLockInfo.getPackageName())) {
                        list.add(commLockInfo);
                    }
                }
                if (list.size() != 0) {
                    mLockInfoManager.deleteCommLockInfoTable(list);
                }
            }
        } else {
            // Flag is stored before the insert, so even if the insert throws, the next run takes
            // the sync path.
            SpUtil.getInstance().putBoolean("lock_is_init_db", true);
            try {
                if (mLockInfoManager != null)
                    mLockInfoManager.instanceCommLockInfoTable(apps);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
        data = new ArrayList<>();
        list = new ArrayList<>();
        mLoadAppInfo = new LoadAppInfo();
        // Runs on the thread pool, apart from the serial executor that the lock-all task uses.
        mLoadAppInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search bar, clearing its text so the watcher resets the
        // filter; only a second press leaves the screen.
        if (llSearchView.getVisibility() == View.VISIBLE) {
            myUttils.hideKeyBoard(ivBackSearch, activity);
            edtSearch.setText("");
            llSearchView.setVisibility(View.GONE);
        } else {
            // The caller receives RESULT_OK with an empty Intent whenever the screen is left by
            // back.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void ClickAppLock(String status) {
        if (status.equalsIgnoreCase("Yes")) {
            llEmpty.setVisibility(View.GONE);
            rvAppLock.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            rvAppLock.setVisibility(View.GONE);
        }

    }

    @Override
    public void ClickSingleAppLock(String packageName, boolean Value) {
        Log.e("LockPackageName", packageName + " Value " + Value);
        String getPackage = "";
        if (Constant.listFirstTimeGet.size() > 0) {
            for (int index = 0; index < Constant.listFirstTimeGet.size(); index++) {
                getPackage = Constant.listFirstTimeGet.get(index).getPackageName();
                if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(getPackage) && TextUtils.equals(getPackage, packageName)) {
                    Constant.listFirstTimeGet.get(index).setLocked(Value);
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the progress dialog if the screen is destroyed while LoadAppInfo or its delayed
        // runnable is still pending.
        BaseLoaderActivity.hideProgressDialog();
    }

    /**
     * Writes the lock-all or unlock-all choice into the table for every entry of list, one package
     * at a time.
     */
    private class CallLockAllUnLockAll extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            if (list.size() > 0) {
                if (isLock) {
                    for (int i = 0; i < list.size() && !isCancelled(); i++) {
                        list.get(i).setLocked(true);
                        mLockInfoManager.lockCommApplication(list.get(i).getPackageName());
                    }
                } else {
                    for (int i = 0; i < list.size() && !isCancelled(); i++) {
                        list.get(i).setLocked(false);
                        mLockInfoManager.unlockCommApplication(list.get(i).getPackageName());
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String strFromDoInBg) {
        }
    }
}
