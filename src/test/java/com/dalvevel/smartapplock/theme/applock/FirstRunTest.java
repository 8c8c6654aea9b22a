package com.dalvevel.smartapplock.theme.applock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalvevel.smartapplock.theme.applock.activity.SecurityQuestionActivity;
import com.dalvevel.smartapplock.theme.applock.activity.SetPasswordActivity;
import com.dalvevel.smartapplock.theme.applock.activity.SetPasswordConfirmActivity;
import com.dalvevel.smartapplock.theme.applock.activity.TopApplicationListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J1, first run: splash, create and confirm the PIN, then the security question. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /** Taps the keypad keys of a PIN; the keypad lists 1..9, an empty cell, 0, backspace. */
    static void typePin(Activity activity, String pin) {
        RecyclerView keypad = activity.findViewById(R.id.rvSetPassword);
        for (char digit : pin.toCharArray()) {
            int position = digit == '0' ? 10 : digit - '1';
            keypad.findViewHolderForAdapterPosition(position).itemView.performClick();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
    }

    /** Launches the app from its launcher entry and lets the splash pass. */
    static Intent launch() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    static Class<? extends Activity> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void newUserCreatesPinAndAnswersTheSecurityQuestion() {
        Intent next = launch();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());

        Activity create = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        typePin(create, "1234");
        Intent confirmIntent = shadowOf(create).getNextStartedActivity();
        assertEquals(SetPasswordConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());

        Activity confirm = Robolectric.buildActivity(SetPasswordConfirmActivity.class, confirmIntent).setup().get();
        typePin(confirm, "4321");
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.passcode_not_match),
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());

        typePin(confirm, "1234");
        Intent questionIntent = shadowOf(confirm).getNextStartedActivity();
        assertEquals(SecurityQuestionActivity.class.getName(), questionIntent.getComponent().getClassName());

        Activity question = Robolectric.buildActivity(SecurityQuestionActivity.class, questionIntent).setup().get();
        TextView submit = question.findViewById(R.id.tvSubmit);
        submit.performClick();
        assertEquals(question.getString(R.string.please_enter_sequrity), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(question).getNextStartedActivity());

        ((EditText) question.findViewById(R.id.edtAnswer)).setText("Rex");
        submit.performClick();
        assertEquals(TopApplicationListActivity.class.getName(),
                shadowOf(question).getNextStartedActivity().getComponent().getClassName());
    }
}
