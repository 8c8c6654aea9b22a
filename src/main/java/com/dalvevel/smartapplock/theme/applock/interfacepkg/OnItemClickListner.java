/*
 * Callback interface that reports a clicked list item by its integer position.
 */
package com.dalvevel.smartapplock.theme.applock.interfacepkg;

public interface OnItemClickListner {
    void onItemClick(int position);
}
