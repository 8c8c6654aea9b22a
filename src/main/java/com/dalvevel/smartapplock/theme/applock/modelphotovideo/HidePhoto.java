/*
 * Plain holder for one media item's metadata: path, name, type, durations, rotation, dates, album
 * and resolution, all strings except the rotation. Fields are public and also have getters and
 * setters, so either route can read or change them. toString lists every field for logging, and
 * equality depends on the image name alone.
 */
package com.dalvevel.smartapplock.theme.applock.modelphotovideo;

public class HidePhoto {
    public String imagepath;
    public String imagenamae;
    public String type;
    /**
     * Two duration fields exist, duration and durationmilisecond, both strings; this class derives
     * neither from the other.
     */
    public String duration;
    /**
     * The only numeric field; it stays 0 when never set.
     */
    public int rotate;
    public String createddate;
    public String addeddate;
    public String albumname;
    public String albumid;
    public String resolution;
    public String durationmilisecond;
    public String getDurationmilisecond() {
        return durationmilisecond;
    }

    public void setDurationmilisecond(String durationmilisecond) {
        this.durationmilisecond = durationmilisecond;
    }
    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }


    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public String getAddeddate() {
        return addeddate;
    }

    public void setAddeddate(String addeddate) {
        this.addeddate = addeddate;
    }


    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImagenamae() {
        return imagenamae;
    }

    public void setImagenamae(String imagenamae) {
        this.imagenamae = imagenamae;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    @Override
    public String toString() {
        return "HidePhoto{" +
                "imagepath='" + imagepath + '\'' +
                ", imagenamae='" + imagenamae + '\'' +
                ", type='" + type + '\'' +
                ", duration='" + duration + '\'' +
                ", rotate=" + rotate +
                ", createddate='" + createddate + '\'' +
                ", addeddate='" + addeddate + '\'' +
                ", albumname='" + albumname + '\'' +
                ", albumid='" + albumid + '\'' +
                ", resolution='" + resolution + '\'' +
                ", durationmilisecond='" + durationmilisecond + '\'' +
                '}';
    }

    /**
     * Two HidePhoto objects are equal when their image names match, whatever their paths, types or
     * albums. For example, the same name in two albums counts as equal, which affects list lookups
     * such as contains and remove.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof HidePhoto)) {
            return false;
        } else {
            // Calls equals on this object's name, so this object needs a non-null name. The other
            // object's name may be null, which yields false.
            return this.getImagenamae().equals(((HidePhoto)obj).getImagenamae());
        }
    }
}
