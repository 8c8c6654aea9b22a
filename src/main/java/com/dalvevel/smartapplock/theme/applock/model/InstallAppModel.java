/*
 * Holds a launcher app's label, package and icon, which are fixed at construction, plus one
 * selection flag that changes through setSelected.
 */
package com.dalvevel.smartapplock.theme.applock.model;

import android.graphics.drawable.Drawable;

/**
 * One launcher app in the notification manager's app list. isSelected mirrors whether
 * SharedPrefrencesData holds the package for notification storing.
 */
public class InstallAppModel {
    private String ApplicationName;
    private String PackageName;
    private Drawable Appicon;
    /**
     * The only constructor overwrites this initial false, so the flag always starts as the caller
     * passed it.
     */
    private boolean isSelected = false;

    public InstallAppModel(String applicationName, String packageName, Drawable appicon, boolean isSelected) {
        ApplicationName = applicationName;
        PackageName = packageName;
        Appicon = appicon;
        this.isSelected = isSelected;
    }

    public String getApplicationName() {
        return ApplicationName;
    }

    public String getPackageName() {
        return PackageName;
    }

    public Drawable getAppicon() {
        return Appicon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
