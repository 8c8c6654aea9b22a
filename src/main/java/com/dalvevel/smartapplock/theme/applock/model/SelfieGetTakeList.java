/*
 * Mutable record of one stored file by name and path, with a selection flag set in the constructor
 * and changed through setIsselected.
 */
package com.dalvevel.smartapplock.theme.applock.model;

import java.io.Serializable;

public class SelfieGetTakeList implements Serializable {
    private String FileName;
    private String FilePath;
    /**
     * Name and path are stored separately, so changing one through its setter does not update the
     * other.
     */
    private boolean isselected=false;
    public SelfieGetTakeList(String fileName, String filePath,boolean isselected) {
        FileName = fileName;
        FilePath = filePath;
        this.isselected=isselected;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }
}
