/*
 * Shows the images or videos of one folder in a RecyclerView, loading each thumbnail with Glide
 * from its file path. When built with isVideo true, each row also shows the clip length, read
 * through a MediaPlayer and formatted as hours, minutes and seconds. A selected item shows an
 * overlay. Taps on the row or on the overlay send the position to the registered ImageListData,
 * and the adapter never changes selection itself. The list is held by reference and only read.
 */
package com.dalvevel.smartapplock.theme.applock.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.modelphotovideo.ImageList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PhotoValutImageListAdapter extends RecyclerView.Adapter<PhotoValutImageListAdapter.MyViewHolder> {
    private Activity activity;
    private ArrayList<ImageList> imageLists;
    private ImageListData imageListData;
    private int int_position = 0;
    /**
     * Set once in the constructor. It decides for every row whether the duration label is filled
     * or hidden.
     */
    private boolean isVideo;

    /**
     * Row and overlay taps call ClickSelection.
     */
    public interface ImageListData {
        public void ClickSelection(int position);
        public void ClickImagePath(int position);
    }

    public void RegisterInterface(ImageListData imageListData) {
        this.imageListData = imageListData;
    }

    public PhotoValutImageListAdapter(Activity activity, ArrayList<ImageList> imageLists, boolean isVideo) {
        this.activity = activity;
        this.imageLists = imageLists;
        this.isVideo=isVideo;
    }

    @Override
    public PhotoValutImageListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_photo_valut_imagelist, parent, false);
        return new PhotoValutImageListAdapter.MyViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(PhotoValutImageListAdapter.MyViewHolder holder, final int Position) {
       ImageView ivAllFolderOfImg = holder.ivAllFolderOfImg;
       ImageView ivSelectUnSelect = holder.ivSelectUnSelect;
       LinearLayout llMainImageList = holder.llMainImageList;
       TextView tvFolderName = holder.tvFolderName;
       TextView tvImageSize = holder.tvImageSize;
       RelativeLayout rlSelectUnSelect = holder.rlSelectUnSelect;

            final ImageList imageList = imageLists.get(Position);
            if (imageList != null) {

                String FilePath = "file://" + imageList.getFilePath();
                Log.e("FilePath",FilePath);
                Glide.with(activity)
                        .load(FilePath)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.placeholder1))
                        .into(ivAllFolderOfImg);

                // The duration is read on every bind of a video row, so each recycled row gets the
                // length of its own clip.
                if (isVideo){
                    holder.video_duration.setVisibility(View.VISIBLE);
                    File file = new File(FilePath);
                    MediaPlayer mediaPlayer = null;
                    int duration =0;
                    // MediaPlayer.create returns null when it cannot prepare the source. duration
                    // then stays 0 and the label reads "00:00:00". When a player is made, it is
                    // released right after reading the length.
                    mediaPlayer = MediaPlayer.create(activity, Uri.parse(FilePath));
                    if(mediaPlayer!=null) {
                         duration = mediaPlayer.getDuration();
                         mediaPlayer.release();
                    }
                    // For example, 3725000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5
                    // seconds, so the label is "01:02:05". Hours are not wrapped, so a 25-hour
                    // clip shows 25.
                    String hms = String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(duration),
                            TimeUnit.MILLISECONDS.toMinutes(duration) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(duration) % TimeUnit.MINUTES.toSeconds(1));
                    holder.video_duration.setText(""+hms);
                }else{
                    // For images the label is hidden, so a row recycled from a video does not show
                    // a stale duration.
                    holder.video_duration.setVisibility(View.GONE);
                }

                // The overlay shows only while the model is selected. Otherwise it is GONE and
                // cannot be tapped.
                if(imageList.isSelected()){
                    rlSelectUnSelect.setVisibility(View.VISIBLE);
                }else{
                    rlSelectUnSelect.setVisibility(View.GONE);
                }

                llMainImageList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(imageListData != null) {
                            imageListData.ClickSelection(Position);
                        }
                    }
                });

                // The overlay reports the same ClickSelection as the row, so tapping it acts like
                // tapping the row.
                rlSelectUnSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(imageListData != null) {
                            imageListData.ClickSelection(Position);
                        }
                    }
                });
            }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return imageLists.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAllFolderOfImg,ivSelectUnSelect;
        private LinearLayout llMainImageList;
        private TextView tvFolderName,tvImageSize,video_duration;
        private RelativeLayout rlSelectUnSelect;

        public MyViewHolder(View view) {
            super(view);
            ivAllFolderOfImg = view.findViewById(R.id.ivAllFolderOfImg);
            ivSelectUnSelect = view.findViewById(R.id.ivSelectUnSelect);
            llMainImageList = view.findViewById(R.id.llMainImageList);
            tvFolderName = view.findViewById(R.id.tvFolderName);
            tvImageSize = view.findViewById(R.id.tvImageSize);
            rlSelectUnSelect = view.findViewById(R.id.rlSelectUnSelect);
            video_duration = view.findViewById(R.id.video_duration);
        }
    }

}
