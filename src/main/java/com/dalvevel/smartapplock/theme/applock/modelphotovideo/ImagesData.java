package com.dalvevel.smartapplock.theme.applock.modelphotovideo;

/**
 * One photo or video cell of the photo grid. Type 1 is a photo, any other value a video.
 * Two entries are equal when their paths are equal, so selection lists (contains/remove) find an
 * item again even when it was rebuilt from a new media scan.
 */
public class ImagesData {
    private String path;
    private int type;

    public ImagesData(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImagesData)) {
            return false;
        }
        String otherPath = ((ImagesData) obj).path;
        return path == null ? otherPath == null : path.equals(otherPath);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
