/*
 * Robolectric tests for the settings flows: vibration, PIN change, theme, lock type and security
 * question. Setup writes the state of a completed first run with theme0 applied. The static
 * helpers chain screens: startController pops the next intent a screen started (skipping the app's
 * own lock screens) and builds it, tap clicks and drains the main looper, and deliver passes a
 * finished screen's result back to its parent. A flow of several screens therefore runs start,
 * interact, then deliver from the deepest screen back up, in that order.
 */
package com.dalvevel.smartapplock.theme.applock;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalvevel.smartapplock.theme.applock.activity.HomeActivity;
import com.dalvevel.smartapplock.theme.applock.activity.SetPasswordActivity;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.utils.SpUtil;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings switches, password, lock type, theme and security question changes. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void firstRunDone() {
        // The PIN is stored with spaces between digits; typing "1234" matches it.
        SharedPrefrencesData.SetPassword(Constant.SETPASSWORD, "1 2 3 4");
        // Applying theme0 later counts as keeping the applied theme, as the fingerprint lock-type
        // test relies on.
        SharedPrefrencesData.SetThemName(Constant.THEME_NAME, "theme0");
        SharedPrefrencesData.SetStringName(Constant.SEQURITY_QUESTION, "What is your dream job?");
        SharedPrefrencesData.SetStringName(Constant.SEQURITY_ANSWER, "Pilot");
        SharedPrefrencesData.SetPasswordDone(Constant.SETPASSWORD_DONE, "Done");
        SharedPrefrencesData.SetStringName(Constant.IS_CLICK_TOP_APP, "Done");
        SpUtil.getInstance().putBoolean("app_lock_state", true);
    }

    /** Starts the screen that `from` opened, passing over the app's own lock. */
    static Activity start(Activity from) {
        // Returns only the activity, for tests that don't need to drive its lifecycle afterwards.
        return startController(from).get();
    }

    static ActivityController<? extends Activity> startController(Activity from) {
        // Precondition: `from` started at least one screen other than the lock; otherwise the
        // queue runs out and the loop reads an extra from null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents with lock_from "lock_from_finish" are the app's own lock screen over itself;
        // they are skipped so the screen the test asked for is built.
        while ("lock_from_finish".equals(intent.getStringExtra("lock_from"))) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        // setup() brings the screen to resumed and visible; the controller is returned so a caller
        // can later pause, stop and destroy it.
        return Robolectric.buildActivity(FirstRunTest.classOf(intent), intent).setup();
    }

    static Activity settings() {
        // Built with no intent, the way these tests open Home directly.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_setting, 0);
        return start(home);
    }

    /** Hands a finished screen's result to the screen that started it, as Android does. */
    static void deliver(Activity child, Activity parent) {
        // The child's own launch intent identifies which request it answers. The parent must have
        // started the child for a result, or receiveResult has nothing to match.
        Intent started = child.getIntent();
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Drains the main looper so handlers and dialogs posted by the click are in place before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void vibrateSwitchLeavesFingerprintOffAndTheKeypadVibrates() {
        Activity settings = settings();
        // Only the vibrate switch is toggled; the fingerprint setting is checked to stay false.
        tap(settings, R.id.swVibrate);
        assertFalse(SharedPrefrencesData.getBoolenValueSetting(Constant.SETTING_ENABLE_FINGER_PRINT));
        tap(settings, R.id.llChangePassword);
        // A single digit is enough; the keypad vibrates on each press.
        FirstRunTest.typePin(start(settings), "1");
        Vibrator vibrator = (Vibrator) ApplicationProvider.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Either form of the check passes: the vibration may still be running or may already have
        // recorded its length.
        assertTrue(shadowOf(vibrator).isVibrating() || shadowOf(vibrator).getMilliseconds() > 0);
    }

    @Test
    public void changePasswordNeedsTheOldPin() {
        Activity settings = settings();
        tap(settings, R.id.llChangePassword);
        Activity check = start(settings);
        // A wrong old PIN leaves the stored value untouched and opens nothing new.
        FirstRunTest.typePin(check, "1111");
        assertEquals("1 2 3 4", SharedPrefrencesData.getPassword(Constant.SETPASSWORD));

        // The right old PIN opens the create screen, which opens a confirm screen; typing 5678
        // twice stores "5 6 7 8".
        FirstRunTest.typePin(check, "1234");
        Activity create = start(check);
        assertEquals(SetPasswordActivity.class, create.getClass());
        FirstRunTest.typePin(create, "5678");
        Activity confirm = start(create);
        FirstRunTest.typePin(confirm, "5678");
        assertEquals("5 6 7 8", SharedPrefrencesData.getPassword(Constant.SETPASSWORD));
        // Results go back deepest first: confirm to create, then create to check, and only then
        // does the check screen finish.
        deliver(confirm, create);
        deliver(create, check);
        assertTrue(check.isFinishing());
    }

    @Test
    public void themeFromHomeChangesTheKeypadBackground() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, R.id.llTheme);
        // Positions map to stored names in these tests: 1 to "theme1", 2 to "theme2", 5 to
        // "theme5", 0 to "theme0".
        applyTheme(home, 1);
        assertEquals("theme1", SharedPrefrencesData.getThemeName(Constant.THEME_NAME));

        Activity keypad = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        ImageView background = keypad.findViewById(R.id.ivPinBg);
        // Confirms that the keypad screen built afterwards reads the stored theme and loads its
        // drawable.
        assertEquals(R.drawable.theme1, shadowOf(background.getDrawable()).getCreatedFromResId());
    }

    /**
     * Starts the theme screen that `from` opened, selects the cell at `position`, and presses
     * apply. It returns the theme screen so the caller can follow whatever apply starts.
     */
    static Activity applyTheme(Activity from, int position) {
        Activity themes = start(from);
        RecyclerView grid = themes.findViewById(R.id.rvTheme);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        tap(themes, R.id.tvThemeAppliedOrApply);
        return themes;
    }

    @Test
    public void patternThemeAsksForAPatternFirst() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, R.id.llTheme);
        // Theme 5 is a pattern theme: applying it first shows a dialog, and the positive button
        // leads to the pattern setup screen.
        Activity themes = applyTheme(home, 5);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Activity pattern = start(themes);
        // Drawn twice: once to set the pattern and once to confirm it. Cells 0, 1, 2, 5, 8 form
        // the pattern.
        PatternLockTest.draw(pattern, 0, 1, 2, 5, 8);
        PatternLockTest.draw(pattern, 0, 1, 2, 5, 8);
        deliver(pattern, themes);
        assertEquals(themes.getString(R.string.password_type_pattern_lock), SharedPrefrencesData.getPasswordType(Constant.LOCK_TYPE));
        assertEquals("theme5", SharedPrefrencesData.getThemeName(Constant.THEME_NAME));
    }

    @Test
    public void lockTypeChangeStoresTheNewTypeAndTheme() {
        Activity settings = settings();
        tap(settings, R.id.llChangeLockType);
        // Here the theme screen leads on to the lock-type list instead of saving at once; theme 2
        // is chosen on the way.
        Activity types = start(applyTheme(settings, 2));
        RecyclerView rows = types.findViewById(R.id.rvPasswordType);
        // Row 1 is the pattern lock, as the stored lock type asserted at the end shows.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity check = start(types);
        // The current PIN must be confirmed before the new pattern is set.
        FirstRunTest.typePin(check, "1234");
        Activity pattern = start(check);
        PatternLockTest.draw(pattern, 0, 4, 8, 5);
        PatternLockTest.draw(pattern, 0, 4, 8, 5);
        // Results travel pattern to check to types; the types screen finishes once check reports
        // back.
        deliver(pattern, check);
        deliver(check, types);
        assertTrue(types.isFinishing());
        assertEquals(types.getString(R.string.password_type_pattern_lock), SharedPrefrencesData.getPasswordType(Constant.LOCK_TYPE));
        assertEquals("theme2", SharedPrefrencesData.getThemeName(Constant.THEME_NAME));
    }

    @Test
    public void lockTypeChangeWithTheAppliedThemeConfirmedByFingerprint() {
        ShadowFingerprintManager sensor = UnlockScreensTest.enrolFingerprint();
        Activity settings = settings();
        tap(settings, R.id.llChangeLockType);
        // The existing comment holds: theme0 is the one setup stored.
        Activity types = start(applyTheme(settings, 0)); // theme0, the one applied
        RecyclerView rows = types.findViewById(R.id.rvPasswordType);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity check = start(types);
        // A successful fingerprint replaces typing the PIN on the check screen and opens the
        // pattern screen the same way.
        sensor.authenticationSucceeds();
        Activity pattern = start(check);
        PatternLockTest.draw(pattern, 0, 4, 8, 5);
        PatternLockTest.draw(pattern, 0, 4, 8, 5);
        deliver(pattern, check);
        deliver(check, types);
        assertEquals(types.getString(R.string.password_type_pattern_lock), SharedPrefrencesData.getPasswordType(Constant.LOCK_TYPE));
        assertEquals("theme0", SharedPrefrencesData.getThemeName(Constant.THEME_NAME));
    }

    @Test
    public void leavingThePinCheckStopsTheFingerprintListening() {
        ShadowFingerprintManager sensor = UnlockScreensTest.enrolFingerprint();
        Activity settings = settings();
        tap(settings, R.id.llChangePassword);
        ActivityController<? extends Activity> check = startController(settings);
        check.get().onBackPressed();
        // Driving the full teardown is what lets the check screen cancel its fingerprint
        // listening.
        check.pause().stop().destroy();
        // ShadowFingerprintManager throws IllegalStateException when no authentication is pending,
        // so the throw proves that listening stopped.
        assertThrows(IllegalStateException.class, sensor::authenticationSucceeds); // no request left
    }

    @Test
    public void newSecurityQuestionReplacesTheOldOne() {
        Activity settings = settings();
        tap(settings, R.id.llChangeSequrity);
        Activity question = start(settings);
        tap(question, R.id.tvSequrityQuestion);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getListView().performItemClick(null, 0, 0);
        ((EditText) question.findViewById(R.id.edtAnswer)).setText("Bunny");
        tap(question, R.id.tvSubmit);
        assertEquals(Constant.SequrityQuestionList().get(0), SharedPrefrencesData.getStringName(Constant.SEQURITY_QUESTION));
        assertEquals("Bunny", SharedPrefrencesData.getStringName(Constant.SEQURITY_ANSWER));
        assertTrue(question.isFinishing());
    }
}
