/*
 * Asks for storage read/write and camera runtime permissions through the Dexter library and closes
 * once all are granted. The allow button starts the request. If every permission is granted,
 * isGrant is set and the activity finishes with RESULT_OK. A permanent denial shows a toast and
 * opens this app's system details screen, while a plain denial repeats the request.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class PermissionRuntimeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvPermissionMessage, tvAllowPermission;
    private ImageView ivBackPermission, ivPermissionLogo;
    private Activity activity;
    /**
     * Becomes true only when Dexter reports all three permissions granted, and decides whether
     * onBackPressed returns RESULT_OK.
     */
    private boolean isGrant = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_runtime);
        activity = this;
        InitComponant();
    }

    private void InitComponant() {
        tvPermissionMessage = findViewById(R.id.tvPermissionMessage);
        ivBackPermission = findViewById(R.id.ivBackPermission);
        tvAllowPermission = findViewById(R.id.tvAllowPermission);
        tvPermissionMessage.setText("To use Photo,Video and Selfie, please allow the app to access photo,media and files.");

        ivBackPermission.setOnClickListener(this);
        tvAllowPermission.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackPermission:
                onBackPressed();
                break;

            case R.id.tvAllowPermission:
                Constant.LockScreenShowPermission = true;
                CallReadWritePermission();
                break;

            // A click from any other view also closes the activity.
            default:
                onBackPressed();

        }
    }

    /**
     * onSameThread makes Dexter deliver the listener callbacks on the calling thread, so they can
     * update the activity directly.
     */
    private void CallReadWritePermission() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .withListener(new MultiplePermissionsListener() {

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            isGrant = true;
                            onBackPressed();
                        } else {
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                Constant.ShowCustomToast(activity, getString(R.string.enable_permission_setting));
                                openSettings();
                            } else {
                                // Requests again right after a plain denial; this repeats until
                                // all permissions are granted or one is permanently denied.
                                CallReadWritePermission();
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Goes on without showing any explanation, so the system permission dialog
                        // appears again.
                        permissionToken.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    /**
     * Opens this app's details page in system settings, where the permissions can be enabled by
     * hand.
     */
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.dalvevel.smartapplock.theme.applock", null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    @Override
    public void onBackPressed() {
        // Without a grant the activity still finishes, leaving the default canceled result.
        if (isGrant) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else
            finish();
    }


}
