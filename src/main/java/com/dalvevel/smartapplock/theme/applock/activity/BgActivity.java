/*
 * Shows the activity_bg layout and keeps only a self-reference; it extends AppCompatActivity, not
 * BaseActivity, so the application is never told of it.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvevel.smartapplock.theme.applock.R;

public class BgActivity extends AppCompatActivity {
    private Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg);
        activity=this;
    }
}
