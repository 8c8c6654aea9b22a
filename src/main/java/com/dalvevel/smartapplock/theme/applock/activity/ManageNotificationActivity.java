/*
 * Shows the stored notification list and keeps it in step with NotificationService. onCreate sets
 * up the toolbar, binds the adapter to one list object, registers a local receiver for "Msg" and
 * loads the list. Each reload clears and refills that same list object, so the adapter never needs
 * replacing. Row taps arrive through the adapter callbacks: ClickDeleteList toggles a mark and
 * ClickOpenNotification launches the app. The delete button writes back only the unmarked rows and
 * reloads, and onDestroy unregisters the receiver that InitComponant registered.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.adapter.NotificationListAdapter;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.model.NotificationListModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the notifications NotificationService stored under Constant.INSTALL_NOTI_LIST, newest
 * first as the service keeps them. A row opens its app; marked rows can be deleted from the stored
 * list. The list reloads whenever the service broadcasts "Msg".
 */
public class ManageNotificationActivity extends BaseActivity implements View.OnClickListener, NotificationListAdapter.NotificationList {

    private Activity activity;
    private ImageView ivBack, ivDeleteNotification, ivSelectApp, ivEmptyImage;
    private TextView tvTitle, tvEmptyMessage;
    private LinearLayout llEmpty;
    private RecyclerView rvNotificationList;
    private NotificationListAdapter notificationListAdapter;
    private ArrayList<NotificationListModel> notificationListModels;

    /**
     * Any "Msg" broadcast triggers a full reload from storage; the "package" extra is only logged.
     */
    private BroadcastReceiver onNotice = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("onNotice", "" + intent.getStringExtra("package"));
            CallNotificationList();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_notification);
        activity = this;
        InitTollBar();
        InitComponant();
    }

    private void InitTollBar() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        ivDeleteNotification = findViewById(R.id.ivDeleteNotification);
        ivSelectApp = findViewById(R.id.ivSelectApp);

        ivBack.setOnClickListener(this);
        ivDeleteNotification.setOnClickListener(this);
        ivSelectApp.setOnClickListener(this);

        tvTitle.setText(getString(R.string.notification_manager));
    }

    private void InitComponant() {
        notificationListModels = new ArrayList<>();
        rvNotificationList = findViewById(R.id.rvNotificationList);
        llEmpty = findViewById(R.id.llEmpty);
        ivEmptyImage = findViewById(R.id.ivEmptyImage);
        tvEmptyMessage = findViewById(R.id.tvEmptyMessage);
        ivEmptyImage.setImageResource(R.drawable.ic_empty_list);
        tvEmptyMessage.setText(getString(R.string.empty_notification_list));

        Constant.RecyclerViewLinearLayout(activity, rvNotificationList);
        // The adapter keeps this list itself, so reloading it in place is enough.
        notificationListAdapter = new NotificationListAdapter(activity, notificationListModels);
        notificationListAdapter.RegisterInterface(this);
        rvNotificationList.setAdapter(notificationListAdapter);

        // LocalBroadcastManager delivers only broadcasts sent within this app's process. The
        // matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(activity).registerReceiver(onNotice, new IntentFilter("Msg"));
        // The first load comes after the receiver is registered, so an update that arrives in
        // between still causes a reload.
        CallNotificationList();
    }

    /**
     * Reads the stored Gson list again; nothing stored yet gives a null list and the empty view.
     */
    private void CallNotificationList() {
        String json = SharedPrefrencesData.getNotificationList(Constant.INSTALL_NOTI_LIST);
        // The TypeToken gives Gson the generic List type. Gson builds an ArrayList for a List
        // target, which the assignment to ArrayList relies on.
        ArrayList<NotificationListModel> listMedia = new Gson().fromJson(json, new TypeToken<List<NotificationListModel>>() {
        }.getType());
        // Cleared in place, so the reference held by the adapter stays valid across reloads.
        notificationListModels.clear();
        if (listMedia != null) {
            notificationListModels.addAll(listMedia);
        }
        Log.e("notificationListModels", "" + notificationListModels.size());
        if (notificationListModels.size() > 0) {
            llEmpty.setVisibility(View.GONE);
            rvNotificationList.setVisibility(View.VISIBLE);
            // The delete button is visible only while there is at least one row.
            ivDeleteNotification.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            rvNotificationList.setVisibility(View.GONE);
            ivDeleteNotification.setVisibility(View.GONE);
        }
        notificationListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivSelectApp:
                startActivity(new Intent(activity, ManageListAppNotificationActivity.class));
                // This screen closes. The Done button of ManageListAppNotificationActivity opens a
                // new one, which loads from storage again.
                finish();
                break;

            case R.id.ivDeleteNotification:
                // Keeps the unmarked rows and stores them in place of the whole list.
                ArrayList<NotificationListModel> keepList = new ArrayList<>();
                for (NotificationListModel notificationListModel : notificationListModels) {
                    if (!notificationListModel.isSelected()) {
                        keepList.add(notificationListModel);
                    }
                }
                // Equal sizes mean no row was marked. With 5 rows and 2 marked, keepList holds 3
                // and the stored list becomes those 3. With none marked, both sizes are 5 and only
                // the toast shows.
                if (keepList.size() == notificationListModels.size()) {
                    Constant.ShowCustomToast(activity, getString(R.string.select_notification_delete));
                } else {
                    SharedPrefrencesData.SetNotificationList(Constant.INSTALL_NOTI_LIST, new Gson().toJson(keepList));
                    // Reloading reads back what was just stored and also updates the empty view
                    // and the delete button.
                    CallNotificationList();
                }
                break;
        }
    }

    @Override
    public void ClickDeleteList(int position) {
        NotificationListModel notificationListModel = notificationListModels.get(position);
        // The mark exists only on the in-memory model until delete writes the unmarked rows back.
        notificationListModel.setSelected(!notificationListModel.isSelected());
        notificationListAdapter.notifyItemChanged(position);
    }

    @Override
    public void ClickOpenNotification(int position) {
        String packageName = notificationListModels.get(position).getPackageName();
        // getLaunchIntentForPackage returns null for a package with no launcher activity. In that
        // case nothing opens and only a log line is written.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            startActivity(launchIntent);
        } else {
            Log.e("ClickOpenNotification", "No launch intent " + packageName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in InitComponant; without it the receiver would keep this
        // destroyed activity reachable.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(onNotice);
    }
}
