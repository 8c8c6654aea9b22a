/*
 * Shows theme previews, one per ThemModel, and marks the selected one with a check icon. A tap on
 * a row only passes its position to the SetThem listener. Nothing here changes the selected flags,
 * so the listener must update the models and notify the adapter for the mark to move.
 */
package com.dalvevel.smartapplock.theme.applock.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.model.ThemModel;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.MyViewHolder> {
    private SetThem setThem;
    /**
     * Holds one listener, and a later call replaces the earlier one. Until a listener is set, taps
     * are ignored.
     */
    public void RegisterInterface(SetThem callback) {
        this.setThem = callback;
    }
    public interface SetThem {
        public void ClickTheme(int pos);
    }
    private Activity activity;
    private ArrayList<ThemModel> themModels;

    public ThemeAdapter(Activity activity, ArrayList<ThemModel> themModels) {
        this.activity = activity;
        this.themModels = themModels;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_set_themes, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ImageView ivTheme = holder.ivTheme;
        final ImageView ivSelected = holder.ivSelected;
        final RelativeLayout rlMainTheme = holder.rlMainTheme;

        final ThemModel themModel = themModels.get(position);
        ivTheme.setImageDrawable(themModel.getThemeBg());
        // Both branches set visibility because a reused holder may still show the mark from a row
        // bound earlier.
        if (themModel.isSelected()) {
            ivSelected.setVisibility(View.VISIBLE);
        } else {
            ivSelected.setVisibility(View.GONE);
        }

        rlMainTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, which the lint suppression on the
                // parameter allows. It stays right as long as the list only changes together with
                // a notify that rebinds rows.
                if (setThem != null) {
                    setThem.ClickTheme(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return themModels.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivTheme, ivSelected;
        private RelativeLayout rlMainTheme;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTheme = itemView.findViewById(R.id.ivTheme);
            ivSelected = itemView.findViewById(R.id.ivSelected);
            rlMainTheme = itemView.findViewById(R.id.rlMainTheme);
        }
    }

}
