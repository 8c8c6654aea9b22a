/*
 * Mutable pair of a lock type label and whether that option is selected, both set at construction
 * and changeable through setters.
 */
package com.dalvevel.smartapplock.theme.applock.model;

import java.io.Serializable;

public class PasswordSettingModel implements Serializable {

    /**
     * A free-form string; this class enforces no set of allowed values.
     */
    private String LockType;
    private boolean IsSelected;

    public PasswordSettingModel(String lockType, boolean isSelected)
    {
        LockType = lockType;
        IsSelected = isSelected;
    }

    public String getLockType() {
        return LockType;
    }

    public void setLockType(String lockType) {
        LockType = lockType;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }
}
