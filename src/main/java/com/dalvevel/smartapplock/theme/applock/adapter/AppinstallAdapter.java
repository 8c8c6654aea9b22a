/*
 * Shows installed apps in a RecyclerView, each row with a check icon, and narrows the rows with a
 * case-insensitive name search. The constructor copies the given apps into two lists.
 * installAppModels keeps the full set, and installAppModelsfilter feeds the rows, getItemCount and
 * the click callback. getFilter builds a visible list from the full one, and publishResults swaps
 * that list in, tells the registered AppInstall whether anything matched and redraws every row.
 * Taps on a check icon go out through AppInstall; the adapter itself does not change selection.
 */
package com.dalvevel.smartapplock.theme.applock.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.model.InstallAppModel;

import java.util.ArrayList;

public class AppinstallAdapter extends RecyclerView.Adapter<AppinstallAdapter.MyViewHolder> implements Filterable{
    private Activity activity;
    /**
     * The full app list. The filter only reads it to build the visible list.
     */
    private ArrayList<InstallAppModel> installAppModels = new ArrayList<>();
    /**
     * Rows are drawn from this list, so every position the adapter binds or reports indexes this
     * list and not the full one.
     */
    private ArrayList<InstallAppModel> installAppModelsfilter = new ArrayList<>();
    /**
     * Optional listener. Each call to it is guarded by a null check, so the adapter works before
     * RegisterInterface is called.
     */
    private AppInstall appInstall;

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence sequence) {
                // Runs on a worker thread, so the result goes only into FilterResults; the shown
                // rows change in publishResults, on the main thread.
                String strSearch = sequence.toString();
                ArrayList<InstallAppModel> shownRows;
                if (strSearch.isEmpty()) {
                    // An empty search shows every app. This passes on the same list object, so
                    // afterwards both fields refer to one list.
                    shownRows = installAppModels;
                } else {
                    ArrayList<InstallAppModel> filterdNames = new ArrayList<>();
                    for (InstallAppModel installAppModel : installAppModels) {
                        // Both sides are lowercased and any substring counts. For example, the
                        // search "cAm" matches "Camera" because "camera" contains "cam".
                        if (installAppModel.getApplicationName().toLowerCase().contains(strSearch.toLowerCase())) {
                            filterdNames.add(installAppModel);
                        }
                    }
                    shownRows = filterdNames;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = shownRows;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence sequence, FilterResults filterResults) {
                // This runs on the main thread. Replacing the field before notifyDataSetChanged
                // makes getItemCount and onBindViewHolder read the same new list.
                installAppModelsfilter = (ArrayList<InstallAppModel>) filterResults.values;
                if(appInstall != null){
                    // The listener gets "Yes" when at least one app matched and "No" when none
                    // did. For example, a search with zero matches sends "No".
                    if(installAppModelsfilter.size() > 0) {
                        appInstall.ClickFilterEmpty("Yes");
                    }else{
                        appInstall.ClickFilterEmpty("No");
                    }
                }
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Callbacks to the hosting screen: ClickInstalApp for a tap on a row's check icon, and
     * ClickFilterEmpty after each filter pass.
     */
    public interface AppInstall {
        public void ClickInstalApp(ArrayList<InstallAppModel> installAppModels, int position);
        public void ClickFilterEmpty(String StrResult);
    }

    public void RegisterInterface(AppInstall appInstall) {
        this.appInstall = appInstall;
    }

    /**
     * addAll copies the caller's items into both lists. Adding to or removing from the caller's
     * ArrayList later does not change the rows, but the model objects themselves are shared.
     */
    public AppinstallAdapter(Activity activity, ArrayList<InstallAppModel> installAppModels) {
        this.activity = activity;
        this.installAppModels.addAll(installAppModels);
        this.installAppModelsfilter.addAll(installAppModels);
    }

    @Override
    public AppinstallAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_app_install, parent, false);
        return new AppinstallAdapter.MyViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(AppinstallAdapter.MyViewHolder holder, int Position) {
       ImageView ivAppLogo = holder.ivAppLogo;
       TextView tvAppName = holder.tvAppName;
       ImageView ivCheckUnCheck = holder.ivCheckUnCheck;

            final InstallAppModel installAppModel = installAppModelsfilter.get(Position);
            if (installAppModel != null) {
                // With no icon the image is cleared, so a recycled row does not keep the previous
                // app's logo.
                if (installAppModel.getAppicon() != null) {
                    ivAppLogo.setImageDrawable(installAppModel.getAppicon());
                } else {
                    ivAppLogo.setImageDrawable(null);
                }
                tvAppName.setText(installAppModel.getApplicationName());

                // The check drawable follows the model's selected flag. To move the check, the
                // listener must change the model and refresh the adapter.
                if (installAppModel.isSelected()) {
                    ivCheckUnCheck.setImageResource(R.drawable.ic_check_fill);
                } else {
                    ivCheckUnCheck.setImageResource(R.drawable.ic_check_unfill);
                }

                ivCheckUnCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(appInstall != null) {
                            // The current filtered list is passed along with the bind-time
                            // position, so the receiver must index that list and not the full one.
                            appInstall.ClickInstalApp(installAppModelsfilter, Position);
                        }
                    }
                });
            }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return installAppModelsfilter.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAppLogo,ivCheckUnCheck;
        private TextView tvAppName;

        public MyViewHolder(View view) {
            super(view);
            ivAppLogo = view.findViewById(R.id.ivAppLogo);
            tvAppName = view.findViewById(R.id.tvAppName);
            ivCheckUnCheck = view.findViewById(R.id.ivCheckUnCheck);
        }
    }

}
