/*
 * Lets the user pick which installed launcher apps have their notifications kept. onCreate sets up
 * a toolbar with a search bar that starts hidden, then copies the shared app cache into the
 * adapter's list, filling the cache first when it is empty. Typed text is passed to the adapter's
 * filter, and ClickFilterEmpty switches between the list and the empty view. Tapping a row flips
 * its tick and writes or clears the stored package at once. Done opens ManageNotificationActivity
 * and closes this screen; back closes an open search bar before leaving.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.adapter.AppinstallAdapter;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.common.myUttils;
import com.dalvevel.smartapplock.theme.applock.model.InstallAppModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the launcher apps with a tick each. A ticked app's package is stored through
 * SetInstallAppNotification, so NotificationService keeps that app's notifications. The list is
 * cached in Constant.installAppModelFirstTime between openings of this screen.
 */
public class ManageListAppNotificationActivity extends BaseActivity implements View.OnClickListener, AppinstallAdapter.AppInstall {

    private Activity activity;
    private ImageView ivBack, ivSearchApp, ivBackSearch, ivEmptyImage;
    private TextView tvTitle, tvEmptyMessage, tvDone;
    private LinearLayout llSearchView, llEmpty;
    private EditText edtSearch;
    private RecyclerView rvInstallApp;
    private AppinstallAdapter appinstallAdapter;
    /**
     * A new list on each opening, filled from Constant.installAppModelFirstTime and handed to the
     * adapter.
     */
    private ArrayList<InstallAppModel> installAppModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_list_app_notification);
        activity = this;
        InitTollBar();
        InitComponant();
    }

    private void InitTollBar() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        ivSearchApp = findViewById(R.id.ivSearchApp);
        llSearchView = findViewById(R.id.llSearchView);
        ivBackSearch = findViewById(R.id.ivBackSearch);
        edtSearch = findViewById(R.id.edtSearch);

        // The search bar starts hidden. onBackPressed checks its visibility to choose between
        // closing it and leaving the screen.
        llSearchView.setVisibility(View.GONE);
        ivBack.setOnClickListener(this);
        ivSearchApp.setOnClickListener(this);
        ivBackSearch.setOnClickListener(this);

        tvTitle.setText(getString(R.string.select_notification_app));
    }

    private void InitComponant() {
        rvInstallApp = findViewById(R.id.rvInstallApp);
        llEmpty = findViewById(R.id.llEmpty);
        ivEmptyImage = findViewById(R.id.ivEmptyImage);
        tvEmptyMessage = findViewById(R.id.tvEmptyMessage);
        tvDone = findViewById(R.id.tvDone);
        ivEmptyImage.setImageResource(R.drawable.ic_empty_list);
        tvEmptyMessage.setText(getString(R.string.no_recent_app));
        tvDone.setOnClickListener(this);

        Constant.RecyclerViewLinearLayout(activity, rvInstallApp);

        // The launcher apps are read only once per process; later openings reuse the cache.
        if (Constant.installAppModelFirstTime.size() == 0) {
            // Adds straight into Constant.installAppModelFirstTime, so the copy made just below
            // already holds the loaded apps. A query that finds no other apps leaves the cache
            // empty, so it runs again on the next opening.
            CallInstallAppList();
        }
        installAppModels = new ArrayList<>();
        installAppModels.addAll(Constant.installAppModelFirstTime);
        Log.e("installAppModels", "" + installAppModels.size());

        appinstallAdapter = new AppinstallAdapter(activity, installAppModels);
        appinstallAdapter.RegisterInterface(this);
        rvInstallApp.setAdapter(appinstallAdapter);
        // Passes "Yes" when there is at least one app and "No" otherwise, the strings
        // ClickFilterEmpty compares against.
        ClickFilterEmpty(installAppModels.size() > 0 ? "Yes" : "No");

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("Text==>", s.toString().trim());
                // The text is trimmed first, so typing only spaces filters with an empty string.
                appinstallAdapter.getFilter().filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Fills the cache with every launcher app except this one, each ticked when its package is
     * already stored for notification storing.
     */
    private void CallInstallAppList() {
        PackageManager packageManager = getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Flag 0 returns one ResolveInfo per activity that answers MAIN with LAUNCHER. An app with
        // two such activities therefore gives two rows with the same package.
        List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo resolveInfo : apps) {
            String packageName = resolveInfo.activityInfo.packageName;
            if (!packageName.equals(Constant.INSTALLPKG)) {
                // Any non-empty stored value counts as ticked. ClickInstalApp stores the package
                // name itself to tick and "" to untick, so for "com.example.mail" a ticked app has
                // "com.example.mail" stored under its own key.
                boolean isSelected = !SharedPrefrencesData.getInstallAppNotification(packageName).equalsIgnoreCase("");
                Constant.installAppModelFirstTime.add(new InstallAppModel(resolveInfo.loadLabel(packageManager).toString(),
                        packageName, resolveInfo.loadIcon(packageManager), isSelected));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivSearchApp:
                // Old search text is cleared before the bar shows, and that re-runs the filter
                // with an empty string.
                edtSearch.setText("");
                llSearchView.setVisibility(View.VISIBLE);
                // The keyboard is shown and focus requested so typing can start at once.
                myUttils.showKeyBoard(ivSearchApp, activity);
                edtSearch.requestFocus();
                break;

            case R.id.ivBackSearch:
                // Clearing the text runs the filter again with "", which shows every app.
                myUttils.hideKeyBoard(ivBackSearch, activity);
                edtSearch.setText("");
                llSearchView.setVisibility(View.GONE);
                break;

            case R.id.tvDone:
                // Done saves nothing itself, because each tick was stored when it was tapped. It
                // only moves on to the stored notifications and finishes this screen.
                startActivity(new Intent(activity, ManageNotificationActivity.class));
                finish();
                break;
        }
    }

    /**
     * installAppModels is the adapter's list of shown rows, so position indexes it directly. The
     * model objects are the cached ones, so the cache keeps the new tick too.
     */
    @Override
    public void ClickInstalApp(ArrayList<InstallAppModel> installAppModels, int position) {
        InstallAppModel installAppModel = installAppModels.get(position);
        if (installAppModel.isSelected()) {
            installAppModel.setSelected(false);
            // Storing "" is what marks the package unticked; CallInstallAppList reads an empty
            // value as not selected.
            SharedPrefrencesData.SetInstallAppNotification(installAppModel.getPackageName(), "");
        } else {
            installAppModel.setSelected(true);
            SharedPrefrencesData.SetInstallAppNotification(installAppModel.getPackageName(), installAppModel.getPackageName());
        }
        // Only the tapped row is rebound. The position refers to the list as currently shown,
        // which may be filtered.
        appinstallAdapter.notifyItemChanged(position);
    }

    @Override
    public void ClickFilterEmpty(String StrResult) {
        // "Yes" shows the list. Any other value, including "No", shows the empty view instead.
        if (StrResult.equalsIgnoreCase("Yes")) {
            llEmpty.setVisibility(View.GONE);
            rvInstallApp.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            rvInstallApp.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // An open search bar is closed first; only a later press leaves the screen.
        if (llSearchView.getVisibility() == View.VISIBLE) {
            myUttils.hideKeyBoard(ivBackSearch, activity);
            // Clearing the text resets the filter, so the full list is back once the bar closes.
            edtSearch.setText("");
            llSearchView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
