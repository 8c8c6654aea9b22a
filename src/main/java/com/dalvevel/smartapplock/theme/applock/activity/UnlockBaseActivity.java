package com.dalvevel.smartapplock.theme.applock.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dalvevel.smartapplock.theme.applock.AppLockApplication;
import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.view.FingerprintHandlerChange;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * What the PIN and pattern lock screens (UnlockPasswordActivity, UnlockPatternActivity) share:
 * the locked package and where the lock came from, letting the user in, back, and fingerprint.
 */
public abstract class UnlockBaseActivity extends BaseActivity implements FingerprintHandlerChange.CheckFinger {
    protected Activity activity;
    protected String pkgName;
    protected String actionFrom;
    private Cipher cipher;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    private KeyStore keyStore;
    private String KEY_NAME = "AndroidKey";
    private boolean isEnableFingerPrint = false;
    private FingerprintHandlerChange fingerprintHandler;

    /**
     * Shows the fingerprint icon when that unlock is on, and reads the locked package and where
     * the lock came from.
     */
    protected void InitLockExtras() {
        ImageView ivEnableFingerPrint = findViewById(R.id.ivEnableFingerPrint);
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
    }

    /**
     * Closes the lock screen over the package. LockService does not lock it again while it stays
     * in front.
     */
    protected void UnlockSuccess() {
        Log.e("Unlocked", "" + pkgName);
        finish();
    }

    /**
     * Back from the app's own lock closes the whole app; back from a locked app's screen goes to
     * the launcher's home instead of the locked app.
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

    /**
     * Fingerprint listening started in onCreate ends with the screen, however it closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fingerprintHandler != null) {
            fingerprintHandler.stopAuth();
        }
    }

    @SuppressLint({"NewApi"})
    protected void FingerPerint() {
        // Listening starts whenever the device allows it; the setting decides whether a result is
        // acted on.
        isEnableFingerPrint = SharedPrefrencesData.getBoolenValueSetting(Constant.SETTING_ENABLE_FINGER_PRINT);
        Log.e("isEnableFingerPrint", "" + isEnableFingerPrint);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
                fingerprintHandler = handler;
            }
        }
    }

    @TargetApi(23)
    private void generateKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            keyStore.load(null);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(new String[]{"CBC"}).setUserAuthenticationRequired(true).setEncryptionPaddings(new String[]{"PKCS7Padding"}).build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the cipher is initialised with the stored key; any keystore or key error
     * skips fingerprint listening.
     */
    public boolean cipherInit() {
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            keyStore.load(null);
            cipher.init(Cipher.ENCRYPT_MODE, keyStore.getKey(KEY_NAME, null));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Callback from FingerprintHandlerChange: success lets the user in, a failed finger takes an
     * intruder selfie as a wrong PIN does. Ignored unless fingerprint is enabled in settings.
     */
    @Override
    public void CheckSucOrFail(boolean success, String message) {
        Log.e("CheckSucOrFail", message);
        if (isEnableFingerPrint) {
            if (success) {
                UnlockSuccess();
            } else {
                Constant.StartCameraService(activity);
            }
        }
    }
}
