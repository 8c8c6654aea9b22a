/*
 * Mutable record for a theme choice: its name, a background drawable, and whether it is selected,
 * all set together in the constructor.
 */
package com.dalvevel.smartapplock.theme.applock.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ThemModel implements Serializable {
    private String ThemeName;
    private Drawable ThemeBg;
    /**
     * Selection is stored per object; setting it here leaves every other ThemModel unchanged.
     */
    private boolean IsSelected;

    public ThemModel(String themeName,Drawable themeBg,boolean isSelected)
    {
        ThemeName = themeName;
        ThemeBg = themeBg;
        IsSelected = isSelected;
    }

    public String getThemeName() {
        return ThemeName;
    }

    public void setThemeName(String themeName) {
        ThemeName = themeName;
    }

    public Drawable getThemeBg() {
        return ThemeBg;
    }

    public void setThemeBg(Drawable themeBg) {
        ThemeBg = themeBg;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }
}
