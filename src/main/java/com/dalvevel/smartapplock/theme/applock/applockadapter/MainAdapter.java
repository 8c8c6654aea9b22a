/*
 * Binds a list of apps into rows with a lock checkbox and filters them by label. setLockInfos
 * supplies the full list, and onBindViewHolder and getItemCount read it through the filtered list.
 * A search replaces only the filtered list, so the next search starts again from every app. A
 * checkbox tap writes the new state to the row's CommLockInfo and to CommLockInfoManager, redraws
 * the row and reports the change through AppLock. A finished search reports through AppLock
 * whether any row is left. RegisterInterface may be skipped, because both reports check for a null
 * listener.
 */
package com.dalvevel.smartapplock.theme.applock.applockadapter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.db.CommLockInfoManager;
import com.dalvevel.smartapplock.theme.applock.modelapplock.CommLockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The locked-app list: icon, label, top title and a lock toggle per app, filtered by app name.
 * lockInfos holds every app, and lockInfosFilter only the rows shown now.
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MyViewHolder> implements Filterable {
    private Activity activity;
    private PackageManager packageManager;
    private CommLockInfoManager mLockInfoManager;
    private List<CommLockInfo> lockInfos = new ArrayList<>();
    private List<CommLockInfo> lockInfosFilter = new ArrayList<>();
    private AppLock appLock;

    /**
     * ClickAppLock receives "Yes" or "No" after each search, and ClickSingleAppLock receives the
     * package and its new state after each tap.
     */
    public interface AppLock {
        void ClickAppLock(String status);

        void ClickSingleAppLock(String packageName, boolean locked);
    }

    public MainAdapter(Activity activity) {
        this.activity = activity;
        this.packageManager = activity.getPackageManager();
        this.mLockInfoManager = new CommLockInfoManager(activity);
    }

    public void RegisterInterface(AppLock appLock) {
        this.appLock = appLock;
    }

    public void setLockInfos(List<CommLockInfo> infos) {
        // Both fields point to the caller's list object, not a copy, so the full list shows until
        // a search replaces lockInfosFilter.
        this.lockInfos = infos;
        this.lockInfosFilter = infos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_app_lock, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // position indexes the filtered list, not the full one.
        final CommLockInfo info = lockInfosFilter.get(position);
        holder.ivAppLogo.setImageDrawable(packageManager.getApplicationIcon(info.getAppInfo()));
        holder.tvAppName.setText(packageManager.getApplicationLabel(info.getAppInfo()));
        holder.tvTopTitle.setText(info.getTopTitle());
        // Set before the listener; setChecked does not fire an OnClickListener.
        holder.switchLock.setChecked(info.isLocked());
        // A new listener is set on every bind because holders are reused; it has to capture this
        // row's info, not the info of an earlier row.
        holder.switchLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's position at tap time, which can differ from
                // the bind-time position after the list changes.
                changeItemLockStatus(holder.switchLock, info, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Runs after the click has toggled the box, so isChecked() is the new state: the table, the
     * row and the screen's cache follow it.
     */
    private void changeItemLockStatus(CheckBox switchLock, CommLockInfo info, int pos) {
        if (switchLock.isChecked()) {
            info.setLocked(true);
            mLockInfoManager.lockCommApplication(info.getPackageName());
        } else {
            info.setLocked(false);
            mLockInfoManager.unlockCommApplication(info.getPackageName());
        }
        Log.e("ClickLock", info.getPackageName() + " " + info.isLocked());
        // Rebinding the row calls setChecked again from info, which keeps the box and the model in
        // step.
        notifyItemChanged(pos);
        if (appLock != null) {
            appLock.ClickSingleAppLock(info.getPackageName(), info.isLocked());
        }
    }

    @Override
    public int getItemCount() {
        return lockInfosFilter.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence sequence) {
                // Filter runs this on a worker thread, so lockInfos and the package manager are
                // read off the main thread. Example: "Cam" becomes "cam" and keeps "Camera".
                String strSearch = sequence.toString().toLowerCase();
                List<CommLockInfo> filterdInfos = new ArrayList<>();
                for (CommLockInfo info : lockInfos) {
                    // Ignores case and matches anywhere in the label; "" keeps every app.
                    if (packageManager.getApplicationLabel(info.getAppInfo()).toString().toLowerCase().contains(strSearch)) {
                        filterdInfos.add(info);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filterdInfos;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence sequence, FilterResults filterResults) {
                // Runs on the main thread. The cast holds because performFiltering always stores a
                // List of CommLockInfo.
                lockInfosFilter = (List<CommLockInfo>) filterResults.values;
                if (appLock != null) {
                    // Example: a search for "zzz" that keeps no app reports "No".
                    appLock.ClickAppLock(lockInfosFilter.size() > 0 ? "Yes" : "No");
                }
                notifyDataSetChanged();
            }
        };
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAppLogo;
        private TextView tvAppName;
        private TextView tvTopTitle;
        private CheckBox switchLock;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.ivAppLogo = itemView.findViewById(R.id.ivAppLogo);
            this.tvAppName = itemView.findViewById(R.id.tvAppName);
            this.tvTopTitle = itemView.findViewById(R.id.tvTopTitle);
            this.switchLock = itemView.findViewById(R.id.switch_compat);
        }
    }
}
