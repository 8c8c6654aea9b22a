/*
 * Pairs two drawables for a PIN display element, one for the normal state and one for the clicked
 * state. The constructor sets both, and setters can replace either.
 */
package com.dalvevel.smartapplock.theme.applock.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ThemePinModel implements Serializable{


    private Drawable Display;
    private Drawable DisplayClick;

    public ThemePinModel(Drawable display,Drawable displayClick) {
        Display = display;
        DisplayClick = displayClick;
    }

    public Drawable getDisplay() {
        return Display;
    }

    public void setDisplay(Drawable display) {
        Display = display;
    }

    public Drawable getDisplayClick() {
        return DisplayClick;
    }

    public void setDisplayClick(Drawable displayClick) {
        DisplayClick = displayClick;
    }
}
