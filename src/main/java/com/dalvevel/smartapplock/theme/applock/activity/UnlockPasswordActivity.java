/*
 * PIN lock screen that builds a themed keypad, reads the locked package through InitLockExtras,
 * and starts fingerprint listening last. Each key tap goes through AddNumber, which keeps
 * tvFillPin, NumberOfFill and the four dots in step. A fourth digit makes ClickNumber compare the
 * entry with the stored PIN. The forgot path swaps the keypad adapter twice, first to enter a new
 * PIN and then to confirm it, and each adapter reports to its own callback. All three modes share
 * the same digit state, which ClearPassword resets between steps.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.AppLockApplication;
import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.adapter.SetPasswordAdapter;
import com.dalvevel.smartapplock.theme.applock.adapter.SetPasswordForgotAdapter;
import com.dalvevel.smartapplock.theme.applock.adapter.SetPasswordForgotConfirmAdapter;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.common.myUttils;
import com.dalvevel.smartapplock.theme.applock.model.SetPasswordModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The PIN lock screen over a locked app (started by LockService) or over this app itself
 * (started by AppLockApplication with lock_from "lock_from_finish"). The stored PIN, a
 * fingerprint, or a new PIN set through forgot password lets the user in; a wrong PIN takes an
 * intruder selfie.
 */
public class UnlockPasswordActivity extends UnlockBaseActivity implements SetPasswordAdapter.SetPassword, SetPasswordForgotAdapter.SetPasswordForgot, SetPasswordForgotConfirmAdapter.SetPasswordForgotConfirm {
    /**
     * Count of digits entered so far, 0 to 4. It always equals the number of digits in tvFillPin.
     */
    private int NumberOfFill = 0;
    /**
     * The new PIN of the forgot-password path, kept until its confirmation is typed.
     */
    private String ForgotPassword = "";

    /**
     * The four PIN dots, in entry order; FillPasswordBox fills them from the left.
     */
    private ImageView ivFirst, ivSecond, ivThree, ivFourth;
    private ImageView ivAppLogo, ivPinBg;
    private TextView tvFillPin, tvForgotPassword, tvAppName;
    TextView mTimeTxt, mDayTxt;
    LinearLayout mOtherTheme, mAppLogoTheme;
    private RecyclerView rvSetPassword;
    /**
     * One key list feeds all three keypad adapters, so a tap position always indexes this same
     * list.
     */
    private ArrayList<SetPasswordModel> setPasswordModels;
    private SetPasswordAdapter setPasswordAdapter;
    /**
     * Stays null when the system gives no vibrator service; AddNumber checks for that before
     * vibrating.
     */
    private Vibrator vibrator = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.FullScreenActivity(this);
        setContentView(R.layout.activity_unlock_password);
        activity = this;
        Log.e("UnlockPassword==>", "Yes");
        InitComponant();
    }

    private void InitComponant() {
        setPasswordModels = new ArrayList<>();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        rvSetPassword = findViewById(R.id.rvSetPassword);
        tvFillPin = findViewById(R.id.tvFillPin);
        mOtherTheme = findViewById(R.id.otherTheme);
        mAppLogoTheme = findViewById(R.id.appLogo);
        mTimeTxt = findViewById(R.id.tvtime_theme2);
        mDayTxt = findViewById(R.id.tvtimeday_theme2);
        ivFirst = findViewById(R.id.ivFirst);
        ivSecond = findViewById(R.id.ivSecond);
        ivThree = findViewById(R.id.ivThree);
        ivFourth = findViewById(R.id.ivFourth);
        ivAppLogo = findViewById(R.id.ivAppLogo);
        ivPinBg = findViewById(R.id.ivPinBg);
        tvAppName = findViewById(R.id.txt_extra1);

        tvForgotPassword = findViewById(R.id.tvForgotPassword);
        // Shown in normal unlock mode; StartForgotPassword hides it once the forgot path begins.
        tvForgotPassword.setVisibility(View.VISIBLE);
        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenForgotPassword();
            }
        });
        // Sets pkgName, which the icon lookup and the theme3 header below both read, so this call
        // must stay above them.
        InitLockExtras();

        // The stored theme picks the keypad background, and only theme0 and theme3 also show the
        // app logo. An unknown name such as "theme5" gets the theme0 background but no logo,
        // because the else branch leaves ivAppLogo as the layout sets it.
        String theme = Constant.getThemeName();
        if (theme.equalsIgnoreCase("theme0")) {
            ivPinBg.setImageResource(R.drawable.theme0);
            ivAppLogo.setVisibility(View.VISIBLE);
        } else if (theme.equalsIgnoreCase("theme1")) {
            ivPinBg.setImageResource(R.drawable.theme1);
        } else if (theme.equalsIgnoreCase("theme2")) {
            ivPinBg.setImageResource(R.drawable.theme2);
        } else if (theme.equalsIgnoreCase("theme3")) {
            ivAppLogo.setVisibility(View.VISIBLE);
            ivPinBg.setImageResource(R.drawable.theme3);
        } else if (theme.equalsIgnoreCase("theme8")) {
            ivPinBg.setImageResource(R.drawable.theme8);
        } else {
            ivPinBg.setImageResource(R.drawable.theme0);
        }
        try {
            // The locked app's icon; the layout's default stays when the package is not found.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            ivAppLogo.setImageDrawable(getPackageManager().getApplicationIcon(appInfo));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The keypad is laid out three keys per row.
        Constant.RecyclerViewGridLayout(activity, rvSetPassword, 3);
        InitThemeHeader(theme);
        // The dots start empty to match NumberOfFill at 0.
        FillPasswordBox(0);
        setPasswordModels.addAll(Constant.GetSetPasswordArrayList(activity));
        // The adapter is attached only when there are keys; ClickNumber repeats this size check
        // before indexing the list.
        if (setPasswordModels.size() > 0) {
            setPasswordAdapter = new SetPasswordAdapter(activity, setPasswordModels, theme);
            setPasswordAdapter.RegisterInterface(this);
            rvSetPassword.setAdapter(setPasswordAdapter);
        }
        // Block touches on the keypad while it is being dragged
        rvSetPassword.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Returning true while dragging intercepts the gesture, so no key sees those touch
                // events.
                return recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;
            }
        });

        // Started last, so a fingerprint result already knows the package to let in.
        FingerPerint();
    }

    /**
     * The theme-specific header: the clock for theme2, the locked app's name for theme3, the app
     * logo for the others.
     */
    private void InitThemeHeader(String theme) {
        // theme2 shows the time and date once, at creation; they are not refreshed while the
        // screen stays open. "hh:mm a" gives a 12-hour clock with an AM/PM marker, and Locale.US
        // keeps day and month names in English on every device.
        if (theme.equalsIgnoreCase("theme2")) {
            mOtherTheme.setVisibility(View.VISIBLE);
            tvAppName.setVisibility(View.VISIBLE);
            mTimeTxt.setText(new SimpleDateFormat("hh:mm a", Locale.US).format(new Date(System.currentTimeMillis())));
            mDayTxt.setText(new SimpleDateFormat("EEEE, MMM dd", Locale.US).format(new Date(System.currentTimeMillis())));
        } else if (theme.equalsIgnoreCase("theme3")) {
            mOtherTheme.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) mOtherTheme.getLayoutParams()).setMarginStart((int) getResources().getDimension(R.dimen._50sdp));
            findViewById(R.id.t2_round).setVisibility(View.VISIBLE);
            PackageManager mPM = getApplicationContext().getPackageManager();
            try {
                mTimeTxt.setText(mPM.getApplicationLabel(mPM.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)));
            } catch (PackageManager.NameNotFoundException nme) {
                // An unknown package still gets a header, the fixed label "AppLock".
                mTimeTxt.setText("AppLock");
                nme.printStackTrace();
            }
            mDayTxt.setText("Enter your passcode");
            mTimeTxt.setTextColor(ContextCompat.getColor(this, R.color.txt1));
            mDayTxt.setTextColor(ContextCompat.getColor(this, R.color.txt1));
        } else {
            // Every theme other than theme2 and theme3 shows the logo block and removes the clock
            // block from the layout.
            mAppLogoTheme.setVisibility(View.VISIBLE);
            mOtherTheme.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the first count dots filled and the rest unfilled, in the theme's dot images. Themes
     * without their own images use the theme_two ones.
     */
    private void FillPasswordBox(int count) {
        // The theme is read again on every call rather than passed in, so each redraw uses the
        // stored value.
        String theme = Constant.getThemeName();
        int fill = R.drawable.ic_password_fill_theme_two;
        int unfill = R.drawable.ic_password_unfill_theme_two;
        if (theme.equalsIgnoreCase("theme0")) {
            fill = R.drawable.ic_password_fill_theme_zero;
            unfill = R.drawable.ic_password_unfill_theme_zero;
        } else if (theme.equalsIgnoreCase("theme1")) {
            fill = R.drawable.ic_password_fill_theme_one;
            unfill = R.drawable.ic_password_unfill_theme_one;
        } else if (theme.equalsIgnoreCase("theme3")) {
            fill = R.drawable.ic_password_fill_theme_three;
            unfill = R.drawable.ic_password_unfill_theme_three;
        } else if (theme.equalsIgnoreCase("theme8")) {
            fill = R.drawable.ic_password_fill_theme_eight;
            unfill = R.drawable.ic_password_unfill_theme_eight;
        }
        // For example, a count of 2 fills ivFirst and ivSecond and leaves ivThree and ivFourth
        // unfilled.
        ImageView[] dots = {ivFirst, ivSecond, ivThree, ivFourth};
        for (int i = 0; i < dots.length; i++) {
            dots[i].setImageResource(i < count ? fill : unfill);
        }
    }

    /**
     * Resets the text, the count and the dots together, which keeps the count equal to the digits
     * shown.
     */
    private void ClearPassword() {
        tvFillPin.setText("");
        NumberOfFill = 0;
        FillPasswordBox(0);
    }

    /**
     * Adds the tapped key to the entered digits and the dots. Returns true when a digit, not
     * BackSpace, brings the count to 4; with four digits in, only BackSpace is taken.
     */
    private boolean AddNumber(int position) {
        // The 200 ms buzz fires on every tap, including BackSpace and digits ignored because four
        // are already in.
        if (SharedPrefrencesData.getBoolenValue(Constant.SETTING_VIBRATE) && vibrator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(200);
            }
        }
        String numberOrBack = setPasswordModels.get(position).getNumberOrBack();
        // For example, with "1 2 3 4" entered, tapping 7 does nothing and returns false, so the
        // PIN is not checked a second time.
        if (NumberOfFill == 4 && !numberOrBack.equalsIgnoreCase("BackSpace")) {
            return false;
        }
        String pin = tvFillPin.getText().toString().trim();
        if (numberOrBack.equals("BackSpace")) {
            if (!TextUtils.isEmpty(pin)) {
                // "1 2 3" becomes "1 2 ", trimmed on the next read.
                tvFillPin.setText(pin.substring(0, pin.length() - 1));
                NumberOfFill--;
            } else {
                // BackSpace on an empty entry keeps the count at zero, so it never goes negative.
                NumberOfFill = 0;
            }
            FillPasswordBox(NumberOfFill);
            return false;
        }
        // For example, "1 2 3" plus a tap on 4 gives "1 2 3 4" and a count of 4, and the method
        // returns true.
        NumberOfFill++;
        // Digits are joined with single spaces, the "1 2 3 4" form the PIN is stored in.
        tvFillPin.setText(TextUtils.isEmpty(pin) ? numberOrBack : pin + " " + numberOrBack);
        Log.e("NumberOfFill", "" + NumberOfFill);
        FillPasswordBox(NumberOfFill);
        return NumberOfFill == 4;
    }

    @Override
    public void ClickNumber(int position) {
        // The size check guards the list lookup inside AddNumber; the PIN is compared only once a
        // fourth digit is in.
        if (setPasswordModels.size() > 0 && AddNumber(position)) {
            // The stored PIN has the same spaced form as the entry, so "1 2 3 4" is compared with
            // the trimmed text "1 2 3 4".
            String password = SharedPrefrencesData.getPassword(Constant.SETPASSWORD);
            if (password.equalsIgnoreCase(tvFillPin.getText().toString().trim())) {
                // On success the screen closes at once, and the filled dots are not cleared.
                UnlockSuccess();
            } else {
                // The delay keeps all four dots on screen before the wrong entry is cleared.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Clearing resets NumberOfFill, so the next four taps form a fresh
                        // attempt; the camera service then takes the intruder selfie.
                        ClearPassword();
                        Constant.ShowCustomToast(activity, getString(R.string.passcode_not_match));
                        Constant.StartCameraService(activity);
                    }
                }, 200);
            }
        }
    }

    /**
     * Asks the stored security question. The right answer (trimmed, ignoring case) switches the
     * keypad to setting a new PIN.
     */
    private void OpenForgotPassword() {
        // The dialog layout is inflated with no parent and handed to the AlertDialog as its whole
        // view.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_forgot_password, null);
        final EditText edtAnswer = view.findViewById(R.id.edtAnswer);
        ((TextView) view.findViewById(R.id.tvSequrityQuestion)).setText(SharedPrefrencesData.getStringName(Constant.SEQURITY_QUESTION));
        final AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        view.findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = edtAnswer.getText().toString().trim();
                // An empty answer and a wrong answer both leave the dialog open with a toast, so
                // the user can try again.
                if (TextUtils.isEmpty(answer)) {
                    Constant.ShowCustomToast(activity, getString(R.string.please_enter_sequrity));
                } else if (!answer.equalsIgnoreCase(SharedPrefrencesData.getStringName(Constant.SEQURITY_ANSWER).trim())) {
                    Constant.ShowCustomToast(activity, getString(R.string.wrong_sequrity_answer));
                } else {
                    // The keyboard is hidden before the dialog is dismissed, so it does not stay
                    // over the keypad.
                    myUttils.hideKeyBoard(edtAnswer, activity);
                    dialog.dismiss();
                    StartForgotPassword();
                }
            }
        });
        dialog.show();
    }

    private void StartForgotPassword() {
        // Any new PIN left from an earlier attempt is dropped, and the dots start empty.
        ForgotPassword = "";
        ClearPassword();
        tvForgotPassword.setVisibility(View.GONE);
        tvAppName.setVisibility(View.VISIBLE);
        tvAppName.setText(getString(R.string.create_pin_code));
        // Swapping the adapter routes taps to ClickNumberForgot; it keeps the same key list and
        // theme, so the keypad looks the same.
        SetPasswordForgotAdapter forgotAdapter = new SetPasswordForgotAdapter(activity, setPasswordModels, Constant.getThemeName());
        forgotAdapter.RegisterInterface(this);
        rvSetPassword.setAdapter(forgotAdapter);
    }

    @Override
    public void ClickNumberForgot(int position) {
        if (AddNumber(position)) {
            // The first four digits become the pending new PIN. The digits are cleared, and the
            // confirm adapter routes later taps to ClickNumberForgotConfirm.
            ForgotPassword = tvFillPin.getText().toString().trim();
            ClearPassword();
            tvAppName.setText(getString(R.string.confirm_pin_code));
            SetPasswordForgotConfirmAdapter confirmAdapter = new SetPasswordForgotConfirmAdapter(activity, setPasswordModels, Constant.getThemeName());
            confirmAdapter.RegisterInterface(this);
            rvSetPassword.setAdapter(confirmAdapter);
        }
    }

    @Override
    public void ClickNumberForgotConfirm(int pos) {
        if (AddNumber(pos)) {
            // For example, "5 5 1 2" typed twice is stored under SETPASSWORD and lets the user in;
            // from then on it is the PIN ClickNumber checks.
            if (ForgotPassword.equalsIgnoreCase(tvFillPin.getText().toString().trim())) {
                SharedPrefrencesData.SetPassword(Constant.SETPASSWORD, ForgotPassword);
                UnlockSuccess();
            } else {
                // The confirmation starts again; the new PIN typed first is kept.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Only the confirmation digits are cleared; the keypad stays on the
                        // confirm adapter, so the next four taps are checked against the same
                        // pending PIN.
                        ClearPassword();
                        Constant.ShowCustomToast(activity, getString(R.string.passcode_not_match));
                    }
                }, 200);
            }
        }
    }
}
