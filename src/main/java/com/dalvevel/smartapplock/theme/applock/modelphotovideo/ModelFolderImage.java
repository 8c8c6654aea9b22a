/*
 * Groups a folder name with its list of ImageList entries, plus a selection flag and an int
 * position. The list passed in is stored by reference, so later changes to it show through
 * getImageLists.
 */
package com.dalvevel.smartapplock.theme.applock.modelphotovideo;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelFolderImage implements Serializable {
    private String FolderName;
    private ArrayList<ImageList> ImageLists;
    /**
     * The constructor sets neither this flag nor Position, so selection starts false and Position
     * starts 0.
     */
    private boolean isSelected=false;
    private int Position;

    public ModelFolderImage(String folderName,ArrayList<ImageList> ImageLists)
    {
        this.FolderName=folderName;
        this.ImageLists=ImageLists;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getFolderName() {
        return FolderName;
    }

    public void setFolderName(String folderName) {
        FolderName = folderName;
    }

    public ArrayList<ImageList> getImageLists() {
        return ImageLists;
    }

    public void setImageLists(ArrayList<ImageList> imageLists) {
        ImageLists = imageLists;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }
}
