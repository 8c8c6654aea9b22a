/*
 * Displays one image file full screen: onCreate switches the window to full screen, sets the
 * layout and wires the back icon, then reads the path from the "img_show" extra and hands it to
 * Glide as a file Uri.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.common.Constant;

import java.io.File;

/**
 * Shows one selfie full screen. SelfieGetTakeAdapter sends its file path under "img_show".
 */
public class SelfieCameraFullScreenImage extends BaseActivity {

    private ImageView ivBack, ivFullScreenImage;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constant.FullScreenActivity(this);
        setContentView(R.layout.activity_selfie_camera_full_screen_image);
        // Kept as the context Glide loads with below, which ties the load to this activity's
        // lifecycle.
        activity = SelfieCameraFullScreenImage.this;

        InitTollBar();
        InitComponant();
    }

    private void InitTollBar() {
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon takes the same path as the system back key and closes this screen.
                onBackPressed();
            }
        });
    }

    private void InitComponant() {
        ivFullScreenImage = findViewById(R.id.ivFullScreenImage);

        String StringFilePath = getIntent().getStringExtra("img_show");
        // A missing extra logs the text "null"; the check below then skips loading, and the image
        // view keeps whatever the layout gives it.
        Log.e("img_show", "" + StringFilePath);
        // As in the grid, the image loads only when the file is on disk.
        if (StringFilePath != null && new File(StringFilePath).exists()) {
            Glide.with(activity)
                    .load(Uri.fromFile(new File(StringFilePath)))
                    .into(ivFullScreenImage);
        }
    }
}
