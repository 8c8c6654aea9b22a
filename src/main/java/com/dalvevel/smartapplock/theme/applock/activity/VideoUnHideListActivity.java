package com.dalvevel.smartapplock.theme.applock.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.modelphotovideo.ImageList;
import com.dalvevel.smartapplock.theme.applock.modelphotovideo.ModelFolderImage;

import java.io.File;
import java.util.ArrayList;

/**
 * The hidden videos under date headers, as PhotoUnHideListActivity does for photos. Add lists the
 * device's videos in PhotoValutListofImageActivity (with durations) and reloads on RESULT_OK.
 */
public class VideoUnHideListActivity extends PhotoUnHideListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isVideo = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * Every video of the media store whose file still exists, newest first, as one list.
     */
    @Override
    protected void Add() {
        ArrayList<ImageList> imageLists = new ArrayList<>();
        Cursor cursor = getApplicationContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        while (cursor.moveToNext()) {
            String absolutePathOfVideo = cursor.getString(column_index_data);
            if (new File(absolutePathOfVideo).exists()) {
                imageLists.add(new ImageList(absolutePathOfVideo, false));
            }
        }
        cursor.close();

        Intent intent = new Intent(activity, PhotoValutListofImageActivity.class);
        intent.putExtra("PassClick", new ModelFolderImage(getString(R.string.vault_video_title), imageLists));
        intent.putExtra("IsVideo", true);
        startActivityForResult(intent, BACK_CODE);
    }
}
