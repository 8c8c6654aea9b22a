/*
 * Checks the user's current lock code before letting them set a new PIN or pattern. A themed
 * four-dot PIN keypad comes from SetPasswordAdapter, and FingerprintHandlerChange can run
 * fingerprint checking alongside it. ClickNumber builds the typed digits in tvFillPin and counts
 * them in NumberOfFill, and CheckSucOrFail handles fingerprint results. A matching PIN or an
 * accepted fingerprint calls OpenNewLockScreen, which starts SetPasswordActivity or
 * SetPatternActivity for a result. onActivityResult hands that child's "DONE" extra back to this
 * screen's caller and finishes. The fingerprint key must be created by generateKey before
 * cipherInit can load it under KEY_NAME.
 */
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
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.adapter.SetPasswordAdapter;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.db.CommLockInfoManager;
import com.dalvevel.smartapplock.theme.applock.model.SetPasswordModel;
import com.dalvevel.smartapplock.theme.applock.view.FingerprintHandlerChange;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

/**
 * Keypad taps arrive through the SetPassword interface registered on the adapter. Fingerprint
 * outcomes arrive through CheckFinger from the handler registered in FingerPerint.
 */
public class UnlockPasswordChangeActivity extends AppCompatActivity implements SetPasswordAdapter.SetPassword, FingerprintHandlerChange.CheckFinger {
    private String actionFrom;
    private Activity activity;
    private ApplicationInfo appInfo;
    private String appLabel;
    /**
     * Number of digits entered so far, kept between 0 and 4 and in step with the space-separated
     * digits shown in tvFillPin. It decides how many of the four dots are drawn filled and when
     * the PIN is checked.
     */
    private int NumberOfFill = 0;
    /**
     * Request code for the new-lock screens started in OpenNewLockScreen. onActivityResult acts
     * only on results carrying this code.
     */
    private int BACK_CODE = 100;
    /**
     * Set by cipherInit and wrapped in the CryptoObject handed to the fingerprint handler.
     */
    private Cipher cipher;
    private FingerprintManager fingerprintManager;
    private FingerprintHandlerChange fingerprintHandler;
    private Drawable iconDrawable;
    private ImageView ivAppLogo;
    private ImageView ivEnableFingerPrint;
    private ImageView ivFirst;
    private ImageView ivFourth;
    private ImageView ivPinBg;
    private ImageView ivSecond;
    private ImageView ivThree;
    private KeyStore keyStore;
    private KeyguardManager keyguardManager;
    private ImageView mAppLogo;

    private ImageView mBgLayout;
    private ImageView mFingerprintImage;

    private TextView mHeadingLabel;
    private CommLockInfoManager mLockInfoManager;
    LinearLayout mOtherTheme;
    TextView mTimeTxt, mDayTxt;
    LinearLayout mAppLogoTheme;

    private TextView mUnLockText;
    private ImageView mUnLockIcon;
    private TextView mUnlockFailTip;

    private TextView mAppLabel;
    private PackageManager packageManager;
    private String pkgName;

    private RecyclerView rvSetPassword;
    private SetPasswordAdapter setPasswordAdapter;
    private ArrayList<SetPasswordModel> setPasswordModels;
    /**
     * Filled from the "LockType" intent extra. It stays "" when the extra is absent, and then
     * OpenNewLockScreen matches neither lock type on its fallback path.
     */
    private String LockType = "";
    /**
     * Read from the "TempLockType" extra and may be null when the extra is missing.
     * OpenNewLockScreen checks it with TextUtils.isEmpty, which treats null as empty.
     */
    private String TempLockType = "";

    private TextView tvFillPin;
    private TextView tvForgotPassword, tvAppName;
    private Vibrator vibrator = null;
    /**
     * Copied from the fingerprint setting in FingerPerint. CheckSucOrFail consults it before
     * acting on any fingerprint result.
     */
    private boolean isEnableFingerPrint = false;
    /**
     * Keystore alias under which generateKey stores the AES key and from which cipherInit fetches
     * it again. Both methods must use the same alias.
     */
    private String KEY_NAME = "AndroidKey";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Constant.FullScreenActivity(this);
        setContentView(R.layout.activity_unlock_password);
        // The activity field is set before InitComponant because that method passes it to
        // CommLockInfoManager, the Constant helpers and the adapter.
        this.activity = this;
        Log.e("Unlock==>", "Yes");
        InitComponant();
    }

    /**
     * Order matters here. Views are looked up first, because FillUnFillOasswordBoxAllClear writes
     * to the dots and header views. pkgName is read from the intent before the icon lookup and
     * before the theme3 branch, which both look that package up.
     */
    private void InitComponant() {
        this.setPasswordModels = new ArrayList<>();
        this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        this.packageManager = getPackageManager();
        this.mLockInfoManager = new CommLockInfoManager(this.activity);

        this.rvSetPassword = findViewById(R.id.rvSetPassword);

        this.tvFillPin = findViewById(R.id.tvFillPin);

        mOtherTheme = findViewById(R.id.otherTheme);
        mAppLogoTheme = findViewById(R.id.appLogo);
        mTimeTxt = findViewById(R.id.tvtime_theme2);
        mDayTxt = findViewById(R.id.tvtimeday_theme2);

        this.tvFillPin = findViewById(R.id.tvFillPin);
        this.ivFirst = findViewById(R.id.ivFirst);
        this.ivSecond = findViewById(R.id.ivSecond);
        this.ivThree = findViewById(R.id.ivThree);
        this.ivFourth = findViewById(R.id.ivFourth);
        this.ivAppLogo = findViewById(R.id.ivAppLogo);
        this.ivPinBg = findViewById(R.id.ivPinBg);

        this.tvAppName = findViewById(R.id.tvAppName);

        this.tvForgotPassword = findViewById(R.id.tvForgotPassword);
        this.tvForgotPassword.setVisibility(View.GONE);
        this.ivEnableFingerPrint = findViewById(R.id.ivEnableFingerPrint);

        // INVISIBLE rather than GONE keeps the icon's space in the layout when fingerprint is off,
        // so nearby views do not shift.
        if (SharedPrefrencesData.getBoolenValueSetting(Constant.SETTING_ENABLE_FINGER_PRINT)) {
            this.ivEnableFingerPrint.setVisibility(View.VISIBLE);
        } else {
            this.ivEnableFingerPrint.setVisibility(View.INVISIBLE);
        }


        Log.e("UnlockActi", "Yes");


        // Fingerprint listening begins here whatever the setting says; the setting only decides,
        // in CheckSucOrFail, whether a result is acted on.
        FingerPerint();


        Intent intent = getIntent();
        if (intent != null) {
            // The package whose icon and, for theme3, label are shown. It comes from the
            // "lock_package_name" extra.
            this.pkgName = getIntent().getStringExtra("lock_package_name");
            this.actionFrom = getIntent().getStringExtra("lock_from");

            if (intent.hasExtra("LockType")) {
                this.LockType = intent.getStringExtra("LockType");
                Log.e("CheckLockType", this.LockType);
            } else {
                Log.e("CheckLockType", "Lock Type Null");
            }
            this.TempLockType = intent.getStringExtra("TempLockType");


        }
        // The stored theme name picks the background image. Only theme0 and theme3 make the app
        // logo visible here. Any unrecognised name falls back to the theme0 background, while the
        // dot drawables elsewhere fall back to the theme_two set.
        String theme = Constant.getThemeName();

        if (theme.equalsIgnoreCase("theme0")) {
            this.ivPinBg.setImageResource(R.drawable.theme0);
            this.ivAppLogo.setVisibility(View.VISIBLE);
        } else if (theme.equalsIgnoreCase("theme1")) {

            this.ivPinBg.setImageResource(R.drawable.theme1);

        } else if (theme.equalsIgnoreCase("theme2")) {


            this.ivPinBg.setImageResource(R.drawable.theme2);

        } else if (theme.equalsIgnoreCase("theme3")) {

            this.ivAppLogo.setVisibility(View.VISIBLE);
            this.ivPinBg.setImageResource(R.drawable.theme3);
        } else if (theme.equalsIgnoreCase("theme8")) {
            this.ivPinBg.setImageResource(R.drawable.theme8);


        } else {
            this.ivPinBg.setImageResource(R.drawable.theme0);
        }
        try {
            // If the package is not found, the logo keeps its layout default.
            this.appInfo = this.packageManager.getApplicationInfo(this.pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            this.iconDrawable = this.packageManager.getApplicationIcon(this.appInfo);
            this.ivAppLogo.setImageDrawable(iconDrawable);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        initLayoutBackground();
        // Lays the keypad out as a grid with three keys per row.
        Constant.RecyclerViewGridLayout(this.activity, this.rvSetPassword, 3);
        // Resets all dots to unfilled and fills in the theme header before any key is pressed, so
        // the screen opens in its empty state.
        FillUnFillOasswordBoxAllClear();
        // Keypad entries come from Constant.GetSetPasswordArrayList. Each entry's getNumberOrBack
        // is either a digit label or "BackSpace".
        this.setPasswordModels.addAll(Constant.GetSetPasswordArrayList(this.activity));

        // With an empty key list no adapter is attached, and ClickNumber's own size check makes
        // any call to it do nothing.
        if (this.setPasswordModels.size() > 0) {
            this.setPasswordAdapter = new SetPasswordAdapter(this.activity, this.setPasswordModels, theme);
            this.setPasswordAdapter.RegisterInterface(this);
            this.rvSetPassword.setAdapter(this.setPasswordAdapter);
        }


        // Block touches on the keypad while it is being dragged
        this.rvSetPassword.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Returning true consumes the touch so no key registers.
                return recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;
            }
        });
    }

    /**
     * Handles one keypad tap, where position indexes setPasswordModels. It updates the typed text
     * and the count, redraws the dots, and checks the PIN once the fourth digit is in.
     */
    public void ClickNumber(int position) {
        if (this.setPasswordModels.size() > 0) {
            String theme = Constant.getThemeName();
            // Vibrates for 200 ms only when the vibrate setting is on and a Vibrator service was
            // returned.
            if (SharedPrefrencesData.getBoolenValue(Constant.SETTING_VIBRATE) && this.vibrator != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // VibrationEffect exists only from API 26, hence the older duration-only call
                    // below.
                    this.vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    this.vibrator.vibrate(200);
                }
            }
            // The tapped key's label is read once and reused for the guard, the appended text and
            // the final check.
            String numberOrBack = this.setPasswordModels.get(position).getNumberOrBack();
            // Once four digits are filled, only BackSpace gets through, so a fifth digit is
            // silently dropped.
            if (this.NumberOfFill != 4 || numberOrBack.equalsIgnoreCase("BackSpace")) {
                if (this.setPasswordModels.get(position).getNumberOrBack().equals("BackSpace")) {
                    // Deletes one character and trims on the next read. For example, "1 2 3"
                    // becomes "1 2 " and is read back as "1 2" with a count of 2, so the separator
                    // space never lingers.
                    String pin = this.tvFillPin.getText().toString().trim();
                    if (!TextUtils.isEmpty(pin)) {
                        this.tvFillPin.setText(pin.substring(0, pin.length() - 1));
                        this.NumberOfFill--;
                    } else {
                        // BackSpace on empty text pins the count at 0 instead of letting it go
                        // negative.
                        this.NumberOfFill = 0;
                    }
                } else {
                    // Digits are joined by single spaces. Pressing 7 then 3 gives "7", then "7 3",
                    // with the count rising to 1 and then 2.
                    String pin = this.tvFillPin.getText().toString().trim();
                    if (TextUtils.isEmpty(pin)) {
                        this.NumberOfFill++;
                        this.tvFillPin.setText(numberOrBack);
                    } else {
                        this.NumberOfFill++;
                        this.tvFillPin.setText(pin + " " + numberOrBack);
                    }
                }
                Log.e("NumberOfFill", "" + this.NumberOfFill);
                // A count of N draws the first N of the four dots filled and the rest unfilled,
                // using that theme's drawable pair. A count of 0 reuses the full reset, which also
                // refreshes the theme header.
                if (this.NumberOfFill == 0) {
                    FillUnFillOasswordBoxAllClear();
                } else if (this.NumberOfFill == 1) {
                    if (theme.equalsIgnoreCase("theme0")) {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        this.ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_zero);
                        this.ivThree.setImageResource(R.drawable.ic_password_unfill_theme_zero);
                        this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_zero);
                    } else if (theme.equalsIgnoreCase("theme1")) {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        this.ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        this.ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    } else if (theme.equalsIgnoreCase("theme2")) {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        this.ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        this.ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (theme.equalsIgnoreCase("theme3")) {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_three);
                        this.ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_three);
                        this.ivThree.setImageResource(R.drawable.ic_password_unfill_theme_three);
                        this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_three);
                    } else if (theme.equalsIgnoreCase("theme8")) {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_eight);
                        this.ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_eight);
                        this.ivThree.setImageResource(R.drawable.ic_password_unfill_theme_eight);
                        this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_eight);

                    } else {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        this.ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        this.ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);


                    }
                } else if (this.NumberOfFill == 2) {
                    if (theme.equalsIgnoreCase("theme0")) {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        this.ivSecond.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        this.ivThree.setImageResource(R.drawable.ic_password_unfill_theme_zero);
                        this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_zero);
                    } else if (theme.equalsIgnoreCase("theme1")) {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        this.ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        this.ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    } else if (theme.equalsIgnoreCase("theme2")) {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        this.ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        this.ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (theme.equalsIgnoreCase("theme3")) {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_three);
                        this.ivSecond.setImageResource(R.drawable.ic_password_fill_theme_three);
                        this.ivThree.setImageResource(R.drawable.ic_password_unfill_theme_three);
                        this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_three);
                    } else if (theme.equalsIgnoreCase("theme8")) {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_eight);
                        this.ivSecond.setImageResource(R.drawable.ic_password_fill_theme_eight);
                        this.ivThree.setImageResource(R.drawable.ic_password_unfill_theme_eight);
                        this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_eight);
                    } else {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        this.ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        this.ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);

                    }
                } else if (this.NumberOfFill == 3) {
                    if (theme.equalsIgnoreCase("theme0")) {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        this.ivSecond.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        this.ivThree.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_zero);
                    } else if (theme.equalsIgnoreCase("theme1")) {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        this.ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        this.ivThree.setImageResource(R.drawable.ic_password_fill_theme_one);
                        this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    } else if (theme.equalsIgnoreCase("theme2")) {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        this.ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        this.ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (theme.equalsIgnoreCase("theme3")) {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_three);
                        this.ivSecond.setImageResource(R.drawable.ic_password_fill_theme_three);
                        this.ivThree.setImageResource(R.drawable.ic_password_fill_theme_three);
                        this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_three);
                    } else if (theme.equalsIgnoreCase("theme8")) {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_eight);
                        this.ivSecond.setImageResource(R.drawable.ic_password_fill_theme_eight);
                        this.ivThree.setImageResource(R.drawable.ic_password_fill_theme_eight);
                        this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_eight);
                    } else {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        this.ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        this.ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);

                    }
                } else if (this.NumberOfFill == 4) {
                    if (theme.equalsIgnoreCase("theme0")) {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        this.ivSecond.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        this.ivThree.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        this.ivFourth.setImageResource(R.drawable.ic_password_fill_theme_zero);
                    } else if (theme.equalsIgnoreCase("theme1")) {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        this.ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        this.ivThree.setImageResource(R.drawable.ic_password_fill_theme_one);
                        this.ivFourth.setImageResource(R.drawable.ic_password_fill_theme_one);
                    } else if (theme.equalsIgnoreCase("theme2")) {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        this.ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        this.ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        this.ivFourth.setImageResource(R.drawable.ic_password_fill_theme_two);
                    } else if (theme.equalsIgnoreCase("theme3")) {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_three);
                        this.ivSecond.setImageResource(R.drawable.ic_password_fill_theme_three);
                        this.ivThree.setImageResource(R.drawable.ic_password_fill_theme_three);
                        this.ivFourth.setImageResource(R.drawable.ic_password_fill_theme_three);
                    } else if (theme.equalsIgnoreCase("theme8")) {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_eight);
                        this.ivSecond.setImageResource(R.drawable.ic_password_fill_theme_eight);
                        this.ivThree.setImageResource(R.drawable.ic_password_fill_theme_eight);
                        this.ivFourth.setImageResource(R.drawable.ic_password_fill_theme_eight);

                    } else {
                        this.ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        this.ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        this.ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        this.ivFourth.setImageResource(R.drawable.ic_password_fill_theme_two);

                    }
                }
                // The check runs only when a digit, not BackSpace, brings the count to 4. The
                // compared text has the spaced form, for example "1 2 3 4". It is matched,
                // ignoring case, against the value stored under Constant.SETPASSWORD.
                if (this.NumberOfFill == 4 && !numberOrBack.equalsIgnoreCase("BackSpace")) {
                    String password = SharedPrefrencesData.getPassword(Constant.SETPASSWORD);
                    if (password.equalsIgnoreCase(this.tvFillPin.getText().toString().trim())) {
                        // A matching PIN leads to the same next step as an accepted fingerprint.
                        OpenNewLockScreen();
                    } else {
                        // On a mismatch, the clear happens 200 ms later on this thread's looper,
                        // so the fourth filled dot shows briefly first. It then empties the text,
                        // zeroes the count, redraws the dots, shows a toast and calls
                        // Constant.StartCameraService.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                UnlockPasswordChangeActivity.this.tvFillPin.setText("");
                                UnlockPasswordChangeActivity.this.NumberOfFill = 0;
                                UnlockPasswordChangeActivity.this.FillUnFillOasswordBoxAllClear();
                                Constant.ShowCustomToast(UnlockPasswordChangeActivity.this.activity, UnlockPasswordChangeActivity.this.getString(R.string.passcode_not_match));
                                Constant.StartCameraService(UnlockPasswordChangeActivity.this.activity);

                            }
                        }, 200);
                    }
                }
            }

        }
    }

    /**
     * After a right PIN or fingerprint, opens the screen that sets the new PIN or pattern.
     */
    private void OpenNewLockScreen() {
        // A non-empty TempLockType takes priority. If it names neither the PIN type nor the
        // pattern type, nothing starts, and LockType is not consulted. Every branch sends the
        // "SecurityQuestion" extra plus TempLockType, and waits for a result under BACK_CODE.
        if (!TextUtils.isEmpty(this.TempLockType)) {
            if (this.TempLockType.equalsIgnoreCase(getString(R.string.password_type_pin_lock))) {
                startActivityForResult(new Intent(this.activity, SetPasswordActivity.class).putExtra("SecurityQuestion", "SecurityQuestion").putExtra("TempLockType", this.TempLockType), this.BACK_CODE);
            } else if (this.TempLockType.equalsIgnoreCase(getString(R.string.password_type_pattern_lock))) {
                startActivityForResult(new Intent(this.activity, SetPatternActivity.class).putExtra("SecurityQuestion", "SecurityQuestion").putExtra("TempLockType", this.TempLockType), this.BACK_CODE);
            }
        } else if (this.LockType.equalsIgnoreCase(getString(R.string.password_type_pin_lock))) {
            startActivityForResult(new Intent(this.activity, SetPasswordActivity.class).putExtra("SecurityQuestion", "SecurityQuestion").putExtra("TempLockType", this.TempLockType), this.BACK_CODE);
        } else if (this.LockType.equalsIgnoreCase(getString(R.string.password_type_pattern_lock))) {
            startActivityForResult(new Intent(this.activity, SetPatternActivity.class).putExtra("SecurityQuestion", "SecurityQuestion").putExtra("TempLockType", this.TempLockType), this.BACK_CODE);
        }
    }

    /**
     * Draws all four dots unfilled for the current theme and sets up the header. Themes 0, 1 and 8
     * and unknown names show mAppLogoTheme and hide mOtherTheme. theme2 shows mOtherTheme with the
     * clock, and theme3 shows it with the app name. This runs at start, when BackSpace empties the
     * PIN, and after a wrong PIN, so the theme2 clock only updates at those moments.
     */
    @SuppressLint("NewApi")
    private void FillUnFillOasswordBoxAllClear() {
        String theme = Constant.getThemeName();
        if (theme.equalsIgnoreCase("theme0")) {
            this.ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_zero);
            this.ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_zero);
            this.ivThree.setImageResource(R.drawable.ic_password_unfill_theme_zero);
            this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_zero);
            mAppLogoTheme.setVisibility(View.VISIBLE);
            mOtherTheme.setVisibility(View.GONE);
        } else if (theme.equalsIgnoreCase("theme1")) {
            this.ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_one);
            this.ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_one);
            this.ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
            this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
            mAppLogoTheme.setVisibility(View.VISIBLE);
            mOtherTheme.setVisibility(View.GONE);
        } else if (theme.equalsIgnoreCase("theme2")) {
            this.ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_two);
            this.ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
            this.ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
            this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
            mOtherTheme.setVisibility(View.VISIBLE);
            findViewById(R.id.txt_extra1).setVisibility(View.VISIBLE);
            // "hh:mm a" gives 12-hour time with an AM/PM marker, e.g. "02:05 PM", in English
            // regardless of device locale.
            String time = new SimpleDateFormat("hh:mm a", Locale.US).format(new Date(System.currentTimeMillis()));
            // The day line uses the full weekday name, the abbreviated month and a two-digit day,
            // again in English.
            String day = new SimpleDateFormat("EEEE, MMM dd", Locale.US).format(new Date(System.currentTimeMillis()));
            mTimeTxt.setText(time);
            mDayTxt.setText(day);


        } else if (theme.equalsIgnoreCase("theme3")) {

            this.ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_three);
            this.ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_three);
            this.ivThree.setImageResource(R.drawable.ic_password_unfill_theme_three);
            this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_three);
            mOtherTheme.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) mOtherTheme.getLayoutParams()).setMarginStart((int) getResources().getDimension(R.dimen._50sdp));
            findViewById(R.id.t2_round).setVisibility(View.VISIBLE);


            // This local copy holds the same package as the field read from the intent.
            String pkgName = this.pkgName;
            PackageManager mPM = getApplicationContext().getPackageManager();
            try {
                // Shows the locked app's label in the time slot. An unknown package shows the
                // fixed text "AppLock" instead.
                ApplicationInfo mAppInfo = mPM.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                String appName = (String) mPM.getApplicationLabel(mAppInfo);
                mTimeTxt.setText(appName);
            } catch (PackageManager.NameNotFoundException nme) {
                String appName = "AppLock";
                mTimeTxt.setText(appName);
                nme.printStackTrace();
            }
            // theme3 shows a fixed English prompt in the day slot in place of a date.
            String day = "Enter your passcode";
            mDayTxt.setText(day);

            mTimeTxt.setTextColor(ContextCompat.getColor(this, R.color.txt1));
            mDayTxt.setTextColor(ContextCompat.getColor(this, R.color.txt1));


        } else if (theme.equalsIgnoreCase("theme8")) {
            this.ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_eight);
            this.ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_eight);
            this.ivThree.setImageResource(R.drawable.ic_password_unfill_theme_eight);
            this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_eight);
            mAppLogoTheme.setVisibility(View.VISIBLE);
            mOtherTheme.setVisibility(View.GONE);
        } else {
            this.ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_two);
            this.ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
            this.ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
            this.ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
            mAppLogoTheme.setVisibility(View.VISIBLE);
            mOtherTheme.setVisibility(View.GONE);
        }
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED and no "DONE"
     * extra.
     */
    public void onBackPressed() {
        finish();
    }

    /**
     * Fingerprint listening started in onCreate ends with the screen, however it closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.fingerprintHandler != null) {
            this.fingerprintHandler.stopAuth();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only on RESULT_OK is the child's "DONE" extra copied into this activity's own result.
        if (resultCode == RESULT_OK && requestCode == this.BACK_CODE) {
            Log.e("DONEEE", this.LockType);
            Intent result = new Intent();
            result.putExtra("DONE", data.getStringExtra("DONE"));
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @SuppressLint({"NewApi"})
    private void FingerPerint() {

        // The setting is read once per screen, so changing it while this screen is open has no
        // effect until the screen reopens.
        isEnableFingerPrint = SharedPrefrencesData.getBoolenValueSetting(Constant.SETTING_ENABLE_FINGER_PRINT);
        Log.e("isEnableFingerPrint",""+isEnableFingerPrint);


        // Fingerprint checking needs API 23. Below that, the method does nothing and only the
        // keypad works.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            this.keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // If any requirement fails, the method returns quietly and only the PIN keypad works.
            if (this.fingerprintManager == null || !this.fingerprintManager.isHardwareDetected() || ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED || !this.keyguardManager.isKeyguardSecure() || !this.fingerprintManager.hasEnrolledFingerprints()) {

                return;
            }
            // generateKey must run before cipherInit, which loads the key by KEY_NAME from the
            // same keystore.
            generateKey();
            // Listening starts only if the cipher could be initialised with the key. Otherwise the
            // keypad remains the only way forward.
            if (cipherInit()) {
                FingerprintManager.CryptoObject object = new FingerprintManager.CryptoObject(this.cipher);
                FingerprintHandlerChange handler = new FingerprintHandlerChange(this);
                handler.RegisterInterface(this);
                handler.startAuth(this.fingerprintManager, object);
                // Stored only after authentication has started, so onDestroy stops a handler only
                // when one is actually listening.
                this.fingerprintHandler = handler;
            }
        }
    }

    /**
     * Creates an AES key in AndroidKeyStore under KEY_NAME, for CBC mode with PKCS7 padding. It is
     * usable for encryption and decryption only after user authentication. Failures are printed
     * and otherwise ignored, so cipherInit is what finally decides whether fingerprint checking
     * starts.
     */
    @TargetApi(23)
    private void generateKey() {
        try {
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // A KeyStore must be loaded before it can be used. AndroidKeyStore takes null because
            // it has no stream or password to load from.
            this.keyStore.load(null);
            // Requiring user authentication ties the key's use to the fingerprint CryptoObject.
            keyGenerator.init(new KeyGenParameterSpec.Builder(this.KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(new String[]{"CBC"}).setUserAuthenticationRequired(true).setEncryptionPaddings(new String[]{"PKCS7Padding"}).build());
            keyGenerator.generateKey();
        } catch (KeyStoreException | IOException | CertificateException | NoSuchAlgorithmException | InvalidAlgorithmParameterException | NoSuchProviderException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an AES/CBC/PKCS7Padding cipher and initialises it for encryption with the stored key.
     * It returns false when the keystore or key cannot be used, which makes FingerPerint skip
     * fingerprint checking. A missing algorithm or padding is rethrown as a RuntimeException
     * instead of returning false.
     */
    public boolean cipherInit() {
        try {
            this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            try {
                // The keystore is loaded again before the key is read, matching the load done in
                // generateKey.
                this.keyStore.load(null);
                // The key has no password, hence the null.
                this.cipher.init(Cipher.ENCRYPT_MODE, this.keyStore.getKey(this.KEY_NAME, null));
                return true;
            } catch (IOException | NoSuchAlgorithmException | CertificateException | UnrecoverableKeyException | KeyStoreException | InvalidKeyException e) {
                e.printStackTrace();
                return false;
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }
    }

    /**
     * Callback from FingerprintHandlerChange. message is only logged. Results are ignored unless
     * fingerprint is enabled in settings.
     */
    public void CheckSucOrFail(boolean success, String message) {
        Log.e("OKKKKK", message);
        if (isEnableFingerPrint) {

            // An accepted fingerprint goes to the same next screen as a correct PIN. The activity
            // check skips this once the field is null.
            if (success) {
                if (this.activity != null) {
                    OpenNewLockScreen();
                }
            } else {
                // A rejected fingerprint triggers the same Constant.StartCameraService call as a
                // wrong PIN. It does not clear any digits already typed.
                Constant.StartCameraService(this.activity);
            }
        }
    }

    private void initLayoutBackground() {
    }
}
