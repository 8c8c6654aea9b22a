/*
 * Mutable record for one captured notification: source package, title, message, optional image
 * bytes, and a date kept as text. Values pass through unchanged; getters and setters neither check
 * nor copy them.
 */
package com.dalvevel.smartapplock.theme.applock.model;

import java.io.Serializable;

public class NotificationListModel implements Serializable {

    private String packageName;
    private String Title;
    private String Message;
    /**
     * The constructor does not take this flag, so it starts false and only setSelected changes it.
     */
    private boolean isSelected=false;
    /**
     * The constructor always overwrites these initializers with its own arguments, null included.
     */
    private byte[] byteArray=null;
    private String notificationDate="";

    public NotificationListModel(String packageName, String title, String Message, byte[] byteArray,String notificationDate) {
        this.packageName = packageName;
        this.Title = title;
        this.Message = Message;
        this.byteArray = byteArray;
        this.notificationDate = notificationDate;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns the stored array itself, so a caller's changes to it show through this object.
     */
    public byte[] getByteArray() {
        return byteArray;
    }

    public void setByteArray(byte[] byteArray) {
        this.byteArray = byteArray;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }
}
