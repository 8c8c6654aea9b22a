/*
 * Shows the update prompt and waits for one of its two taps. The update button opens the Play URL
 * stored in Prefrancemanager through an ACTION_VIEW intent, and the close icon finishes the
 * activity.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.smartapplock.theme.applock.Prefrancemanager;
import com.dalvevel.smartapplock.theme.applock.R;

/**
 * Opened by SplashActivity over Home when Remote Config's show_playurl is "1": tells the user a new
 * version is out. Update opens the stored Play URL; close leaves the prompt.
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener {

    private Activity activity;
    private ImageView ivClose;
    private TextView tvUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        activity = this;
        InitComponant();
    }

    private void InitComponant() {
        ivClose = findViewById(R.id.ivClose);
        tvUpdate = findViewById(R.id.tvUpdate);
        ivClose.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvUpdate:
                // The URL is whatever Prefrancemanager stored, and Uri.parse does not check it; if
                // no app can open it, startActivity throws ActivityNotFoundException.
                String playUrl = Prefrancemanager.getPlauUrl(activity);
                Log.e("PlayUrl", playUrl);
                // The prompt stays open behind the opened page; only the close icon finishes it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playUrl)));
                break;
            case R.id.ivClose:
                finish();
                break;
        }
    }
}
