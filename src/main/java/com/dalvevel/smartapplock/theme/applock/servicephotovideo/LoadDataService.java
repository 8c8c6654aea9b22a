package com.dalvevel.smartapplock.theme.applock.servicephotovideo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * Loads the hidden photos and videos. Shell: written out by the vault issue.
 */
public class LoadDataService extends Service {
    public static ArrayList<String> photosDateList = new ArrayList<>();

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
