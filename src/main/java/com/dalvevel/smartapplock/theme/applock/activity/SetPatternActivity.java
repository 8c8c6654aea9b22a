package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.model.PatternTheme;
import com.reginald.patternlockview.PatternLockView;

import java.util.List;

/**
 * Sets the unlock pattern: drawn once, then again to confirm, then stored under
 * Constant.SETPASSWORD_PATTERN. Finishes with RESULT_OK and "DONE" = "DONE", or "CANCEL" on back,
 * as SetPasswordConfirmActivity does for the PIN.
 */
public class SetPatternActivity extends BaseActivity implements PatternLockView.CallBack {
    private Activity activity;
    private PatternLockView patternLockView;
    private TextView tvTitle;
    private String SecurityQuestion = "";
    private String TempLockType = "";
    private String ThemeName = "";
    /**
     * The first drawing, kept until it is confirmed. Empty while the first drawing is awaited.
     */
    private String FirstPattern = "";
    private boolean isSetDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.FullScreenActivity(this);
        setContentView(R.layout.activity_set_pattern);
        activity = this;
        InitComponant();
    }

    private void InitComponant() {
        patternLockView = findViewById(R.id.patternLockView);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.draw_pattern));

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("SecurityQuestion")) {
                SecurityQuestion = intent.getStringExtra("SecurityQuestion");
                Log.e("SecurityQuestion", SecurityQuestion);
            } else {
                Log.e("SecurityQuestion", "Null");
            }
            TempLockType = intent.getStringExtra("TempLockType");
            // ThemeActivity names the pattern theme about to be applied.
            if (intent.hasExtra("ThemeName")) {
                ThemeName = intent.getStringExtra("ThemeName");
            } else if (!TextUtils.isEmpty(TempLockType)) {
                ThemeName = SharedPrefrencesData.getTempThemeName(Constant.TEMP_THEME_NAME);
            }
        }

        // An empty name styles the view from the stored theme.
        PatternTheme patternTheme = Constant.GetPatternLockArrayLisy(ThemeName).get(0);
        patternLockView.setLineColor(Color.parseColor(patternTheme.getLineColor()));
        patternLockView.setLineCorrectColor(Color.parseColor(patternTheme.getLineCorrectColor()));
        patternLockView.setLineErrorColor(Color.parseColor(patternTheme.getLineErrorColor()));
        patternLockView.setNodeSrc(ContextCompat.getDrawable(activity, patternTheme.getNodeSrc()));
        patternLockView.setNodeHighlightSrc(ContextCompat.getDrawable(activity, patternTheme.getNodeHighlightSrc()));
        patternLockView.setNodeCorrectSrc(ContextCompat.getDrawable(activity, patternTheme.getNodeCorrectSrc()));
        patternLockView.setNodeErrorSrc(ContextCompat.getDrawable(activity, patternTheme.getNodeErrorSrc()));
        patternLockView.setCallBack(this);
    }

    /**
     * Called when the finger lifts. A drawing of fewer than 4 nodes is refused; a confirmation
     * that differs shows the error state and starts over from the first drawing.
     */
    @Override
    public void onFinish(List<Integer> password) {
        if (password.size() < 4) {
            patternLockView.showError();
            Constant.ShowCustomToast(activity, getString(R.string.pattern_min_four));
            return;
        }
        // Nodes joined with single spaces, e.g. "0 1 2 5".
        String pattern = TextUtils.join(" ", password);
        if (TextUtils.isEmpty(FirstPattern)) {
            FirstPattern = pattern;
            patternLockView.reset();
            tvTitle.setText(getString(R.string.draw_pattern_confirm));
        } else if (FirstPattern.equals(pattern)) {
            patternLockView.showCorrect();
            SharedPrefrencesData.SetPassword(Constant.SETPASSWORD_PATTERN, pattern);
            if (!TextUtils.isEmpty(TempLockType)) {
                SharedPrefrencesData.SetThemName(Constant.THEME_NAME, SharedPrefrencesData.getTempThemeName(Constant.TEMP_THEME_NAME));
                SharedPrefrencesData.SetTempThemName(Constant.TEMP_THEME_NAME, "");
                SharedPrefrencesData.SetPasswordType(Constant.LOCK_TYPE, TempLockType);
            }
            isSetDone = true;
            onBackPressed();
        } else {
            patternLockView.showError();
            Constant.ShowCustomToast(activity, getString(R.string.pattern_not_match));
            FirstPattern = "";
            tvTitle.setText(getString(R.string.draw_pattern));
        }
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        result.putExtra("DONE", isSetDone ? "DONE" : "CANCEL");
        setResult(RESULT_OK, result);
        finish();
    }
}
