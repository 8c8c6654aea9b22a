/*
 * Registers each subclass instance with the application object when created and reports it when
 * destroyed, and exposes a non-overridable way to finish the activity.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvevel.smartapplock.theme.applock.AppLockApplication;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLockApplication.getApp().doForCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLockApplication.getApp().doForFinish(this);
    }

    /**
     * Calls the base finish() directly, skipping any finish() override a subclass defines; final
     * keeps subclasses from changing this.
     */
    public final void clear() {
        super.finish();
    }

}
