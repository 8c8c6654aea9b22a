/*
 * Mutable record describing one app in a lock list: display name, package name, icon and a
 * selection flag. Every getter and setter passes values through with no checks, so any field can
 * hold null.
 */
package com.dalvevel.smartapplock.theme.applock.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ApplockModel implements Serializable {

    private String ApplicationName;
    private String AppPackageName;
    private Drawable AppLogo;
    /**
     * The constructor does not set this flag, so every new instance starts unselected (false)
     * until setSelected is called.
     */
    private boolean IsSelected;

    public ApplockModel(String applicationName, String appPackageName, Drawable appLogo)
    {
        ApplicationName = applicationName;
        AppPackageName = appPackageName;
        AppLogo = appLogo;
    }

    public String getApplicationName() {
        return ApplicationName;
    }

    public void setApplicationName(String applicationName) {
        ApplicationName = applicationName;
    }

    public String getAppPackageName() {
        return AppPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        AppPackageName = appPackageName;
    }

    public Drawable getAppLogo() {
        return AppLogo;
    }

    public void setAppLogo(Drawable appLogo) {
        AppLogo = appLogo;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }
}
