package com.dalvevel.smartapplock.theme.applock.applockadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.modelapplock.CommLockInfo;

import java.util.List;

/**
 * The locked-app list. Shell: written out by the locked-app list issue.
 */
public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public interface AppLock {
        void ClickAppLock(String status);
        void ClickSingleAppLock(String packageName, boolean locked);
    }

    public MainAdapter(Activity activity) { }
    public void RegisterInterface(AppLock appLock) { }
    public void setLockInfos(List<CommLockInfo> infos) { }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { }

    @Override
    public int getItemCount() { return 0; }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) { return new FilterResults(); }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) { }
        };
    }
}
