/*
 * Decides where the app goes at launch. If the stored setup flag reads "Done", it checks (on
 * Android 5.0 and later) usage-access and overlay permissions plus a stored "MAN" marker. It then
 * opens either the home screen, with the update screen stacked on top when the show-play value is
 * "1", or the top-app list, and finishes itself at once. Otherwise it fades in the logo, starts
 * the lock service if it is enabled, and after 3000 ms opens password setup; the handler field
 * carries that delayed jump so onDestroy can cancel it.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevel.smartapplock.theme.applock.BaseActivity1;
import com.dalvevel.smartapplock.theme.applock.Prefrancemanager;
import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.services.BackgroundManager;
import com.dalvevel.smartapplock.theme.applock.services.LockService;
import com.dalvevel.smartapplock.theme.applock.utils.SpUtil;

public class SplashActivity extends BaseActivity1 {
    private ImageView ivLogo;
    private TextView tvAppName;
    private LinearLayout llLogo;
    private Activity activity;
    public AsyncTask mMyTask = null;
    /**
     * Created while the activity is constructed, so it posts to the main thread's looper; kept as
     * a field so onDestroy can remove the pending jump.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        setContentView(R.layout.activity_splash);
        // Kept for the intents and permission checks below, which take an Activity.
        activity = this;
        InitComponant();
    }

    private void InitComponant() {

        // Only a stored value equal to "Done", ignoring case, counts as finished setup; any other
        // value, empty included, takes the logo path at the end.
        String PinDone = SharedPrefrencesData.getPasswordDone(Constant.SETPASSWORD_DONE);
        if (PinDone.equalsIgnoreCase("Done")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The marker is read before it may be written. On devices whose manufacturer
                // string differs from the one checked, "MAN" is stored and, if the first read was
                // empty, read again, so a first launch passes. On the matched manufacturer only a
                // value stored earlier can pass the check below.
                String last5_PERMISSION = SharedPrefrencesData.getStringName("MAN");
                if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                    SharedPrefrencesData.SetStringName("MAN", "MAN");
                    if (last5_PERMISSION.equalsIgnoreCase("")) {
                        last5_PERMISSION = SharedPrefrencesData.getStringName("MAN");
                    }
                }

                // All three conditions must hold; if either permission is missing or the marker
                // differs, the top-app list opens instead of home.
                if (Constant.isStatAccessPermissionSet(activity) && Constant.CheckMangeOverlayPermissionCheck(activity)
                        && last5_PERMISSION.equalsIgnoreCase("MAN")) {
                    String IsClickTopApp = SharedPrefrencesData.getStringName(Constant.IS_CLICK_TOP_APP);
                    if (IsClickTopApp.equalsIgnoreCase("Done")) {
                        // Both branches open HomeActivity. A show-play value of "1" also starts
                        // UpdateActivity after it, so the update screen sits on top: for example
                        // "1" gives home plus update, while "" or "0" give home only.
                        if (!Prefrancemanager.getShowPlay(SplashActivity.this).equals("")) {
                            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                            if (Prefrancemanager.getShowPlay(SplashActivity.this).equals("1")) {
                                startActivity(new Intent(SplashActivity.this, UpdateActivity.class));

                            }
                            finish();

                        } else {
                            startActivity(new Intent(SplashActivity.this, HomeActivity.class));

                            finish();

                        }
                    } else {
                        startActivity(new Intent(activity, TopApplicationListActivity.class));
                        finish();

                    }

                } else {
                    startActivity(new Intent(activity, TopApplicationListActivity.class));
                    finish();
                }
            } else {
                // Before Android 5.0 no permission or marker check is made. The nested branches
                // all end alike, with home plus update when the show-play value is "1", so only
                // the top-app flag decides between home and the top-app list.
                String IsClickTopApp = SharedPrefrencesData.getStringName(Constant.IS_CLICK_TOP_APP);
                if (IsClickTopApp.equalsIgnoreCase("Done")) {
                    if (!Prefrancemanager.getShowPlay(SplashActivity.this).equals("")) {
                        if (!Prefrancemanager.getShowPlay(SplashActivity.this).equals("")) {
                            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                            if (Prefrancemanager.getShowPlay(SplashActivity.this).equals("1")) {
                                startActivity(new Intent(SplashActivity.this, UpdateActivity.class));

                            }
                            finish();

                        } else {
                            startActivity(new Intent(SplashActivity.this, HomeActivity.class));

                            finish();

                        }
                        finish();

                    } else {
                        if (!Prefrancemanager.getShowPlay(SplashActivity.this).equals("")) {
                            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                            if (Prefrancemanager.getShowPlay(SplashActivity.this).equals("1")) {
                                startActivity(new Intent(SplashActivity.this, UpdateActivity.class));

                            }
                            finish();

                        } else {
                            startActivity(new Intent(SplashActivity.this, HomeActivity.class));

                            finish();

                        }
                        finish();
                    }

                    finish();

                } else {
                    startActivity(new Intent(activity, TopApplicationListActivity.class));
                    finish();

                }
            }

        }else {
            // The views are looked up only on this path, the only one that stays on screen long
            // enough to show the logo.
            ivLogo = findViewById(R.id.ivLogo);
            tvAppName = findViewById(R.id.tvAppName);
            llLogo = findViewById(R.id.llLogo);
            // The lock service is started only when "app_lock_state" is stored as true; a missing
            // value defaults to false.
            if (SpUtil.getInstance().getBoolean("app_lock_state", false))
                BackgroundManager.getInstance().init(this).startService(LockService.class);
            Log.e("Sev",""+SpUtil.getInstance().getBoolean("app_lock_state", false) );
            Animation SplashAnimaiton = Constant.AnimationFadIn(SplashActivity.this);
            llLogo.startAnimation(SplashAnimaiton);
            // Only the end callback acts, clearing the finished animation from the logo container;
            // navigation does not wait for it.
            SplashAnimaiton.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    llLogo.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            CallNextScreen();
        }
    }

    private void CallNextScreen() {
        // The 3000 ms delay is independent of the fade-in. It fires whether or not the animation
        // has ended, unless the splash is closed first (onDestroy).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Finishing after starting setup removes the splash from the back stack, so Back
                // from setup does not return here.
                startActivity(new Intent(activity, SetPasswordActivity.class));
                finish();

            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the delay ends opens no screen after it.
        handler.removeCallbacksAndMessages(null);
    }


}
