package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.adapter.TopApplicationAdapter;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.model.ApplockModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Last step of the first run: the favourite apps that are installed and openable, for the user to
 * tick. Next stores each ticked package for HomeActivity to lock, marks the step done and asks for
 * the special permissions; once they are granted Home opens.
 */
public class TopApplicationListActivity extends BaseActivity implements TopApplicationAdapter.TopApplication, View.OnClickListener {

    private Activity activity;
    private TextView tvTitle, tvNext;
    private RecyclerView rvTopApplication;
    private ArrayList<ApplockModel> applockModels;
    private TopApplicationAdapter topApplicationAdapter;
    private PackageManager mPackageManager;
    private int BACK_CODE_PERMISSION = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_application_list);
        activity = this;
        InitTollBar();
        InitComponant();
    }

    private void InitTollBar() {
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.top_application_title));
    }

    private void InitComponant() {
        applockModels = new ArrayList<>();
        mPackageManager = getPackageManager();
        rvTopApplication = findViewById(R.id.rvTopApplication);
        tvNext = findViewById(R.id.tvNext);
        tvNext.setOnClickListener(this);

        Constant.RecyclerViewLinearLayout(activity, rvTopApplication);
        // Only the favourites the user can open get a row, in the order of the favourite list.
        List<String> favoriteApps = Constant.initFavoriteApps();
        for (String pkgName : favoriteApps) {
            if (Constant.openable(mPackageManager, pkgName)) {
                try {
                    ApplicationInfo applicationInfo = mPackageManager.getApplicationInfo(pkgName, 0);
                    String appName = mPackageManager.getApplicationLabel(applicationInfo).toString();
                    applockModels.add(new ApplockModel(appName, pkgName, Constant.AppiconFromPackageName(activity, pkgName)));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.e("TopApplication", "" + applockModels.size());
        topApplicationAdapter = new TopApplicationAdapter(activity, applockModels);
        topApplicationAdapter.RegisterInterface(this);
        rvTopApplication.setAdapter(topApplicationAdapter);
    }

    @Override
    public void ClickCheckUnCheck(int pos) {
        // A row tap flips the tick; the adapter only reports it.
        ApplockModel applockModel = applockModels.get(pos);
        applockModel.setSelected(!applockModel.isSelected());
        topApplicationAdapter.notifyItemChanged(pos);
    }

    @Override
    public void ClickTopAppName(int pos) {
        Log.e("ClickTopAppName", applockModels.get(pos).getAppPackageName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNext:
                // HomeActivity and AppLockActivity lock each stored package once and clear it.
                for (ApplockModel applockModel : applockModels) {
                    if (applockModel.isSelected()) {
                        SharedPrefrencesData.SetTopAppLock(applockModel.getAppPackageName(), applockModel.getAppPackageName());
                    }
                }
                SharedPrefrencesData.SetStringName(Constant.IS_CLICK_TOP_APP, "Done");
                startActivityForResult(new Intent(activity, PermissionActivity.class).putExtra(Constant.INTENT_CHECk_FROM, "TopApplication"), BACK_CODE_PERMISSION);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without every permission the user stays here and can press Next again.
        if (requestCode == BACK_CODE_PERMISSION && resultCode == RESULT_OK) {
            startActivity(new Intent(activity, HomeActivity.class));
            finish();
        }
    }
}
