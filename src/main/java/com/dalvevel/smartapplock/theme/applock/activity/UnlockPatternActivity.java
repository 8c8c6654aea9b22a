package com.dalvevel.smartapplock.theme.applock.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dalvevel.smartapplock.theme.applock.AppLockApplication;
import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.model.PatternTheme;
import com.dalvevel.smartapplock.theme.applock.view.FingerprintHandlerChange;
import com.reginald.patternlockview.PatternLockView;

import java.security.KeyStore;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * The pattern lock screen, with the same extras and outcomes as UnlockPasswordActivity: the
 * stored pattern (Constant.SETPASSWORD_PATTERN) or a fingerprint lets the user in, a wrong one
 * shows the error state and takes an intruder selfie.
 */
public class UnlockPatternActivity extends BaseActivity implements PatternLockView.CallBack, FingerprintHandlerChange.CheckFinger {
    private Activity activity;
    private String pkgName;
    private String actionFrom;
    private PatternLockView patternLockView;
    private ImageView ivAppLogo, ivEnableFingerPrint;
    private Cipher cipher;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    private KeyStore keyStore;
    private String KEY_NAME = "AndroidKey";
    private boolean isEnableFingerPrint = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.FullScreenActivity(this);
        setContentView(R.layout.activity_unlock_pattern);
        activity = this;
        Log.e("UnlockPattern==>", "Yes");
        InitComponant();
    }

    private void InitComponant() {
        patternLockView = findViewById(R.id.patternLockView);
        ivAppLogo = findViewById(R.id.ivAppLogo);
        ivEnableFingerPrint = findViewById(R.id.ivEnableFingerPrint);
        if (SharedPrefrencesData.getBoolenValueSetting(Constant.SETTING_ENABLE_FINGER_PRINT)) {
            ivEnableFingerPrint.setVisibility(View.VISIBLE);
        } else {
            ivEnableFingerPrint.setVisibility(View.INVISIBLE);
        }

        Intent intent = getIntent();
        if (intent != null) {
            pkgName = intent.getStringExtra("lock_package_name");
            actionFrom = intent.getStringExtra("lock_from");
            Log.e("UnlockPackage", pkgName + " from " + actionFrom);
        }
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            ivAppLogo.setImageDrawable(getPackageManager().getApplicationIcon(appInfo));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // An empty name styles the view from the stored theme.
        PatternTheme patternTheme = Constant.GetPatternLockArrayLisy("").get(0);
        patternLockView.setLineColor(Color.parseColor(patternTheme.getLineColor()));
        patternLockView.setLineCorrectColor(Color.parseColor(patternTheme.getLineCorrectColor()));
        patternLockView.setLineErrorColor(Color.parseColor(patternTheme.getLineErrorColor()));
        patternLockView.setNodeSrc(ContextCompat.getDrawable(activity, patternTheme.getNodeSrc()));
        patternLockView.setNodeHighlightSrc(ContextCompat.getDrawable(activity, patternTheme.getNodeHighlightSrc()));
        patternLockView.setNodeCorrectSrc(ContextCompat.getDrawable(activity, patternTheme.getNodeCorrectSrc()));
        patternLockView.setNodeErrorSrc(ContextCompat.getDrawable(activity, patternTheme.getNodeErrorSrc()));
        patternLockView.setHideLine(SharedPrefrencesData.getBoolenValueSetting(Constant.SETTING_HIDE_PATTERN));
        patternLockView.setCallBack(this);

        FingerPerint();
    }

    /**
     * The drawn nodes in the "0 1 2 5" form SetPatternActivity stores.
     */
    @Override
    public void onFinish(List<Integer> password) {
        String pattern = TextUtils.join(" ", password);
        if (pattern.equals(SharedPrefrencesData.getPassword(Constant.SETPASSWORD_PATTERN))) {
            patternLockView.showCorrect();
            UnlockSuccess();
        } else {
            patternLockView.showError();
            Constant.ShowCustomToast(activity, getString(R.string.pattern_not_match));
            Constant.StartCameraService(activity);
        }
    }

    /**
     * Closes the lock screen over the package. LockService does not lock it again while it stays
     * in front.
     */
    private void UnlockSuccess() {
        Log.e("Unlocked", "" + pkgName);
        finish();
    }

    /**
     * Back from the app's own lock closes the whole app; back from a locked app's screen goes to
     * the launcher's home.
     */
    @Override
    public void onBackPressed() {
        // LockService sends "lock_from_finish" as well, so the package tells the app's own lock
        // (AppLockApplication) apart.
        if ("lock_from_finish".equals(actionFrom) && getPackageName().equals(pkgName)) {
            AppLockApplication.getApp().clearAllActivity();
        } else {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
        }
        finish();
    }

    @SuppressLint({"NewApi"})
    private void FingerPerint() {
        isEnableFingerPrint = SharedPrefrencesData.getBoolenValueSetting(Constant.SETTING_ENABLE_FINGER_PRINT);
        Log.e("isEnableFingerPrint", "" + isEnableFingerPrint);
        if (Build.VERSION.SDK_INT >= 23) {
            fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (fingerprintManager == null || !fingerprintManager.isHardwareDetected() || ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED || !keyguardManager.isKeyguardSecure() || !fingerprintManager.hasEnrolledFingerprints()) {
                return;
            }
            generateKey();
            if (cipherInit()) {
                FingerprintHandlerChange handler = new FingerprintHandlerChange(this);
                handler.RegisterInterface(this);
                handler.startAuth(fingerprintManager, new FingerprintManager.CryptoObject(cipher));
            }
        }
    }

    @TargetApi(23)
    private void generateKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            keyStore.load(null);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME, 3).setBlockModes(new String[]{"CBC"}).setUserAuthenticationRequired(true).setEncryptionPaddings(new String[]{"PKCS7Padding"}).build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean cipherInit() {
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            keyStore.load(null);
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey(KEY_NAME, null));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Success lets the user in, a failed finger takes an intruder selfie. Ignored unless
     * fingerprint is enabled in settings.
     */
    @Override
    public void CheckSucOrFail(boolean z, String str) {
        Log.e("CheckSucOrFail", str);
        if (isEnableFingerPrint) {
            if (z) {
                UnlockSuccess();
            } else {
                Constant.StartCameraService(activity);
            }
        }
    }
}
