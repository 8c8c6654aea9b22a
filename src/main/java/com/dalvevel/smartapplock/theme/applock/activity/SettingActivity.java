/*
 * Settings screen whose three switches mirror stored boolean settings and whose three rows open
 * other screens. InitComponant reads each stored value into its switch before attaching listeners,
 * so later toggles write straight back through onCheckedChanged. A single onClick routes the back
 * icon and the three rows by view id.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;

/**
 * Settings: vibrate on key press, hidden pattern trail and fingerprint unlock switches, and the
 * entries that change the password, the security question and the lock type.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Activity activity;
    private ImageView ivBack;
    private TextView tvTitle;
    private Switch swVibrate, swHidePattern, swFingerPrint;
    private LinearLayout llChangePassword, llChangeSequrity, llChangeLockType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        activity = this;
        InitTollBar();
        InitComponant();
    }

    private void InitTollBar() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        // The activity is the click listener, so the back icon goes through the same onClick
        // switch as the rows.
        ivBack.setOnClickListener(this);
        tvTitle.setText(getString(R.string.setting));
    }

    private void InitComponant() {
        swVibrate = findViewById(R.id.swVibrate);
        swHidePattern = findViewById(R.id.swHidePattern);
        swFingerPrint = findViewById(R.id.swFingerPrint);
        llChangePassword = findViewById(R.id.llChangePassword);
        llChangeSequrity = findViewById(R.id.llChangeSequrity);
        llChangeLockType = findViewById(R.id.llChangeLockType);

        // These run before the listeners are attached below, so restoring the saved state never
        // reaches onCheckedChanged and is never written back.
        swVibrate.setChecked(SharedPrefrencesData.getBoolenValueSetting(Constant.SETTING_VIBRATE));
        swHidePattern.setChecked(SharedPrefrencesData.getBoolenValueSetting(Constant.SETTING_HIDE_PATTERN));
        swFingerPrint.setChecked(SharedPrefrencesData.getBoolenValueSetting(Constant.SETTING_ENABLE_FINGER_PRINT));

        swVibrate.setOnCheckedChangeListener(this);
        swHidePattern.setOnCheckedChangeListener(this);
        swFingerPrint.setOnCheckedChangeListener(this);
        llChangePassword.setOnClickListener(this);
        llChangeSequrity.setOnClickListener(this);
        llChangeLockType.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each switch id writes only its own key, and the new state is stored at once; there is no
        // separate save step.
        switch (compoundButton.getId()) {
            case R.id.swVibrate:
                SharedPrefrencesData.setBoolenValueSetting(Constant.SETTING_VIBRATE, isChecked);
                break;
            case R.id.swHidePattern:
                SharedPrefrencesData.setBoolenValueSetting(Constant.SETTING_HIDE_PATTERN, isChecked);
                break;
            case R.id.swFingerPrint:
                SharedPrefrencesData.setBoolenValueSetting(Constant.SETTING_ENABLE_FINGER_PRINT, isChecked);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // The back icon behaves exactly like the system back key.
                onBackPressed();
                break;
            case R.id.llChangePassword:
                // The lock type is read at tap time and passed as the "LockType" extra, so a type
                // changed elsewhere is picked up on the next tap.
                String lockType = SharedPrefrencesData.getPasswordType(Constant.LOCK_TYPE);
                Log.e("ChangePassword", lockType);
                startActivity(new Intent(activity, UnlockPasswordChangeActivity.class).putExtra("LockType", lockType));
                break;
            case R.id.llChangeSequrity:
                // The SEQURITY_CHECK_FROM extra tells SecurityQuestionActivity that it was opened
                // from this screen.
                startActivity(new Intent(activity, SecurityQuestionActivity.class).putExtra(Constant.SEQURITY_CHECK_FROM, "SettingActivity"));
                break;
            case R.id.llChangeLockType:
                // ThemeActivity opens with "key" set to "new"; a pattern theme chosen there leads
                // on to SetPatternActivity, which stores the new lock type.
                startActivity(new Intent(activity, ThemeActivity.class).putExtra("key", "new"));
                break;
        }
    }
}
