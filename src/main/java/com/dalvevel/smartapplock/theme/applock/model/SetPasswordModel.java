/*
 * Mutable record for one key of a PIN pad: its label, normal and pressed backgrounds, a visibility
 * flag, a selection flag, a label-or-back marker and a theme name. Two input streams can be
 * attached, but only through setters, because the constructor leaves them null. The class only
 * stores these values and never opens, reads or closes anything.
 */
package com.dalvevel.smartapplock.theme.applock.model;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.io.Serializable;

public class SetPasswordModel implements Serializable {

    private String Number;
    private Drawable ImageBg;
    private Drawable ImageBgClick;
    private boolean VisibleGone;
    private boolean Selected;
    /**
     * Held as a string apart from Number; this class gives its value no meaning.
     */
    private String NumberOrBack;
    private String themeName;

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    /**
     * Both streams stay null until setFirst or setSecond is called. Holding a stream here neither
     * reads nor closes it.
     */
    private InputStream First;
    private InputStream Second;

    /**
     * The argument order differs from the field layout: isSelected comes before visibleGone, so
     * check the order when adding a call.
     */
    public SetPasswordModel(String number, Drawable imageBg, Drawable imageBgClick, boolean isSelected, boolean visibleGone, String numberOrBack, String ThemeName)
    {
        Number = number;
        ImageBg = imageBg;
        ImageBgClick=imageBgClick;
        Selected = isSelected;
        VisibleGone = visibleGone;
        NumberOrBack = numberOrBack;
        themeName = ThemeName;

    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public Drawable getImageBg() {
        return ImageBg;
    }

    public void setImageBg(Drawable imageBg) {
        ImageBg = imageBg;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public boolean isVisibleGone() {
        return VisibleGone;
    }

    public void setVisibleGone(boolean visibleGone) {
        VisibleGone = visibleGone;
    }

    public String getNumberOrBack() {
        return NumberOrBack;
    }

    public void setNumberOrBack(String numberOrBack) {
        NumberOrBack = numberOrBack;
    }

    public Drawable getImageBgClick() {
        return ImageBgClick;
    }

    public void setImageBgClick(Drawable imageBgClick) {
        ImageBgClick = imageBgClick;
    }

    public InputStream getFirst() {
        return First;
    }

    public void setFirst(InputStream first) {
        First = first;
    }

    public InputStream getSecond() {
        return Second;
    }

    public void setSecond(InputStream second) {
        Second = second;
    }
}
