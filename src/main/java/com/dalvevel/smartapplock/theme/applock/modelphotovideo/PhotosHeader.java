package com.dalvevel.smartapplock.theme.applock.modelphotovideo;

/**
 * A section header row in the photo grid, holding the text shown above its photos (a date).
 */
public class PhotosHeader {
    private String header;

    public PhotosHeader(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }
}
