package com.dalvevel.smartapplock.theme.applock.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers. The view passed in only supplies a window; the keyboard follows whatever
 * has focus in that window.
 */
public class myUttils {

    /**
     * Hides the keyboard of the window the view belongs to. With no view, or a view not yet
     * attached, the activity's focused view or its decor view supplies the window.
     */
    public static void hideKeyBoard(View view, Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            Log.e("hideKeyBoard", "No InputMethodManager");
            return;
        }
        View target = view;
        if (target == null || target.getWindowToken() == null) {
            target = activity.getCurrentFocus();
        }
        if (target == null && activity.getWindow() != null) {
            target = activity.getWindow().getDecorView();
        }
        if (target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /**
     * Shows the keyboard for the view that holds focus once the current click is done. Callers
     * request focus on their EditText right after this call (the view passed is usually the icon
     * that was tapped), so the focused view is looked up in a posted runnable, not here.
     */
    public static void showKeyBoard(final View view, final Activity activity) {
        if (activity == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            Log.e("showKeyBoard", "No InputMethodManager");
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                View target = activity.getCurrentFocus();
                if (target == null) {
                    target = view;
                }
                if (target != null) {
                    // 0 marks an explicit request: the user tapped to search.
                    imm.showSoftInput(target, 0);
                }
            }
        };
        if (view != null) {
            view.post(show);
        } else if (activity.getWindow() != null) {
            activity.getWindow().getDecorView().post(show);
        }
    }
}
