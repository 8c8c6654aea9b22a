/*
 * Walks the user through granting special system permissions, one pager page each. When the
 * launching intent's check-from extra is "TopApplication", it builds pages for usage access and
 * overlay permission if they are not yet granted. On a matching manufacturer whose MAN preference
 * is still empty, it also adds a background-start page when a MIUI version code is present.
 * Otherwise it builds one notification-access page. The allow button either moves past a granted
 * page or opens the matching settings screen, and onActivityResult rechecks, marks the page
 * granted and replays the click, with the shared position field naming the current page
 * throughout.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.adapter.CustomPagerAdapter;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.model.PermissionList;
import com.dalvevel.smartapplock.theme.applock.view.NonSwipeableViewPager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PermissionActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvAllowPermission;
    private ImageView ivBackPermission;
    private Activity activity;
    private NonSwipeableViewPager vpPermission;
    /**
     * Index of the current page, updated by onPageSelected and by the allow button;
     * onActivityResult uses it to pick which entry to mark granted.
     */
    private int position = 0;
    private static final int RESULT_ACTION_USAGE_ACCESS_SETTINGS = 1;
    private ArrayList<PermissionList> permissionLists;
    private CustomPagerAdapter customPagerAdapter;
    /**
     * Request code for the background-start screen, matched in onActivityResult.
     */
    private final int BACKGROUND = 3;
    /**
     * Source tag from the launching intent that selects which pages are built; it stays empty when
     * the extra is absent, which leads to the notification-access branch.
     */
    private String CheckFrom = "";
    /**
     * Set once every page is granted or none was needed; onBackPressed reports RESULT_OK only when
     * it is true.
     */
    private boolean isGrantPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        activity = this;
        InitComponant();
    }

    private void InitComponant() {

        permissionLists = new ArrayList<>();

        vpPermission = findViewById(R.id.vpPermission);
        ivBackPermission = findViewById(R.id.ivBackPermission);
        tvAllowPermission = findViewById(R.id.tvAllowPermission);

        ivBackPermission.setOnClickListener(this);
        tvAllowPermission.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(Constant.INTENT_CHECk_FROM)) {
                CheckFrom = intent.getStringExtra(Constant.INTENT_CHECk_FROM);
            }
        }

        Log.e("HomeActivity", "" + CheckFrom);

        if (CheckFrom.equalsIgnoreCase("TopApplication")) {
            boolean isStatAccess = Constant.isStatAccessPermissionSet(activity);
            boolean isManageOverlay = Constant.CheckMangeOverlayPermissionCheck(activity);

            // MAN is stored after the background-start screen returns or when no MIUI version is
            // found, so an empty value means the reflection check still has to run.
            String manu = SharedPrefrencesData.getStringName("MAN");
            // Only permissions not yet granted get a page, so these entries start with their grant
            // flag false; usage access is also skipped below API 21.
            if (!isStatAccess && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                permissionLists.add(new PermissionList("Usage access", R.drawable.ic_permission_image, getString(R.string.user_access_msg), isStatAccess));
            if (!isManageOverlay)
                permissionLists.add(new PermissionList("Floting windows management", R.drawable.ic_permission_image, getString(R.string.floting_windows_msg), isManageOverlay));

            String deviceMan = Build.MANUFACTURER;
            Log.e("deviceMan", deviceMan);
            if (manu.equalsIgnoreCase("") && deviceMan.equalsIgnoreCase("Xiaomi")) {
                try {
                    // Read the MIUI version through the hidden SystemProperties API
                    Class<?> c = Class.forName("android.os.SystemProperties");
                    Method get = c.getMethod("get", String.class);
                    String miuiVersionCode = (String) get.invoke(c, "ro.miui.ui.version.code");
                    // A non-empty version code adds the background-start page; an empty one stores
                    // MAN so later launches skip this reflection.
                    if (!miuiVersionCode.isEmpty()) {
                        Log.e("miuimiui", miuiVersionCode);
                        permissionLists.add(new PermissionList("Start in Background", R.drawable.ic_permission_image, getString(R.string.start_bg_msg), false));
                    } else {
                        Log.e("miuimiui", "Nulll");
                        SharedPrefrencesData.SetStringName("MAN", "MAN");
                    }
                } catch (ClassNotFoundException ex) {
                    ex.printStackTrace();
                } catch (NoSuchMethodException ex) {
                    ex.printStackTrace();
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                } catch (InvocationTargetException ex) {
                    ex.printStackTrace();
                }
            }


        } else {
            //Call For Noification
            boolean isNotificationRead = Constant.isNotificationServiceRunning(activity);
            // This page is added even when notification access is already granted; in that case
            // the first allow click finds it granted, steps position from 0 to 1, which is not
            // below the size 1, and finishes with RESULT_OK.
            permissionLists.add(new PermissionList("Read App Notification", R.drawable.ic_permission_image, getString(R.string.read_noti_msg), isNotificationRead));
        }

        // With no pages to show, the activity reports success and closes straight away instead of
        // showing an empty pager.
        if (permissionLists.size() > 0) {
            customPagerAdapter = new CustomPagerAdapter(activity, permissionLists);
            vpPermission.setAdapter(customPagerAdapter);
            vpPermission.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int pos) {
                    position = pos;
                    Log.e("position", position + "");
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            isGrantPermission = true;
            onBackPressed();
            Log.e("Permission All", "Grant");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvAllowPermission:
                if (permissionLists.size() > 0) {
                    Constant.LockScreenShowPermission = true;
                    int currentPosition = vpPermission.getCurrentItem();
                    boolean isPermissionGrant = permissionLists.get(currentPosition).isGrant();
                    // A granted page advances the pager: with three pages and position 2, position
                    // becomes 3, which is not below the size, so the activity returns RESULT_OK.
                    if (isPermissionGrant) {
                        position = position + 1;
                        if (position < permissionLists.size()) {
                            Log.e("Next Ok", "Yes");
                            vpPermission.setCurrentItem(position, true);
                        } else {
                            isGrantPermission = true;
                            onBackPressed();
                        }
                    } else {
                        // Otherwise the settings screen for this page is opened, looked up by the
                        // page's display name.
                        CallPermissionOpenActivity(permissionLists.get(position).getPermissionName());
                    }
                } else {
                    // Recreating the activity runs the permission checks in InitComponant again.
                    recreate();
                }

                break;

            case R.id.ivBackPermission:
                onBackPressed();
                break;
        }
    }

    /**
     * Matches the display names used when the pages were built, ignoring case, and starts the
     * matching settings screen with the request code that onActivityResult branches on; a name
     * that matches none opens nothing.
     */
    private void CallPermissionOpenActivity(String permissionName) {
        Log.e("permissionName", permissionName);
        if (permissionName.equalsIgnoreCase("Usage access")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), RESULT_ACTION_USAGE_ACCESS_SETTINGS);
        } else if (permissionName.equalsIgnoreCase("Floting windows management")) {
            // The package URI opens the overlay settings for this app directly.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1234);
        } else if (permissionName.equalsIgnoreCase("Start in Background")) {
            Intent miuiIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            miuiIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            miuiIntent.putExtra("extra_pkgname", "com.dalvevel.smartapplock.theme.applock");
            startActivityForResult(miuiIntent, BACKGROUND);
        } else if (permissionName.equalsIgnoreCase("Read App Notification")) {
            startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 2323);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is ignored; each branch rechecks the actual permission state before marking
        // the current page granted.
        if (requestCode == RESULT_ACTION_USAGE_ACCESS_SETTINGS) {//CallStatePermission
            boolean isRead = Constant.isStatAccessPermissionSet(activity);
            if (isRead) {
                Log.e("FirstPermission", "Enable");
                if (permissionLists.size() > 0) {
                    permissionLists.get(position).setGrant(true);
                    if (customPagerAdapter != null)
                        customPagerAdapter.notifyDataSetChanged();
                    // Replaying the allow click moves on: the entry is now granted, so onClick
                    // goes to the next page or finishes with RESULT_OK.
                    tvAllowPermission.performClick();
                } else
                    recreate();
            } else {
                Log.e("FirstPermission", "Not Enable");
            }
        } else if (requestCode == 1234) {
            boolean isManageOverlay = Constant.CheckMangeOverlayPermissionCheck(activity);
            if (isManageOverlay) {
                Log.e("FirstPermission Sec", "Enable");
                if (permissionLists.size() > 0) {
                    permissionLists.get(position).setGrant(true);
                    if (customPagerAdapter != null)
                        customPagerAdapter.notifyDataSetChanged();
                    tvAllowPermission.performClick();
                } else
                    recreate();
            } else {
                Log.e("FirstPermission Sec", "No Enable");
            }
        } else if (requestCode == 2323) {
            boolean isRead = Constant.isNotificationServiceRunning(activity);
            if (isRead) {
                Log.e("FirstPermission Sec", "Enable" + requestCode);
                if (permissionLists.size() > 0) {
                    permissionLists.get(position).setGrant(true);
                    if (customPagerAdapter != null)
                        customPagerAdapter.notifyDataSetChanged();
                    tvAllowPermission.performClick();
                } else
                    recreate();
            } else {
                Log.e("FirstPermission Sec", "No Enable");
            }
        } else if (requestCode == BACKGROUND) {
            // This screen is not checked, so returning from it marks the page granted and stores
            // MAN so the page is not offered on later launches.
            if (permissionLists.size() > 0) {
                SharedPrefrencesData.SetStringName("MAN", "MAN");
                permissionLists.get(position).setGrant(true);
                if (customPagerAdapter != null)
                    customPagerAdapter.notifyDataSetChanged();
                tvAllowPermission.performClick();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The activity finishes either way; without a full grant the caller gets the default
        // canceled result.
        if (isGrantPermission) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else
            finish();
    }
}
