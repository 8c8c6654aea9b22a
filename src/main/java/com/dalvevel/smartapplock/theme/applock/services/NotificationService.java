/*
 * Watches posted status-bar notifications and records those from packages that have a non-empty
 * stored entry in SharedPrefrencesData, skipping ongoing ones. For each kept notification it reads
 * the ticker, title, text and large icon and sends them in a local "Msg" broadcast. When the
 * ticker is empty it also adds the notification to a Gson-encoded list saved under
 * Constant.INSTALL_NOTI_LIST. Removal callbacks apply the same filters but store nothing. The
 * title and text fields carry values between calls.
 */
package com.dalvevel.smartapplock.theme.applock.services;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.model.NotificationListModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationService extends NotificationListenerService {
     private String TAG = "NLService";

     /**
      * These are fields, not locals, so a notification with null extras keeps the title and text
      * of the previous stored notification.
      */
     private String title,text;
    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        // Kept for the LocalBroadcastManager call at the end of CallStoreNotification.
        context=getApplicationContext();

        Log.e("ONCREATE==>","Yes");


    }


    @Override
    public void onNotificationPosted(final StatusBarNotification notification) {

    if(notification==null)
    {
        Log.e("NotificationApDone","Null");
        return;
    }
    String pack=notification.getPackageName();

         Log.e("NotificationApDone",pack);

        String Selected_Installed_Notfi_App_Name = SharedPrefrencesData.getInstallAppNotification(pack);

        // An empty stored value for the package means it was not chosen, so the notification is
        // ignored.
        if (Selected_Installed_Notfi_App_Name.equalsIgnoreCase("")) {
            Log.e("NotStoreDone==","YEs");
            return;
        }
        else
        {
            Log.e("NotStoreDone==","Continus");
        }

    // Ongoing notifications, such as running services, are never recorded.
    if (notification.isOngoing()) {
            return;
        }
    CallStoreNotification(notification, pack);

    }

 private void CallStoreNotification(StatusBarNotification notification,String pack)
 {
     // A fresh list is built on every call and then replaces the whole stored list.
     ArrayList<NotificationListModel> NotificationList = new ArrayList<>();

try{


    String ticker = "";

     if (notification.getNotification().tickerText != null) {
         ticker = notification.getNotification().tickerText.toString();
     }

     Bundle extras = notification.getNotification().extras;

     if (extras != null) {
         // Styled titles are stored as CharSequence, which getString would read as null.
         CharSequence titleText = extras.getCharSequence("android.title");
         // A null title becomes "" below, so neither the model nor the intent ever holds null
         // text.
         title = titleText != null ? titleText.toString() : null;

         //message
         CharSequence txt = extras
                 .getCharSequence("android.text");
         text = txt != null ? txt.toString() : null;

     } else {
         Log.e("extrasDone", "Null");
     }

     //getting icon as bitmap
     Bitmap largeIcon = notification.getNotification().largeIcon;


     if (title == null) {
         title = "";
     }

     if (text == null) {
         text = "";
     }



     Log.i("PackageDone", pack);


     // Create an Intent and put the desired content in extras
     Intent msgrcv = new Intent("Msg");
     msgrcv.putExtra("package", pack);

     msgrcv.putExtra("ticker", ticker);
     msgrcv.putExtra("title", title);
     msgrcv.putExtra("text", text);

     // Stays null when there is no large icon, so the saved model has a null icon and the intent
     // gets no "icon" extra.
     byte[] byteArray = null;
     if (largeIcon != null) {
         ByteArrayOutputStream stream = new ByteArrayOutputStream();
         // PNG is lossless, so the quality value 100 has no effect on the output.
         largeIcon.compress(Bitmap.CompressFormat.PNG, 100, stream);
         byteArray = stream.toByteArray();
         //sending bitmap with intent adding byteArray as extra
         msgrcv.putExtra("icon", byteArray);

         Log.e("byteArrayDone",byteArray+"");
     }


     Gson gson = new Gson();
     String json = SharedPrefrencesData.getNotificationList(Constant.INSTALL_NOTI_LIST);
     // Gson returns null for a null or empty string, which sends the first stored notification to
     // the else branch below.
     ArrayList<NotificationListModel> listMedia = gson.fromJson(json, new TypeToken<List<NotificationListModel>>() {
     }.getType());


     SimpleDateFormat sdf = new SimpleDateFormat(Constant.DATE_FORMATE_MIN_AGO_24_HR, Locale.getDefault());
     String new_date = sdf.format(new Date());


     // Only notifications without ticker text are saved; those with a ticker are only broadcast.
     if (TextUtils.isEmpty(ticker)) {
         Log.e("AAAaaa","Message Single");


         if (listMedia != null) {

             // The new entry goes first, so the list is newest-first: stored [A, B] plus new C
             // saves [C, A, B].
             NotificationList.add(new NotificationListModel(pack, title, text, byteArray, new_date));
             NotificationList.addAll(listMedia);
             String newJson = gson.toJson(NotificationList);
             SharedPrefrencesData.SetNotificationList(Constant.INSTALL_NOTI_LIST, newJson);
             Log.e("InsertFirstTimeDone", " Second TIme");

         } else {

             NotificationList.add(new NotificationListModel(pack, title, text, byteArray, new_date));

             String newJson = gson.toJson(NotificationList);
             SharedPrefrencesData.SetNotificationList(Constant.INSTALL_NOTI_LIST, newJson);
             Log.e("InsertFirstTimeDone", "Yes");
         }


     } else {

         Log.e("AAAaaa","Message Multiple");

     }

     // Sent whether or not the notification was saved; if anything above throws, the catch block
     // runs and no broadcast is sent.
     LocalBroadcastManager.getInstance(context).sendBroadcast(msgrcv);


 }
catch(Exception e)
{

    e.printStackTrace();

        Log.e("NotificationApDone",e.getMessage()+" pack"+pack);
    }

 }







    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {


        // Runs the same null, package and ongoing checks as onNotificationPosted, but a removed
        // notification is never taken out of the saved list.
        if (sbn == null) {
            Log.e("NotificationApDone", "Null");
            return;
        }
        String pack = sbn.getPackageName();

        Log.e("NotificationApDone", pack);

        String Selected_Installed_Notfi_App_Name = SharedPrefrencesData.getInstallAppNotification(pack);

        if (Selected_Installed_Notfi_App_Name.equalsIgnoreCase("")) {
            Log.e("NotStoreDone==", "YEs");
            return;
        } else {
            Log.e("NotStoreDone==", "Continus");
        }

        if (sbn.isOngoing()) {
            return;
        }


    }

    @Override
    public IBinder onBind(Intent intent) {
        // The base class returns the binder the system uses to deliver notification callbacks, so
        // it must be returned unchanged.
        IBinder iBinder = super.onBind(intent);
        Log.i(TAG,"onBind");
        return iBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        boolean onUnbind = super.onUnbind(intent);
        Log.i(TAG,"onUnbind");
        return onUnbind;
    }
}
