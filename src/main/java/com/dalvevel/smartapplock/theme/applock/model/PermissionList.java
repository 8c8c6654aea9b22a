/*
 * Describes one permission row: name, image id, explanation text and whether it is granted. Only
 * the grant flag can change after construction; name, image and message have getters but no
 * setters.
 */
package com.dalvevel.smartapplock.theme.applock.model;

import java.io.Serializable;

public class PermissionList implements Serializable {
    private int PermissionImage;
    private String PermissionName;
    private String PermissionMessage;
    /**
     * The constructor argument always replaces this false initializer.
     */
    private boolean isGrant=false;
    public PermissionList(String permissionName, int permissionImage, String permissionMessage,boolean isGrant)
    {
        PermissionName=permissionName;
        PermissionImage=permissionImage;
        PermissionMessage=permissionMessage;
        this.isGrant=isGrant;
    }

    public String getPermissionName() {
        return PermissionName;
    }


    public int getPermissionImage() {
        return PermissionImage;
    }


    public String getPermissionMessage() {
        return PermissionMessage;
    }

    public boolean isGrant() {
        return isGrant;
    }

    public void setGrant(boolean grant) {
        isGrant = grant;
    }
}
