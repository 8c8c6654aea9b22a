/*
 * Styles a pattern grid from the stored pattern theme under the locked app's icon, then checks
 * each drawn pattern. InitComponant reads the lock extras, loads the icon, styles the grid, makes
 * this activity the grid's callback and calls FingerPerint. The grid then hands each finished
 * pattern to onFinish, which unlocks on a match and otherwise shows the error and a toast and
 * starts the camera service.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.model.PatternTheme;
import com.reginald.patternlockview.PatternLockView;

import java.util.List;

/**
 * The pattern lock screen, with the same extras and outcomes as UnlockPasswordActivity: the
 * stored pattern (Constant.SETPASSWORD_PATTERN) or a fingerprint lets the user in, a wrong one
 * shows the error state and takes an intruder selfie.
 */
public class UnlockPatternActivity extends UnlockBaseActivity implements PatternLockView.CallBack {
    private PatternLockView patternLockView;
    private ImageView ivAppLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.FullScreenActivity(this);
        setContentView(R.layout.activity_unlock_pattern);
        // InitComponant passes activity to ContextCompat.getDrawable and to the toast, so it has
        // to be set before that call.
        activity = this;
        Log.e("UnlockPattern==>", "Yes");
        InitComponant();
    }

    private void InitComponant() {
        patternLockView = findViewById(R.id.patternLockView);
        ivAppLogo = findViewById(R.id.ivAppLogo);
        // Runs ahead of the icon lookup below, which reads pkgName.
        InitLockExtras();
        try {
            // GET_UNINSTALLED_PACKAGES also finds apps removed with their data kept; if the
            // package is not found at all, the logo keeps its layout image.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            ivAppLogo.setImageDrawable(getPackageManager().getApplicationIcon(appInfo));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // An empty name styles the view from the stored theme.
        PatternTheme patternTheme = Constant.GetPatternLockArrayLisy("").get(0);
        // The theme list must hold at least one entry, and each colour must be a form
        // Color.parseColor accepts, such as "#RRGGBB", or these calls throw.
        patternLockView.setLineColor(Color.parseColor(patternTheme.getLineColor()));
        patternLockView.setLineCorrectColor(Color.parseColor(patternTheme.getLineCorrectColor()));
        patternLockView.setLineErrorColor(Color.parseColor(patternTheme.getLineErrorColor()));
        patternLockView.setNodeSrc(ContextCompat.getDrawable(activity, patternTheme.getNodeSrc()));
        patternLockView.setNodeHighlightSrc(ContextCompat.getDrawable(activity, patternTheme.getNodeHighlightSrc()));
        patternLockView.setNodeCorrectSrc(ContextCompat.getDrawable(activity, patternTheme.getNodeCorrectSrc()));
        patternLockView.setNodeErrorSrc(ContextCompat.getDrawable(activity, patternTheme.getNodeErrorSrc()));
        // The line is hidden only when the hide-pattern setting is on; an unset setting reads as
        // false, so the line shows.
        patternLockView.setHideLine(SharedPrefrencesData.getBoolenValueSetting(Constant.SETTING_HIDE_PATTERN));
        // From here on the view reports each finished pattern to onFinish.
        patternLockView.setCallBack(this);

        FingerPerint();
    }

    /**
     * The drawn nodes in the "0 1 2 5" form SetPatternActivity stores.
     */
    @Override
    public void onFinish(List<Integer> password) {
        // Example: nodes [0, 1, 2, 5] join to "0 1 2 5" and are matched as one whole string, so
        // the same nodes drawn in another order fail.
        String pattern = TextUtils.join(" ", password);
        if (pattern.equals(SharedPrefrencesData.getPassword(Constant.SETPASSWORD_PATTERN))) {
            patternLockView.showCorrect();
            UnlockSuccess();
        } else {
            patternLockView.showError();
            Constant.ShowCustomToast(activity, getString(R.string.pattern_not_match));
            // Each wrong pattern starts the service again, so repeated failures start it
            // repeatedly.
            Constant.StartCameraService(activity);
        }
    }
}
