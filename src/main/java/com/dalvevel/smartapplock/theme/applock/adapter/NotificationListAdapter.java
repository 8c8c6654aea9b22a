/*
 * Lists stored notifications in a RecyclerView. Each row shows an app icon, a title, a message, a
 * time label and a selection radio. The icon comes from the model's stored bytes when present,
 * otherwise from the package name through Constant.AppiconFromPackageName. The adapter holds the
 * caller's list by reference and only reads it. Taps on the radio and on the row body go by
 * position to the registered NotificationList, which decides what to delete or open.
 */
package com.dalvevel.smartapplock.theme.applock.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.model.NotificationListModel;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MyViewHolder> {
    private Activity activity;
    private ArrayList<NotificationListModel> notificationListModels;
    /**
     * Null until RegisterInterface is called. Each click handler checks it before calling.
     */
    private NotificationList appInstall;

    /**
     * ClickDeleteList fires from the radio icon, and ClickOpenNotification fires from the row
     * body.
     */
    public interface NotificationList {
        public void ClickDeleteList(int position);
        public void ClickOpenNotification(int position);
    }

    public void RegisterInterface(NotificationList appInstall) {
        this.appInstall = appInstall;
    }

    public NotificationListAdapter(Activity activity, ArrayList<NotificationListModel> notificationListModels) {
        this.activity = activity;
        // Held by reference, so the caller's changes show once the adapter is notified.
        this.notificationListModels = notificationListModels;
    }

    @Override
    public NotificationListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_notification_manager, parent, false);
        return new NotificationListAdapter.MyViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(NotificationListAdapter.MyViewHolder holder, final int Position) {
       ImageView ivAppLogo = holder.ivAppLogo;
       TextView tvMessageTitle = holder.tvMessageTitle;
       TextView tvMessage = holder.tvMessage;
       ImageView ivSelectUnSelect = holder.ivSelectUnSelect;
       LinearLayout llOpenNotification = holder.llOpenNotification;
       TextView tvMiniAgo = holder.tvMiniAgo;

            final NotificationListModel notificationListModel = notificationListModels.get(Position);
            if (notificationListModel != null) {
                byte[] byteArray = notificationListModel.getByteArray();
                // Stored bytes take priority. The package lookup runs only when no bytes were
                // saved.
                if(byteArray != null){
                    Log.e("Iconnn",""+byteArray);
                   // decodeByteArray returns null for bytes it cannot decode. In that case the
                   // logo is cleared, as it is when no icon is found by package name.
                   Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                   if(bitmap != null){
                       ivAppLogo.setImageBitmap(bitmap);
                   }else{
                       ivAppLogo.setImageDrawable(null);
                   }
                }else{
                    Log.e("Iconnn","Null");
                    Drawable drawable = Constant.AppiconFromPackageName(activity, notificationListModel.getPackageName());
                    // With no drawable the logo is cleared, so a recycled row does not keep
                    // another app's icon.
                    if(drawable != null){
                        ivAppLogo.setImageDrawable(drawable);
                    }else{
                        ivAppLogo.setImageDrawable(null);
                    }
                }
                String notificationDate = notificationListModel.getNotificationDate();
                // A null date and an empty date take the same path: "Just now" goes to
                // covertTimeToText in place of a stored date, so every row sets some time text.
                if(notificationDate != null){
                    if(!notificationDate.equalsIgnoreCase("")){
                        tvMiniAgo.setText(Constant.covertTimeToText(activity,notificationDate));

                    }else{
                        Log.e("covertTimeToText hand","Null");
                        tvMiniAgo.setText(Constant.covertTimeToText(activity,"Just now"));
                    }
                }else{
                    Log.e("covertTimeToText hand","Null");
                    tvMiniAgo.setText(Constant.covertTimeToText(activity,"Just now"));
                }

                tvMessageTitle.setText(notificationListModel.getTitle());
                tvMessage.setText(notificationListModel.getMessage());

                // The radio icon follows the model's selected flag. The adapter never flips it, so
                // the listener must update the model and refresh.
                if (notificationListModel.isSelected()) {
                    ivSelectUnSelect.setImageResource(R.drawable.ic_radio_select_noti);
                } else {
                    ivSelectUnSelect.setImageResource(R.drawable.radio_unselect);
                }

                // Both listeners use the final Position captured at bind time.
                ivSelectUnSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(appInstall != null) {
                            appInstall.ClickDeleteList( Position);
                        }
                    }
                });

                llOpenNotification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(appInstall != null) {
                            appInstall.ClickOpenNotification(Position);
                        }
                    }
                });

            }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return notificationListModels.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAppLogo,ivSelectUnSelect;
        private TextView tvMessageTitle,tvMessage,tvMiniAgo;
        private LinearLayout llOpenNotification;

        public MyViewHolder(View view) {
            super(view);
            tvMessageTitle = view.findViewById(R.id.tvMessageTitle);
            tvMessage = view.findViewById(R.id.tvMessage);
            ivSelectUnSelect = view.findViewById(R.id.ivSelectUnSelect);
            ivAppLogo = view.findViewById(R.id.ivAppLogo);
            llOpenNotification = view.findViewById(R.id.llOpenNotification);
            tvMiniAgo = view.findViewById(R.id.tvMiniAgo);
        }
    }

}
