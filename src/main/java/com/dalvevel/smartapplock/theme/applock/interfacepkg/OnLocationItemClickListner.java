package com.dalvevel.smartapplock.theme.applock.interfacepkg;

import com.dalvevel.smartapplock.theme.applock.modelphotovideo.ImagesData;

/**
 * Callback interface: a click passes the tapped ImagesData record, and a long press passes
 * nothing.
 */
public interface OnLocationItemClickListner {
    void onItemClick(ImagesData imagesData);
    void onLongPress();
}
