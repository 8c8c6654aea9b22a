/*
 * Shows the about screen, filling its app-name label with the final app-name string followed by a
 * fixed parenthesized suffix; there is no other state or interaction.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvevel.smartapplock.theme.applock.R;

public class AboutUs extends AppCompatActivity {
    TextView tvAppName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        tvAppName = findViewById(R.id.tvAppName);
        tvAppName.setText(getResources().getString(R.string.app_name_final)+"( 1.0 )");
    }
}
