package com.dalvevel.smartapplock.theme.applock.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app. Shell: written out by the notification manager issue.
 */
public class InstallAppModel {
    public String getApplicationName() { return ""; }
    public Drawable getAppicon() { return null; }
    public boolean isSelected() { return false; }
}
