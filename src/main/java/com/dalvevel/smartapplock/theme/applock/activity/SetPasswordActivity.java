/*
 * Collects a new four-digit PIN on a themed on-screen keypad and hands it to
 * SetPasswordConfirmActivity for confirmation. InitComponant reads the SecurityQuestion and
 * TempLockType extras, picks a theme name, draws the background and builds the keypad grid with
 * this activity registered as the adapter's tap callback. Each tap lands in ClickNumber, which
 * keeps the tvFillPin text and the NumberOfFill counter in step and repaints four indicator dots.
 * The fourth digit saves the PIN to preferences and starts the confirm screen for a result. The
 * confirm screen's OK result, or a back press, is passed to this activity's caller before it
 * finishes.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
 * Implements SetPasswordAdapter.SetPassword so that each keypad tap calls back into ClickNumber
 * with the tapped item's position in setPasswordModels.
 */
public class SetPasswordActivity extends BaseActivity implements SetPasswordAdapter.SetPassword {
    private RecyclerView rvSetPassword;
    private SetPasswordAdapter setPasswordAdapter;
    private Activity activity;
    /**
     * Keypad items in grid order; this is the list passed to the adapter, and ClickNumber indexes
     * it by the adapter position, so the two must stay the same list.
     */
    private ArrayList<SetPasswordModel> setPasswordModels;
    /**
     * Shows the entered digits separated by single spaces; its trimmed text is both what BackSpace
     * cuts from and what gets stored as the PIN.
     */
    private TextView tvFillPin;
    /**
     * Digits entered so far, kept between 0 and 4 and in step with the digits shown in tvFillPin;
     * the dot images and the save step are both chosen from this count.
     */
    private int NumberOfFill = 0;
    private ImageView ivFirst, ivSecond, ivThree, ivFourth,ivPinBg, ivAppLogo;
    /**
     * Request code for the confirm screen; onActivityResult acts only on results that carry it.
     */
    private int BACK_CODE = 1000;
    LinearLayout mAppLogoTheme;
    LinearLayout mOtherTheme;
    TextView mTimeTxt;
    TextView mDayTxt;
    LinearLayout li_back;
    private TextView tvAppName;
    private Vibrator vibrator = null;
    /**
     * Stays empty unless the SecurityQuestion extra is present; a non-empty value sends the PIN to
     * the change key and is forwarded to the confirm screen.
     */
    private String SecurityQuestion="";
    /**
     * Non-empty means the theme name comes from the temporary theme preference instead of
     * Constant.getThemeName(); getStringExtra can leave it null, which TextUtils.isEmpty treats
     * the same as empty.
     */
    private String TempLockType="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.FullScreenActivity(this);
        setContentView(R.layout.activity_set_password);
        activity = this;
        InitComponant();
    }

    /**
     * Wires the views, reads the launch extras, applies the theme and attaches the keypad. The
     * intent must be parsed before the theme name is resolved and before
     * FillUnFillOasswordBoxAllClear runs, because both read TempLockType, and the dot views must
     * already be looked up for that reset.
     */
    private void InitComponant() {
        setPasswordModels = new ArrayList<>();
        // ClickNumber null-checks this before every vibration.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        rvSetPassword = findViewById(R.id.rvSetPassword);
        tvFillPin = findViewById(R.id.tvFillPin);
        li_back =  findViewById(R.id.li_back);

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
        tvAppName.setText(getString(R.string.create_pin_code));
        Intent intent = getIntent();
        if (intent != null){
            if (intent.hasExtra("SecurityQuestion")){
                SecurityQuestion =intent.getStringExtra("SecurityQuestion");
                Log.e("SecurityQuestion",SecurityQuestion);
            }else{
                Log.e("SecurityQuestion","Null");
            }
            TempLockType =intent.getStringExtra("TempLockType");
        }
        String tempThemeName;
        // Same theme-name rule as in ClickNumber and FillUnFillOasswordBoxAllClear; changing it in
        // one place only would leave the background, dots and keypad in different themes.
        if (!TextUtils.isEmpty(TempLockType)) {
            tempThemeName = SharedPrefrencesData.getTempThemeName(Constant.TEMP_THEME_NAME);
        } else {
            tempThemeName = Constant.getThemeName();
        }

        // Only theme0 and theme3 reveal the app logo; an unrecognised name falls back to the
        // theme0 background without showing the logo.
        if (tempThemeName.equalsIgnoreCase("theme0")){
            ivPinBg.setImageResource(R.drawable.theme0);
            ivAppLogo.setVisibility(View.VISIBLE);
        } else if(tempThemeName.equalsIgnoreCase("theme1")) {
            ivPinBg.setImageResource(R.drawable.theme1);

        } else if (tempThemeName.equalsIgnoreCase("theme2")){
            ivPinBg.setImageResource(R.drawable.theme2);

        } else if (tempThemeName.equalsIgnoreCase("theme3")){
            ivAppLogo.setVisibility(View.VISIBLE);
            ivPinBg.setImageResource(R.drawable.theme3);

        } else if (tempThemeName.equalsIgnoreCase("theme8")) {
            ivPinBg.setImageResource(R.drawable.theme8);

        } else {
            ivPinBg.setImageResource(R.drawable.theme0);
        }

        // The back control is hidden, so leaving the screen goes through onBackPressed.
        li_back.setVisibility(View.GONE);

        // Three-column grid for the keypad items.
        Constant.RecyclerViewGridLayout(activity, rvSetPassword, 3);

        try {
            // Looks up this app's own icon for the logo; if the lookup throws, the stack trace is
            // printed and setup carries on without setting the icon.
            Drawable appIcon = getPackageManager().getApplicationIcon(getPackageName());
            ivAppLogo.setImageDrawable(appIcon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Resets the dots and the theme-specific header before the keypad exists, so the screen
        // starts with zero digits shown.
        FillUnFillOasswordBoxAllClear();
        // The keypad items depend on the theme name; if the list comes back empty no adapter is
        // attached, and ClickNumber's size check makes any call a no-op.
        setPasswordModels.addAll(Constant.GetSetPasswordArrayList(activity, tempThemeName));
        if (setPasswordModels.size() > 0) {
            setPasswordAdapter = new SetPasswordAdapter(activity, setPasswordModels, tempThemeName);
            setPasswordAdapter.RegisterInterface(this);
            rvSetPassword.setAdapter(setPasswordAdapter);
        }
        // While the grid is being dragged, intercepting returns true so touch events stop going to
        // the key views; a finger sliding across keys during a drag does not register taps.
        rvSetPassword.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (rv.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Handles one keypad tap. It vibrates for 200 ms when the vibrate setting is on, then appends
     * a digit or removes one with BackSpace, repaints the dots for the new count and, on reaching
     * four digits, saves the PIN and moves to confirmation. Example: taps 1, 2, 3 give the text "1
     * 2 3" and count 3; BackSpace gives "1 2 " and 2; tapping 5 then 6 gives "1 2 5 6" and 4,
     * which is saved.
     */
    @Override
    public void ClickNumber(int position) {
        if (setPasswordModels.size() > 0) {
            // Re-resolved on every tap, so the dots always use whatever theme the preferences name
            // at that moment.
            String tempThemeName;
            if (!TextUtils.isEmpty(TempLockType)) {
                tempThemeName = SharedPrefrencesData.getTempThemeName(Constant.TEMP_THEME_NAME);
            } else {
                tempThemeName = Constant.getThemeName();
            }
            if (SharedPrefrencesData.getBoolenValue(Constant.SETTING_VIBRATE)) {
                if (vibrator != null) {
                    // VibrationEffect exists from API 26; older releases use the plain millisecond
                    // overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrator.vibrate(200L);
                    }
                }
            }
            String numberORBack = setPasswordModels.get(position).getNumberOrBack();

            // Once four digits are in, further digit taps are only logged (without the PIN) and
            // change nothing. Only BackSpace can edit a full entry, so the PIN can never grow past
            // four digits.
            if (NumberOfFill == 4 && !numberORBack.equalsIgnoreCase("BackSpace")) {
                Log.e("Done==>", "" + NumberOfFill);
            } else {
                if (setPasswordModels.get(position).getNumberOrBack().equals("BackSpace")) {
                    // Trimming drops the trailing space left by an earlier backspace, so "1 2 "
                    // becomes "1 2" before its last character is cut, leaving "1 ".
                    String PreviousESt = tvFillPin.getText().toString().trim();
                    if (!TextUtils.isEmpty(PreviousESt)) {
                        String UpdateString = PreviousESt.substring(0, PreviousESt.length() - 1);
                        tvFillPin.setText("" + UpdateString);
                        NumberOfFill = NumberOfFill - 1;
                    } else {
                        // BackSpace on an empty entry holds the count at zero instead of letting
                        // it go negative.
                        NumberOfFill = 0;
                    }
                } else {
                    // The first digit is written alone and each later one after a single space, so
                    // four digits read like "1 2 5 6".
                    String PreviousESt = tvFillPin.getText().toString().trim();
                    if (TextUtils.isEmpty(PreviousESt)) {
                        NumberOfFill++;
                        tvFillPin.setText("" + numberORBack);
                    } else {
                        NumberOfFill++;
                        tvFillPin.setText(PreviousESt + " " + numberORBack);
                    }
                }
                Log.e("NumberOfFill","" + NumberOfFill);

                // Each count selects how many leading dots get the theme's fill image, the rest
                // getting its unfill image; unrecognised theme names use the theme-two images. A
                // count of zero reuses the full reset, which also reapplies the theme header.
                if (NumberOfFill == 0) {
                    FillUnFillOasswordBoxAllClear();
                } else if (NumberOfFill == 1) {
                    if (tempThemeName.equalsIgnoreCase("theme0")){
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_zero);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_zero);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_zero);
                    } else if(tempThemeName.equalsIgnoreCase("theme1")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    } else if (tempThemeName.equalsIgnoreCase("theme2")){
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (tempThemeName.equalsIgnoreCase("theme3")){
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_three);
                        ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_three);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_three);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_three);

                    } else if (tempThemeName.equalsIgnoreCase("theme8")) {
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
                    if (tempThemeName.equalsIgnoreCase("theme0")){
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_zero);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_zero);
                    } else if(tempThemeName.equalsIgnoreCase("theme1")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    } else if (tempThemeName.equalsIgnoreCase("theme2")){
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (tempThemeName.equalsIgnoreCase("theme3")){
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_three);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_three);
                        ivThree.setImageResource(R.drawable.ic_password_unfill_theme_three);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_three);

                    } else if (tempThemeName.equalsIgnoreCase("theme8")) {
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
                    if (tempThemeName.equalsIgnoreCase("theme0")){
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_zero);
                    } else if(tempThemeName.equalsIgnoreCase("theme1")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);
                    } else if (tempThemeName.equalsIgnoreCase("theme2")){
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);
                    } else if (tempThemeName.equalsIgnoreCase("theme3")){
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_three);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_three);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_three);
                        ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_three);

                    } else if (tempThemeName.equalsIgnoreCase("theme8")) {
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
                    if (tempThemeName.equalsIgnoreCase("theme0")){
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_zero);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_zero);
                    } else if(tempThemeName.equalsIgnoreCase("theme1")) {
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_one);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_one);
                    } else if (tempThemeName.equalsIgnoreCase("theme2")){
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_two);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_two);
                    } else if (tempThemeName.equalsIgnoreCase("theme3")){
                        ivFirst.setImageResource(R.drawable.ic_password_fill_theme_three);
                        ivSecond.setImageResource(R.drawable.ic_password_fill_theme_three);
                        ivThree.setImageResource(R.drawable.ic_password_fill_theme_three);
                        ivFourth.setImageResource(R.drawable.ic_password_fill_theme_three);

                    } else if (tempThemeName.equalsIgnoreCase("theme8")) {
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
                // Runs on the tap that brings the count to four, since digits tapped while already
                // at four were turned away above.
                if (NumberOfFill == 4 && !numberORBack.equalsIgnoreCase("BackSpace")) {
                    // The stored PIN is the display text with its spaces, e.g. "1 2 5 6", not the
                    // bare digits.
                    String PinStr = tvFillPin.getText().toString().trim();
                    if (!TextUtils.isEmpty(PinStr)) {
                        // No security question means a first-time PIN stored under SETPASSWORD;
                        // otherwise the PIN goes under SETPASSWORD_CHANGE and the question is
                        // passed on. TempLockType is forwarded in both cases.
                        if (SecurityQuestion.equalsIgnoreCase("")){
                            SharedPrefrencesData.SetPassword(Constant.SETPASSWORD,PinStr);
                            // The entry stays full while the confirm screen is open; if that
                            // screen returns without RESULT_OK, this one still shows four digits
                            // and ignores further digits until BackSpace is tapped.
                            startActivityForResult(new Intent(activity,SetPasswordConfirmActivity.class).putExtra("TempLockType",TempLockType),BACK_CODE);
                        } else{
                            SharedPrefrencesData.SetPassword(Constant.SETPASSWORD_CHANGE,PinStr);
                            startActivityForResult(new Intent(activity,SetPasswordConfirmActivity.class).putExtra("SecurityQuestion",SecurityQuestion).putExtra("TempLockType",TempLockType),BACK_CODE);
                        }
                    }
                }

            }
        }
    }

    /**
     * Shows all four dots empty using the current theme's images and sets up the header area for
     * that theme. Runs at start-up and whenever the count drops back to zero.
     */
    private void FillUnFillOasswordBoxAllClear() {
        String tempThemeName;
        if (!TextUtils.isEmpty(TempLockType)) {
            tempThemeName = SharedPrefrencesData.getTempThemeName(Constant.TEMP_THEME_NAME);
        } else {
            tempThemeName = Constant.getThemeName();
        }
        if (tempThemeName.equalsIgnoreCase("theme0")){
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_zero);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_zero);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_zero);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_zero);

            // Logo-style header, used for theme0, theme1, theme8 and unrecognised names; theme2
            // and theme3 show the other header and leave the logo block's visibility untouched.
            mAppLogoTheme.setVisibility(View.VISIBLE);
            mOtherTheme.setVisibility(View.GONE);

        } else if(tempThemeName.equalsIgnoreCase("theme1")) {
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_one);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_one);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_one);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_one);

            mAppLogoTheme.setVisibility(View.VISIBLE);
            mOtherTheme.setVisibility(View.GONE);

        } else if (tempThemeName.equalsIgnoreCase("theme2")){
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);

            // Clock-style header: the time (twelve-hour with AM/PM) and the weekday, short month
            // and day are formatted in US English only when this reset runs, so they do not tick
            // while the screen stays open.
            mOtherTheme.setVisibility(View.VISIBLE);
            TextView txtAppName = findViewById(R.id.txt_extra1);
            txtAppName.setVisibility(View.VISIBLE);

            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMM dd", Locale.US);
            String widget = timeFormat.format(System.currentTimeMillis());
            String widgetDate = dateFormat.format(System.currentTimeMillis());
            mTimeTxt.setText(widget);
            mDayTxt.setText(widgetDate);

        } else if (tempThemeName.equalsIgnoreCase("theme3")){
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_three);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_three);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_three);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_three);

            mOtherTheme.setVisibility(View.VISIBLE);


            // Sets the header's start margin to the _50sdp dimension, then replaces the clock text
            // with fixed titles and recolours both lines and the heading with txt1.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mOtherTheme.getLayoutParams();
            param.setMarginStart((int) this.getResources().getDimension(R.dimen._50sdp));

            ImageView img = findViewById(R.id.t2_round);
            img.setVisibility(View.VISIBLE);
            mTimeTxt.setText("AppLock");
            mDayTxt.setText("Enter your passcode");
            mTimeTxt.setTextColor(ContextCompat.getColor(this, R.color.txt1));
            mDayTxt.setTextColor(ContextCompat.getColor(this, R.color.txt1));
            tvAppName.setTextColor(ContextCompat.getColor(this, R.color.txt1));

        } else if (tempThemeName.equalsIgnoreCase("theme8")) {
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_eight);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_eight);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_eight);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_eight);

            mAppLogoTheme.setVisibility(View.VISIBLE);
            mOtherTheme.setVisibility(View.GONE);
        } else {
            // Unrecognised theme names get the theme-two dot images together with the logo-style
            // header, matching the fallback in ClickNumber.
            ivFirst.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivSecond.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivThree.setImageResource(R.drawable.ic_password_unfill_theme_two);
            ivFourth.setImageResource(R.drawable.ic_password_unfill_theme_two);

            mAppLogoTheme.setVisibility(View.VISIBLE);
            mOtherTheme.setVisibility(View.GONE);
        }

    }

    /**
     * Only the confirm screen's RESULT_OK ends this screen; the DONE extra it returned is copied
     * into a new intent for this screen's own caller. Any other result leaves the user here with
     * the entry still full.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == BACK_CODE) {
            Log.e("requestCode", "Back");
            Intent intent = new Intent();
            intent.putExtra("DONE", data.getStringExtra("DONE"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Back also returns RESULT_OK, with DONE set to CANCEL, so the caller has to tell a cancel
     * from a completed PIN by that extra, not by the result code.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("DONE", "CANCEL");
        setResult(RESULT_OK, intent);
        finish();
    }
}
