package com.dalvevel.smartapplock.theme.applock.servicephotovideo;

/**
 * One media album (bucket) that can be selected in the photo vault. The existing code only keeps
 * these in Constant.selectedAlbumData and reads none of their members yet.
 */
public class BucketData {
}
