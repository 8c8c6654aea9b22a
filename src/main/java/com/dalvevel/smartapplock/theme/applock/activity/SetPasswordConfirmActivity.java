/*
 * Runs the confirm step of setting a four-digit PIN: it builds a themed keypad and collects taps
 * into a spaced PIN string. When the fourth digit is entered, it compares that string with the PIN
 * saved in the earlier step. The theme comes from the temporary theme preference when a
 * TempLockType extra is present, and from the current theme otherwise. On a match it saves the
 * PIN, the theme and any lock type. It then opens SecurityQuestionActivity on first-time setup, or
 * returns a DONE result in the change flow. On a mismatch it clears the entry after a short delay.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.adapter.SetPasswordAdapter;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.model.SetPasswordModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Shares entry state across calls: tvFillPin's text and NumberOfFill must stay in step, and
 * SecurityQuestion, TempLockType and isSetDone are fixed by the extras and the outcome.
 */
public class SetPasswordConfirmActivity extends BaseActivity implements SetPasswordAdapter.SetPassword {
    private RecyclerView rvSetPassword;
    private ArrayList<SetPasswordModel> setPasswordModels;
    private SetPasswordAdapter setPasswordAdapter;
    /**
     * Count of digits entered, kept between 0 and 4. It picks how many of the four dot images show
     * as filled, and a value of 4 blocks further digits.
     */
    private int NumberOfFill = 0;
    private ImageView ivFirst, ivSecond, ivThree, ivFourth;
    private Activity activity;
    /**
     * tvFillPin holds the entered digits separated by single spaces. Its trimmed text is both what
     * gets edited and what gets compared at completion.
     */
    private TextView tvAppName, tvFillPin;
    private ImageView ivPinBg;
    private ImageView ivAppLogo;
    LinearLayout li_back;
    private int BACK_CODE = 1000;
    private Vibrator vibrator = null;
    /**
     * Empty means first-time setup. A non-empty value means the change flow, which chooses both
     * the stored key to compare against and where the activity goes after a match.
     */
    private String SecurityQuestion = "";
    /**
     * Filled only at completion, with the PIN read back from preferences for comparison.
     */
    private String SetPasswordFirst = "";
    TextView mTimeTxt, mDayTxt;
    LinearLayout mOtherTheme, mAppLogoTheme;
    /**
     * When non-empty, the theme is read from the temporary theme preference, and on success that
     * theme and this lock type are committed.
     */
    private String TempLockType = "";
    /**
     * Set only in the change flow after a match; onBackPressed reads it to report DONE instead of
     * CANCEL.
     */
    private boolean isSetDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.FullScreenActivity(this);
        setContentView(R.layout.activity_set_password_confirm);
        // Kept as the context for the grid setup, the adapter, the keypad list and the mismatch
        // toast.
        activity = this;
        InitComponant();
    }

    /**
     * Binds the views, reads the extras, resolves the theme, and builds the keypad. The dots must
     * be reset before the adapter is attached, so the header and dots match the theme before the
     * first tap.
     */
    private void InitComponant() {
        setPasswordModels = new ArrayList<>();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        rvSetPassword = findViewById(R.id.rvSetPassword);
        li_back = findViewById(R.id.li_back);
        tvFillPin = findViewById(R.id.tvFillPin);
        mOtherTheme = findViewById(R.id.otherTheme);
        mAppLogoTheme = findViewById(R.id.appLogo);
        mTimeTxt = findViewById(R.id.tvtime_theme2);
        mDayTxt = findViewById(R.id.tvtimeday_theme2);

        tvFillPin = findViewById(R.id.tvFillPin);
        ivFirst = findViewById(R.id.ivFirst);
        ivSecond = findViewById(R.id.ivSecond);
        ivThree = findViewById(R.id.ivThree);
        ivFourth = findViewById(R.id.ivFourth);
        ivAppLogo = findViewById(R.id.ivAppLogo);
        ivPinBg = findViewById(R.id.ivPinBg);
        tvAppName = findViewById(R.id.txt_extra1);
        tvAppName.setVisibility(View.VISIBLE);
        // The title view is forced visible with the confirm prompt, whatever the theme later does
        // to the header.
        tvAppName.setText(getString(R.string.confirm_pin_code));
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("SecurityQuestion")) {
                // getStringExtra is used only when the key exists, so an absent extra leaves the
                // empty default and selects the first-time setup path.
                SecurityQuestion = intent.getStringExtra("SecurityQuestion");
                Log.e("SecurityQuestion",SecurityQuestion);
            } else {
                Log.e("SecurityQuestion","Null");
            }
            // getStringExtra returns null when the key is absent. TextUtils.isEmpty treats null
            // and "" alike, so both fall back to the current theme.
            TempLockType = intent.getStringExtra("TempLockType");
        }

        // The same rule for choosing the theme name is repeated in ClickNumber and
        // FillUnFillOasswordBoxAllClear, so all three must change together.
        String ThemeName = "";
        if (!TextUtils.isEmpty(TempLockType)) {
            ThemeName = SharedPrefrencesData.getTempThemeName(Constant.TEMP_THEME_NAME);
        } else {
            ThemeName = Constant.getThemeName();
        }

        // Back navigation through this control is hidden; leaving goes through onBackPressed.
        li_back.setVisibility(View.GONE);
        // Names are matched without regard to case. A name outside these five leaves the
        // background image as the layout set it. Only theme0 and theme3 make the app logo visible
        // here.
        if (ThemeName.equalsIgnoreCase("theme0")) {
            ivPinBg.setImageResource(R.drawable.theme0);
            ivAppLogo.setVisibility(View.VISIBLE);
        } else if (ThemeName.equalsIgnoreCase("theme1")) {
            ivPinBg.setImageResource(R.drawable.theme1);
        } else if (ThemeName.equalsIgnoreCase("theme2")) {
            ivPinBg.setImageResource(R.drawable.theme2);
        } else if (ThemeName.equalsIgnoreCase("theme3")) {
            ivAppLogo.setVisibility(View.VISIBLE);
            ivPinBg.setImageResource(R.drawable.theme3);
        } else if (ThemeName.equalsIgnoreCase("theme8")) {
            ivPinBg.setImageResource(R.drawable.theme8);
        }


        try {
            // Shows this app's own launcher icon in the logo slot; if the lookup fails, the
            // failure is only printed and the slot keeps its layout image.
            Drawable appIcon = getPackageManager().getApplicationIcon(getPackageName());
            ivAppLogo.setImageDrawable(appIcon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // 3 is passed as the grid argument for the keypad list.
        Constant.RecyclerViewGridLayout(activity, rvSetPassword, 3);
        FillUnFillOasswordBoxAllClear();

        // The keypad models depend on the theme name. The adapter is created and given this
        // activity as its callback only when the list is non-empty; otherwise no keypad is shown.
        setPasswordModels.addAll(Constant.GetSetPasswordArrayList(activity, ThemeName));
        if (setPasswordModels.size() > 0) {
            setPasswordAdapter = new SetPasswordAdapter(activity, setPasswordModels, ThemeName);
            setPasswordAdapter.RegisterInterface(this);
            rvSetPassword.setAdapter(setPasswordAdapter);
        }

        // swallow touches while the keypad is being dragged
        rvSetPassword.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returning true while the list is being dragged claims the touch for the
                // RecyclerView, so a drag across the keypad is not delivered to a key as a tap.
                return rv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;
            }
        });
    }

    /**
     * Keypad callback registered through RegisterInterface. It receives an index into
     * setPasswordModels, applies a digit or backspace to tvFillPin and NumberOfFill, redraws the
     * dots, and checks the PIN once the fourth digit lands.
     */
    @Override
    public void ClickNumber(int position) {


        // Guards the get(position) calls below against an empty model list.
        if (setPasswordModels.size() > 0) {

            // The theme is resolved again on every tap rather than cached, so a change to the
            // stored theme name is picked up on the next tap.
            String ThemeName = "";
            if (!TextUtils.isEmpty(TempLockType)) {
                ThemeName = SharedPrefrencesData.getTempThemeName(Constant.TEMP_THEME_NAME);
            } else {
                ThemeName = Constant.getThemeName();
            }

            // vibrate when click
            if (SharedPrefrencesData.getBoolenValue(Constant.SETTING_VIBRATE)) {
                if (vibrator != null) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrator.vibrate(200);
                    }

                }
            }

            // Each model carries either a digit label or the literal "BackSpace", which marks the
            // delete key.
            String Number = setPasswordModels.get(position).getNumberOrBack();
            // With four digits already entered, further digits are ignored and only logged, but
            // backspace still passes through to the else branch.
            if (NumberOfFill == 4 && !Number.equalsIgnoreCase("BackSpace")) {
                Log.e("Done==>", "" + NumberOfFill);
            } else {
                String pin = "";
                // Backspace drops the last character of the trimmed text. For example, "1 2"
                // becomes "1 " and is shown that way; the next read trims it to "1", and the count
                // goes from 2 to 1.
                if (setPasswordModels.get(position).getNumberOrBack().equals("BackSpace")) {
                    pin = tvFillPin.getText().toString().trim();
                    if (!TextUtils.isEmpty(pin)) {
                        pin = pin.substring(0, pin.length() - 1);
                        tvFillPin.setText(pin);
                        NumberOfFill--;
                    } else {
                        // Backspace on an empty entry pins the count at 0 instead of letting it go
                        // negative.
                        NumberOfFill = 0;
                    }
                } else {
                    pin = tvFillPin.getText().toString().trim();
                    // The first digit is written without a separator and later ones are appended
                    // after a space. Tapping 1, 2, 3, 4 gives "1", "1 2", "1 2 3" and "1 2 3 4",
                    // with the count going from 1 to 4.
                    if (TextUtils.isEmpty(pin)) {
                        NumberOfFill++;
                        tvFillPin.setText(Number);
                    } else {
                        NumberOfFill++;
                        pin = pin + " " + Number;
                        tvFillPin.setText(pin);
                    }
                }

                Log.e("NumberOfFill", "" + NumberOfFill);

                // Redraws the four dots from the count, filling the first N and leaving the rest
                // unfilled. Themes other than the five named ones use the theme-two drawables. A
                // count of 0 also resets the theme header through the clear method.
                if (NumberOfFill == 0) {
                    FillUnFillOasswordBoxAllClear();
                } else if (NumberOfFill == 1) {
                    if (ThemeName.equalsIgnoreCase("theme0")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_zero);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_zero);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_zero);
                    } else if (ThemeName.equalsIgnoreCase("theme1")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    } else if (ThemeName.equalsIgnoreCase("theme2")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (ThemeName.equalsIgnoreCase("theme3")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_three);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_three);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_three);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_three);
                    } else if (ThemeName.equalsIgnoreCase("theme8")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_eight);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_eight);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_eight);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_eight);
                    } else {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    }

                } else if (NumberOfFill == 2) {
                    if (ThemeName.equalsIgnoreCase("theme0")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_zero);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_zero);
                    } else if (ThemeName.equalsIgnoreCase("theme1")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    } else if (ThemeName.equalsIgnoreCase("theme2")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (ThemeName.equalsIgnoreCase("theme3")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_three);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_three);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_three);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_three);
                    } else if (ThemeName.equalsIgnoreCase("theme8")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_eight);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_eight);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_eight);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_eight);
                    } else {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    }

                } else if (NumberOfFill == 3) {
                    if (ThemeName.equalsIgnoreCase("theme0")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_zero);

                    } else if (ThemeName.equalsIgnoreCase("theme1")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    } else if (ThemeName.equalsIgnoreCase("theme2")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (ThemeName.equalsIgnoreCase("theme3")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_three);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_three);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_three);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_three);
                    } else if (ThemeName.equalsIgnoreCase("theme8")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_eight);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_eight);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_eight);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_eight);
                    } else {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    }

                } else if (NumberOfFill == 4) {
                    if (ThemeName.equalsIgnoreCase("theme0")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_zero);
                    } else if (ThemeName.equalsIgnoreCase("theme1")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_one);
                    } else if (ThemeName.equalsIgnoreCase("theme2")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_two);
                    } else if (ThemeName.equalsIgnoreCase("theme3")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_three);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_three);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_three);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_three);
                    } else if (ThemeName.equalsIgnoreCase("theme8")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_eight);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_eight);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_eight);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_eight);
                    } else {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_two);
                    }
                }


                // This is reached only on the tap that adds the fourth digit, because later digits
                // are stopped at the first check and backspace is excluded here.
                if (NumberOfFill == 4 && !Number.equalsIgnoreCase("BackSpace")) {
                    // First-time setup compares against the SETPASSWORD value, and the change flow
                    // against SETPASSWORD_CHANGE.
                    if (SecurityQuestion.equalsIgnoreCase("")) {
                        SetPasswordFirst = SharedPrefrencesData.getPassword(Constant.SETPASSWORD);
                    } else {
                        SetPasswordFirst = SharedPrefrencesData.getPassword(Constant.SETPASSWORD_CHANGE);
                    }

                    // Logs only the length of the stored PIN, not its value.
                    Log.e("SetPasswordFirst", "" + SetPasswordFirst.length());

                    String pass_confirm = tvFillPin.getText().toString().trim();
                    // The spaced display string is compared with the stored value, ignoring case.
                    // A match therefore requires the stored PIN to be in the same "1 2 3 4" form.
                    if (SetPasswordFirst.equalsIgnoreCase(pass_confirm)) {
                        // The confirmed PIN is always written under SETPASSWORD, so in the change
                        // flow it replaces the active PIN.
                        SharedPrefrencesData.SetPassword(Constant.SETPASSWORD, SetPasswordFirst);

                        if (!TextUtils.isEmpty(TempLockType)) {
                            // Commits the previewed theme, clears the temporary theme name, and
                            // saves the pending lock type, in that order, so the temporary value
                            // is read before it is cleared.
                            SharedPrefrencesData.SetThemName(Constant.THEME_NAME, SharedPrefrencesData.getTempThemeName(Constant.TEMP_THEME_NAME));
                            SharedPrefrencesData.SetTempThemName(Constant.TEMP_THEME_NAME, "");
                            SharedPrefrencesData.SetPasswordType(Constant.LOCK_TYPE, TempLockType);
                        } else {
                            // Without a pending lock type, the current theme name is written back
                            // as the saved theme.
                            SharedPrefrencesData.SetThemName(Constant.THEME_NAME, Constant.getThemeName());
                        }

                        //Go Security Question
                        if (SecurityQuestion.equalsIgnoreCase("")) {
                            // First-time setup continues to the security question screen and tells
                            // it which activity sent it. finishAffinity then finishes this
                            // activity and those below it in the task with the same affinity.
                            Intent intent = new Intent(activity, SecurityQuestionActivity.class);
                            intent.putExtra(Constant.SEQURITY_CHECK_FROM,"SetPasswordConfirmActivity");
                            startActivity(intent);
                            ActivityCompat.finishAffinity(this);
                        } else {
                            // isSetDone must be set before onBackPressed so that the result
                            // carries DONE instead of CANCEL.
                            isSetDone = true;
                            onBackPressed();
                        }

                    } else {
                        // On a mismatch, the reset is posted 200 ms later so that the fourth
                        // filled dot is shown first. The text, the count and the dots are then
                        // cleared, and a toast reports the mismatch. Until the reset runs, the
                        // count stays at 4, so digit taps are ignored.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvFillPin.setText("");
                                NumberOfFill = 0;
                                FillUnFillOasswordBoxAllClear();
                                Constant.ShowCustomToast(activity, getString(R.string.passcode_not_match));
                            }
                        }, 200);
                    }
                }
            }
        }
    }

    /**
     * Sets all four dots to the theme's unfilled image and configures the header area for the
     * theme. It is called at start-up, when backspace brings the count to 0, and after a mismatch,
     * so the header setup is repeated each time.
     */
    private void FillUnFillOasswordBoxAllClear() {

        String ThemeName = "";
        if (!TextUtils.isEmpty(TempLockType)) {
            ThemeName = SharedPrefrencesData.getTempThemeName(Constant.TEMP_THEME_NAME);
        } else {
            ThemeName = Constant.getThemeName();
        }
        if (ThemeName.equalsIgnoreCase("theme0")) {
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_zero);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_zero);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_zero);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_zero);
            // For this theme, and for theme1, theme8 and unknown names, the logo header is shown
            // and the other header is hidden.
            mAppLogoTheme.setVisibility(View.VISIBLE);
            mOtherTheme.setVisibility(View.GONE);
        } else if (ThemeName.equalsIgnoreCase("theme1")) {
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_one);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_one);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
            mAppLogoTheme.setVisibility(View.VISIBLE);
            mOtherTheme.setVisibility(View.GONE);
        } else if (ThemeName.equalsIgnoreCase("theme2")) {
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
            // Theme2 shows the other header with a clock snapshot formatted in Locale.US, for
            // example "09:05 PM" and "Monday, Jan 05". The text is set only when this method runs,
            // and the logo header is left as it was.
            mOtherTheme.setVisibility(View.VISIBLE);
            TextView mToolbarTitle = findViewById(R.id.txt_extra1);
            mToolbarTitle.setVisibility(View.VISIBLE);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
            String sTimeString = sdf.format(System.currentTimeMillis());
            SimpleDateFormat sdfDate = new SimpleDateFormat("EEEE, MMM dd", Locale.US);
            String sDate = sdfDate.format(System.currentTimeMillis());
            mTimeTxt.setText(sTimeString);
            mDayTxt.setText(sDate);
        } else if (ThemeName.equalsIgnoreCase("theme3")) {
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_three);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_three);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_three);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_three);
            mOtherTheme.setVisibility(View.VISIBLE);
            // Theme3 shifts the other header by the _50sdp dimension, read through its
            // LinearLayout params.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mOtherTheme.getLayoutParams();
            layoutParams.setMarginStart((int) getResources().getDimension(R.dimen._50sdp));
            ImageView imageViewUser = findViewById(R.id.t2_round);
            imageViewUser.setVisibility(View.VISIBLE);
            // Theme3 replaces the clock text with fixed labels and colours them, along with the
            // title, in txt1.
            mTimeTxt.setText("AppLock");
            mDayTxt.setText("Enter your passcode");
            mTimeTxt.setTextColor(ContextCompat.getColor(this, R.color.txt1));
            mDayTxt.setTextColor(ContextCompat.getColor(this, R.color.txt1));
            tvAppName.setTextColor(ContextCompat.getColor(this, R.color.txt1));
        } else if (ThemeName.equalsIgnoreCase("theme8")) {
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_eight);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_eight);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_eight);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_eight);
            mAppLogoTheme.setVisibility(View.VISIBLE);
            mOtherTheme.setVisibility(View.GONE);
        } else {
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
            mAppLogoTheme.setVisibility(View.VISIBLE);
            mOtherTheme.setVisibility(View.GONE);
        }
    }

    /**
     * Both outcomes finish with RESULT_OK, so the caller must read the "DONE" extra, which is
     * "DONE" or "CANCEL", to tell success apart. A system back press before a change-flow match
     * reports CANCEL.
     */
    @Override
    public void onBackPressed() {
        if (isSetDone) {
            Intent done = new Intent();
            done.putExtra("DONE", "DONE");
            setResult(RESULT_OK, done);
            finish();
        } else {
            Intent cancel = new Intent();
            cancel.putExtra("DONE", "CANCEL");
            setResult(RESULT_OK, cancel);
            finish();
        }
    }
}
