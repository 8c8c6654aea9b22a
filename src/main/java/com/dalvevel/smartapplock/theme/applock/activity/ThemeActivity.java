/*
 * Lists theme backgrounds read from the assets "themes" folder in a three-column grid and lets the
 * user preview and apply one. ThemeAdapter reports a tap through ClickTheme, which stores the
 * index in Position and opens a full-screen preview. The apply button goes through CallApplyPress,
 * which for theme4 to theme8 first requires a pattern lock, offering SetPatternActivity and
 * resuming in onActivityResult. CallSetDone then follows the "key" extra: "new" stores a temporary
 * theme and opens ChangePasswordTypeActivity, while any other value saves the theme and its lock
 * type directly. A native ad is loaded for the stored ad platform.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.Prefrancemanager;
import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.adapter.ThemeAdapter;
import com.dalvevel.smartapplock.theme.applock.applockads.LoadAds;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.model.ThemModel;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ThemeActivity extends BaseActivity implements ThemeAdapter.SetThem, View.OnClickListener {

    private Activity activity;
    private ImageView ivBack;
    private TextView tvThemeAppliedOrApply;
    private RecyclerView rvTheme;
    private ArrayList<ThemModel> themModels;
    private ThemeAdapter themeAdapter;
    /**
     * Index into themModels of the theme last tapped; the preview, apply and save steps all read
     * it, and it starts at 0.
     */
    private int Position = 0;
    private LinearLayout llDisplaySingleTheme;
    private ImageView ivClose, ivThemeBg;
    /**
     * Set in CallSetDone from the selected theme's index: the PIN label for indices 0 to 3, the
     * pattern label beyond.
     */
    private String LockType;
    private TextView tvTitle;
    /**
     * Copied from the "key" intent extra; "new" selects the setup branch of CallSetDone, and any
     * other value selects the direct apply branch.
     */
    String key = "";
    /**
     * Request code for SetPatternActivity, matched again in onActivityResult.
     */
    private int BACk_CODE_LOCK_TYPE = 100;
    private UnifiedNativeAd nativeAd;
    private String showPlateformAd;
    private LoadAds loadAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        activity = this;
        InitTollBar();
        InitComponant();
    }

    private void InitComponant() {

        themModels = new ArrayList<>();
        rvTheme = findViewById(R.id.rvTheme);
        llDisplaySingleTheme = findViewById(R.id.llDisplaySingleTheme);
        ivClose = findViewById(R.id.ivClose);
        ivThemeBg = findViewById(R.id.ivThemeBg);
        tvThemeAppliedOrApply = findViewById(R.id.tvThemeAppliedOrApply);
        // The activity must be started with extras containing "key", since CallSetDone calls
        // equals on the value.
        key = getIntent().getExtras().getString("key");

        loadAds = LoadAds.getInstance(this);
        // The platform is read before loadNative, which branches on it.
        showPlateformAd = Prefrancemanager.getShowPlateformAd(this);
        loadNative();

        activity = this;

        ivClose.setOnClickListener(this);
        tvThemeAppliedOrApply.setOnClickListener(this);

        Constant.RecyclerViewGridLayout(activity, rvTheme, 3);
        String FileType="";
            FileType = SharedPrefrencesData.getThemeName(Constant.THEME_NAME);
        // With no stored theme, "theme0" is saved and read back so later comparisons have a name
        // to match.
        if (FileType.equalsIgnoreCase("")) {
            SharedPrefrencesData.SetThemName(Constant.THEME_NAME, "theme0");
            FileType = SharedPrefrencesData.getThemeName(Constant.THEME_NAME);
        }

        try {
            // The order returned here becomes each theme's index, which Position refers to and
            // CallSetDone turns into a lock type.
            String[] List = getAssets().list("themes");
            for (int i = 0; i < List.length; i++) {
                String FileName = List[i];
                InputStream myAssets = getAssets().open("themes/" + FileName);

                 // Strips the extension, so "theme3.png" becomes "theme3"; every asset name needs
                 // a dot, because lastIndexOf returns -1 otherwise and substring throws.
                 FileName = FileName.substring(0, FileName.lastIndexOf("."));
                Log.e("FileName", FileName);
                // An IOException from any file ends the loop and skips the adapter setup below, so
                // the grid stays empty even for themes already read.
                Drawable ThemeBg = Drawable.createFromStream(myAssets, null);
                myAssets.close();

                boolean isSelect = false;
                // Marks the entry whose name matches the stored theme, ignoring case, so the grid
                // shows the current choice.
                if (FileName.equalsIgnoreCase(FileType)) {
                     isSelect = true;
                } else {
                     isSelect = false;
                }
                themModels.add(new ThemModel(FileName, ThemeBg, isSelect));
            }

            // With no themes the adapter stays null, which CallSetDone checks before refreshing.
            if (themModels.size() > 0) {
                themeAdapter = new ThemeAdapter(activity, themModels);
                themeAdapter.RegisterInterface(this);
                rvTheme.setAdapter(themeAdapter);
            }


        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void InitTollBar() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvTitle.setText(getString(R.string.theme));
    }

    @Override
    public void ClickTheme(int position) {
        // Guards the list lookup in CallApplyOrAppliedTheme; the preview goes full screen and
        // becomes visible before its image and button text are filled in.
        if (themModels.size() > 0) {
            Constant.FullScreenActivityApplayTheme(activity);
            Position = position;
            llDisplaySingleTheme.setVisibility(View.VISIBLE);
            CallApplyOrAppliedTheme();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                Constant.FullScreenActivityApplayThemeHide(activity);
                llDisplaySingleTheme.setVisibility(View.GONE);
                break;
            case R.id.tvThemeAppliedOrApply:
                CallApplyPress();

                break;
        }
    }

    private void CallApplyPress() {

            // Name is read only for the log line below.
            String Name = SharedPrefrencesData.getThemeName(Constant.THEME_NAME);
            String Filename = themModels.get(Position).getThemeName();

            ivThemeBg.setImageDrawable(themModels.get(Position).getThemeBg());
            Log.e("ThgemeName", Name + " FileName Click==>" + Filename);
        // themes 4 to 8 need a pattern lock to be set up first
        if (Filename.equalsIgnoreCase("theme4") || Filename.equalsIgnoreCase("theme5") || Filename.equalsIgnoreCase("theme6") || Filename.equalsIgnoreCase("theme7") || Filename.equalsIgnoreCase("theme8")) {
            String patternLock = getString(R.string.password_type_pattern_lock);
            // The pattern counts as set when the value stored under the pattern-lock label equals
            // that label itself, the same pair onActivityResult writes.
            String isSet = SharedPrefrencesData.getAllPasswordSet(patternLock);
            if (isSet.equalsIgnoreCase(patternLock)) {
                CallSetDone();
            } else {
                String MessageDialog = getString(R.string.message_no_create_first) + " " + patternLock.toLowerCase() + getString(R.string.message_no_create_second) + " " + patternLock.toLowerCase() + "?";
                // Applying waits for the dialog; the chosen theme is applied only after a
                // successful return from SetPatternActivity.
                SelectFirstTimePattern(MessageDialog, Filename);

            }
        } else {
            CallSetDone();
        }
    }

    private void CallSetDone() {

        if (key.equals("new")) {
            String Name = SharedPrefrencesData.getThemeName(Constant.THEME_NAME);
            String Filename = themModels.get(Position).getThemeName();

            // In this branch the toast does not stop the flow: the tapped theme is still stored as
            // temporary and the lock-type screen opens.
            if (Name.equalsIgnoreCase(Filename)) {
                Constant.ShowCustomToast(activity, getString(R.string.applay_alredy_theme));
            }
            SharedPrefrencesData.SetTempThemName(Constant.TEMP_THEME_NAME, Filename);
            // Reads back the temporary name, the tapped theme.
            Name = SharedPrefrencesData.getTempThemeName(Constant.TEMP_THEME_NAME);
            for (int i = 0; i < themModels.size(); i++) {
                if (themModels.get(i).getThemeName().equalsIgnoreCase(Name)) {
                    themModels.get(i).setSelected(true);
                    // The lock type follows the position in the grid, not the name: for example
                    // index 2 gives the PIN label and index 5 the pattern label.
                    if (i == 0 || i == 1 || i == 2 || i == 3) {
                        LockType = getString(R.string.password_type_pin_lock);
                    } else {
                        LockType = getString(R.string.password_type_pattern_lock);
                    }
                } else {
                    themModels.get(i).setSelected(false);
                }

            }
            Constant.FullScreenActivityApplayThemeHide(activity);
            if (themeAdapter != null) {
                themeAdapter.notifyDataSetChanged();
            }
            Intent intent = new Intent(this, ChangePasswordTypeActivity.class);
            // The lock type travels to ChangePasswordTypeActivity under the extra name "new".
            intent.putExtra("new", LockType);
            startActivity(intent);
            llDisplaySingleTheme.setVisibility(View.GONE);
        } else {
            String Name = SharedPrefrencesData.getThemeName(Constant.THEME_NAME);
            String Filename = themModels.get(Position).getThemeName();

            // Only a different theme is saved; the loop below then re-reads the stored name, so
            // the selection marks follow what is saved.
            if (Name.equalsIgnoreCase(Filename)) {
                Constant.ShowCustomToast(activity, getString(R.string.applay_alredy_theme));
            } else {
                SharedPrefrencesData.SetThemName(Constant.THEME_NAME, Filename);
            }
            Name = SharedPrefrencesData.getThemeName(Constant.THEME_NAME);
            for (int i = 0; i < themModels.size(); i++) {
                if (themModels.get(i).getThemeName().equalsIgnoreCase(Name)) {
                    themModels.get(i).setSelected(true);
                    if (i == 0 || i == 1 || i == 2 || i == 3) {
                        LockType = getString(R.string.password_type_pin_lock);
                    } else {
                        LockType = getString(R.string.password_type_pattern_lock);
                    }
                } else {
                    themModels.get(i).setSelected(false);
                }

            }
            // Stores the lock type derived from the selected index under LOCK_TYPE.
            SharedPrefrencesData.SetPasswordType(Constant.LOCK_TYPE, LockType);
            Constant.FullScreenActivityApplayThemeHide(activity);
            if (themeAdapter != null) {
                themeAdapter.notifyDataSetChanged();
                llDisplaySingleTheme.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open preview and leaves full screen; only a second Back finishes
        // the activity.
        if (llDisplaySingleTheme.getVisibility() == View.VISIBLE) {
            Constant.FullScreenActivityApplayThemeHide(activity);
            llDisplaySingleTheme.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    private void CallApplyOrAppliedTheme() {
        String Name = SharedPrefrencesData.getThemeName(Constant.THEME_NAME);
        String Filename = themModels.get(Position).getThemeName();
        ivThemeBg.setImageDrawable(themModels.get(Position).getThemeBg());
        // The button reads as applied when the previewed theme equals the stored one, ignoring
        // case, and as apply otherwise.
        if (Name.equalsIgnoreCase(Filename)) {
            tvThemeAppliedOrApply.setText(getString(R.string.appliyed));
        } else {
            tvThemeAppliedOrApply.setText(getString(R.string.apply));
        }
    }

    public void SelectFirstTimePattern(String Message, final String FileName) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(getString(R.string.app_name_final));
        dialog.setMessage(Message);
        // The dialog cannot be dismissed by Back or by tapping outside, so the user must answer;
        // NO just closes it and nothing is applied.
        dialog.setCancelable(false);
        dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The theme name goes to SetPatternActivity, and the result comes back to
                // onActivityResult under request code 100.
                startActivityForResult(new Intent(activity, SetPatternActivity.class).putExtra("ThemeName", FileName), BACk_CODE_LOCK_TYPE);
            }
        });
        dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog myDialog = dialog.create();
        myDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 100 whose "DONE" extra equals "DONE", ignoring case,
        // records the pattern lock as set and as the lock type, then reruns CallSetDone for the
        // same Position.
        if (resultCode == RESULT_OK) {
            if (requestCode == BACk_CODE_LOCK_TYPE) {
                Log.e("Done", "Yes");
                if (data.hasExtra("DONE")) {
                    if (data.getStringExtra("DONE").equalsIgnoreCase("DONE")) {
                        String patternLock = getString(R.string.password_type_pattern_lock);
                        SharedPrefrencesData.SetAllPasswordSet(patternLock, patternLock);
                        SharedPrefrencesData.SetPasswordType(Constant.LOCK_TYPE, patternLock);
                        CallSetDone();
                    }

                }
            }
        }
    }

    public void loadNative() {

        FrameLayout frameLayout = findViewById(R.id.adLayout);
        CardView cardView = findViewById(R.id.adcard);
        int color = ContextCompat.getColor(this, R.color.colorAccent);

        // The stored platform string picks one of three ad loaders; any other value loads no ad.
        if (showPlateformAd.equalsIgnoreCase(Constant.ADMOB_AD_KEY)) {
            loadAds.loadNativeAd(frameLayout, cardView, color);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.FACEBOOK_AD_KEY)) {
            loadAds.loadfacebookNativeAd(frameLayout, cardView, color);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.APP_NEXT_AD_KEY)) {
            loadAds.loadAppNextNativeAd(frameLayout, cardView, color);
        }
    }
}
