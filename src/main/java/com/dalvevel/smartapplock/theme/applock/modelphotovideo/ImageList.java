/*
 * Mutable pairing of a file path with a selection flag, both given to the constructor and
 * changeable through setters; ModelFolderImage holds a list of these.
 */
package com.dalvevel.smartapplock.theme.applock.modelphotovideo;

import java.io.Serializable;

public class ImageList implements Serializable {
    private String FilePath;
    private boolean isSelected;
    public ImageList(String FilePath,boolean isSelected)
    {
        this.FilePath=FilePath;
        this.isSelected=isSelected;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
