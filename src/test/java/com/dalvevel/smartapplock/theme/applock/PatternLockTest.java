/*
 * One test sets a pattern through SetPatternActivity and then unlocks UnlockPatternActivity with
 * it. draw turns node lists into a down, move and up touch sequence on the 3x3 pattern view. The
 * setup run covers a pattern that is too short, a confirm that does not match and restarts
 * drawing, and a matching confirm that finishes with a result. The stored lock type is then
 * switched to pattern before the unlock screen is tried with a wrong and then the right pattern.
 */
package com.dalvevel.smartapplock.theme.applock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dalvevel.smartapplock.theme.applock.activity.SetPatternActivity;
import com.dalvevel.smartapplock.theme.applock.activity.UnlockPatternActivity;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Set a pattern (draw, confirm) and unlock with it. */
@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {

    /** Draws through the given nodes (0..8, row by row) of the 3x3 pattern view and lifts. */
    static void draw(Activity activity, int... nodes) {
        View view = activity.findViewById(R.id.patternLockView);
        long time = SystemClock.uptimeMillis();
        // Runs once more than there are nodes: the extra step repeats the last node's point as
        // ACTION_UP, so at least one node is needed.
        for (int i = 0; i <= nodes.length; i++) {
            int node = nodes[Math.min(i, nodes.length - 1)];
            // Points at the centre of a cell: node 5 is column 2, row 1, so x is 5/6 of the width
            // and y is 3/6 of the height.
            float x = view.getWidth() * (2 * (node % 3) + 1) / 6f;
            float y = view.getHeight() * (2 * (node / 3) + 1) / 6f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == nodes.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares one down time and event time.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
        }
    }

    @Test
    public void patternSetThroughSetPatternUnlocksAndAnotherDoesNot() {
        Context app = ApplicationProvider.getApplicationContext();
        // The extra "ThemeName" carries "theme5" to the set screen.
        Intent fromThemes = new Intent(app, SetPatternActivity.class).putExtra("ThemeName", "theme5");
        Activity set = Robolectric.buildActivity(SetPatternActivity.class, fromThemes).setup().get();
        TextView title = set.findViewById(R.id.tvTitle);

        // Three nodes are rejected with the minimum-four message.
        draw(set, 0, 1, 2);
        assertEquals(app.getString(R.string.pattern_min_four), ShadowToast.getTextOfLatestToast());
        // Five nodes are accepted, and the title asks for the pattern again to confirm it.
        draw(set, 0, 1, 2, 5, 8);
        assertEquals(app.getString(R.string.draw_pattern_confirm), title.getText().toString());
        // A different confirm pattern is rejected and sends the screen back to the first draw.
        draw(set, 0, 4, 8, 7);
        assertEquals(app.getString(R.string.pattern_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.draw_pattern), title.getText().toString());
        draw(set, 0, 1, 2, 5, 8);
        // The second, matching draw finishes the screen with RESULT_OK and "DONE" in the result
        // intent.
        draw(set, 0, 1, 2, 5, 8);
        assertTrue(set.isFinishing());
        ShadowActivity shadow = shadowOf(set);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("DONE", shadow.getResultIntent().getStringExtra("DONE"));

        // The unlock screen checks against the pattern only once the stored lock type is pattern.
        SharedPrefrencesData.SetPasswordType(Constant.LOCK_TYPE, app.getString(R.string.password_type_pattern_lock));
        Activity unlock = UnlockScreensTest.lockScreen(UnlockPatternActivity.class, "com.whatsapp");
        // A wrong pattern shows the mismatch message and leaves the screen open.
        draw(unlock, 0, 4, 8, 7);
        assertEquals(app.getString(R.string.pattern_not_match), ShadowToast.getTextOfLatestToast());
        UnlockScreensTest.assertSelfieStarted();
        assertFalse(unlock.isFinishing());
        // The pattern set above unlocks and finishes the screen.
        draw(unlock, 0, 1, 2, 5, 8);
        assertTrue(unlock.isFinishing());
    }
}
