/*
 * Shows saved selfie images from file paths in a RecyclerView and opens a full-screen viewer when
 * a row is tapped. Each row loads its image with Glide from a file URI, but only while that file
 * still exists. A missing file or a null entry clears the row's image instead.
 */
package com.dalvevel.smartapplock.theme.applock.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.activity.SelfieCameraFullScreenImage;
import com.dalvevel.smartapplock.theme.applock.model.SelfieGetTakeList;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class SelfieGetTakeAdapter extends RecyclerView.Adapter<SelfieGetTakeAdapter.MyViewHolder> {
    private Activity activity;
    private ArrayList<SelfieGetTakeList> selfieGetTakeListArrayList;

    private SelfieGetTakeAdapter.SetThem setThem;

    public void RegisterInterface(SelfieGetTakeAdapter.SetThem setThem) {
        this.setThem = setThem;
    }

    public interface SetThem {
        void ClickTheme(int position);
    }

    public SelfieGetTakeAdapter(Activity activity, ArrayList<SelfieGetTakeList> selfieGetTakeListArrayList) {
        this.activity = activity;
        this.selfieGetTakeListArrayList = selfieGetTakeListArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_selfie_get_take, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SelfieGetTakeAdapter.MyViewHolder holder, final int position) {
        final LinearLayout layout = holder.llMain;
        final ImageView selfieImage = holder.ivSelfi;
        final ImageView selectImage = holder.ivSelectUnSelect;

        final SelfieGetTakeList AllData = selfieGetTakeListArrayList.get(position);
        if (AllData != null) {
            Log.e("AllSelfie", AllData.getFilePath());
            final String StringFilePath = AllData.getFilePath();
            File f = new File(StringFilePath);
            // Checks that the file exists before handing it to Glide. Clearing in the else branch
            // stops a recycled row from still showing the previous selfie.
            if (f.exists()) {

                Uri uri = Uri.fromFile(new File(StringFilePath));
                Glide.with(activity)
                        .load(uri)
                        .into(selfieImage);
            } else {
                Glide.with(activity).clear(selfieImage);
            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The viewer receives the raw file path under the "img_show" extra, not the
                    // URI built above.
                    activity.startActivity(new Intent(activity, SelfieCameraFullScreenImage.class).putExtra("img_show",StringFilePath));
                }
            });
        } else {
            // A null entry clears both the image and the click listener, so a reused row cannot
            // open an earlier row's path.
            Glide.with(activity).clear(selfieImage);
            layout.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list simply shows no rows.
        return selfieGetTakeListArrayList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivSelfi, ivSelectUnSelect;
        private LinearLayout llMain;

        public MyViewHolder(View view) {
            super(view);
            ivSelfi = view.findViewById(R.id.ivSelfi);
            ivSelectUnSelect = view.findViewById(R.id.ivSelectUnSelect);
            llMain = view.findViewById(R.id.llMain);
        }
    }

}
