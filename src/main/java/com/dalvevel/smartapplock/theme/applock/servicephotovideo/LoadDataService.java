package com.dalvevel.smartapplock.theme.applock.servicephotovideo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.modelphotovideo.ImagesData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Loads the hidden photos and videos from the app's vault folders, grouped by the date of each
 * file. photosDateList holds the date keys of the last load ("yyyy/MM/dd", so sorting the strings
 * sorts the dates) and photosDataHashMap the items of each key. The original path of every hidden
 * file is kept as a Gson map (vault path -> original path) under Constant.ACTULPHOTOSPATHLIST or
 * Constant.ACTUAL_VIDEO_PATH.
 */
public class LoadDataService extends Service {
    public static ArrayList<String> photosDateList = new ArrayList<>();
    public static HashMap<String, ArrayList<ImagesData>> photosDataHashMap = new HashMap<>();

    /**
     * Refills photosDateList in place (PhotosAdapter1 keeps a reference to it) and rebuilds
     * photosDataHashMap. Photos get type 1, videos type 2.
     */
    public static void LoadHideData(Context context, boolean isVideo) {
        photosDateList.clear();
        photosDataHashMap = new HashMap<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        File[] files = new File(HideFolderPath(context, isVideo)).listFiles();
        if (files != null) {
            for (File file : files) {
                String date = dateFormat.format(new Date(file.lastModified()));
                if (!photosDataHashMap.containsKey(date)) {
                    photosDateList.add(date);
                    photosDataHashMap.put(date, new ArrayList<ImagesData>());
                }
                photosDataHashMap.get(date).add(new ImagesData(file.getAbsolutePath(), isVideo ? 2 : 1));
            }
        }
        Log.e("LoadHideData", isVideo + " " + photosDateList.size());
    }

    /**
     * The leading dot makes the folder hidden, like the selfie folder: for example
     * "/x/files/.Smart App Lock/Photo/".
     */
    public static String HideFolderPath(Context context, boolean isVideo) {
        return context.getExternalFilesDir(null).getAbsolutePath() + "/." + context.getString(R.string.app_name_final) + (isVideo ? "/Video/" : "/Photo/");
    }

    public static HashMap<String, String> GetActualPathList(String key) {
        HashMap<String, String> actualPathList = new Gson().fromJson(SharedPrefrencesData.getStringName(key), new TypeToken<HashMap<String, String>>() {
        }.getType());
        return actualPathList == null ? new HashMap<String, String>() : actualPathList;
    }

    public static void SetActualPathList(String key, HashMap<String, String> actualPathList) {
        SharedPrefrencesData.SetStringName(key, new Gson().toJson(actualPathList));
    }

    /**
     * Moves each selected vault file back to the original path recorded under key and forgets
     * the record. A file that cannot be moved keeps its record.
     */
    public static void UnHideData(String key, List<ImagesData> selectedimagesData) {
        HashMap<String, String> actualPathList = GetActualPathList(key);
        for (ImagesData imagesData : selectedimagesData) {
            String actualPath = actualPathList.get(imagesData.getPath());
            Log.e("UnHide", imagesData.getPath() + " -> " + actualPath);
            if (actualPath != null) {
                try {
                    FileUtils.moveFile(new File(imagesData.getPath()), new File(actualPath));
                    actualPathList.remove(imagesData.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        SetActualPathList(key, actualPathList);
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
