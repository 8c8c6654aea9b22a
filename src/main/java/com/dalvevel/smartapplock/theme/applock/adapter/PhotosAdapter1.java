/*
 * Renders a RecyclerView list that mixes date headers with photo and video thumbnails, and picks
 * each row's type by whether its entry is an ImagesData. The constructor reads grid size, label
 * and sort settings from SharedPrefrencesData, and it may sort LoadDataService.photosDateList in
 * place. Selection state lives in the static Constant.isLongPress and Constant.selectedimagesData.
 * Binding reads that state, while the long-press handler and removeLongPress write it, so anything
 * else using Constant sees the same selection. Taps and long presses are forwarded as adapter
 * positions to the PhotoValut listener set through RegisterInterface.
 */
package com.dalvevel.smartapplock.theme.applock.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.modelphotovideo.ImagesData;
import com.dalvevel.smartapplock.theme.applock.modelphotovideo.PhotosHeader;
import com.dalvevel.smartapplock.theme.applock.servicephotovideo.LoadDataService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotosAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int ITEM_HEADER_TYPE = 1;
    public static final int ITEM_PHOTOS_TYPE = 2;
    /**
     * Number of grid columns, overwritten from preferences in the constructor. Each cell's side is
     * the screen width divided by this value, so it must be non-zero.
     */
    int gridSize = 4;
    private Activity activity;
    List<Object> imagesDataList;
    String sortType = "";

    String sortAscDes = "";
    boolean isShowLable;
/**
 * Optional callback. Both click handlers check it for null, so taps that happen before
 * RegisterInterface is called are dropped.
 */
private    PhotoValut photoValut;
    private ArrayList<String> listkeys = new ArrayList<>();

    public void RegisterInterface(PhotoValut photoValut) {
        this.photoValut = photoValut;
    }

    public interface PhotoValut {
        void CheckClick(int position);

        void CheckLongClick(int position);
    }

    public PhotosAdapter1(Activity activity, List<Object> imagesDataList) {
        this.activity = activity;
        // After this assignment listkeys points to the very same list object as
        // LoadDataService.photosDateList. Sorting it below therefore reorders the service's list
        // as well.
        this.listkeys = LoadDataService.photosDateList;
        this.imagesDataList = imagesDataList;
        sortType = SharedPrefrencesData.getPhotoSortType();
        sortAscDes = SharedPrefrencesData.getPhotoSortASCDES();
        gridSize = SharedPrefrencesData.getGridSize();
        isShowLable = SharedPrefrencesData.isShowLable();
        // Sorting happens only when the filter preference equals the "all" title string. With
        // labels shown, the keys are sorted descending when descending is chosen. With labels
        // hidden, they are sorted ascending when ascending is chosen. Every other combination
        // leaves the list in its existing order.
        if (isShowLable) {
            if (SharedPrefrencesData.getFilterBy().equals(activity.getString(R.string.title_all))) {

                if (sortAscDes.equals(activity.getString(R.string.title_descending))) {

                    Collections.sort(listkeys, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            // Comparing o2 to o1 reverses natural String order, so "b" comes
                            // before "a".
                            return o2.compareTo(o1);
                        }
                    });

                }
            }
        } else {
            if (SharedPrefrencesData.getFilterBy().equals(activity.getString(R.string.title_all))) {
                if (sortAscDes.equals(activity.getString(R.string.title_ascending))) {
                    Collections.sort(listkeys, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return o1.compareTo(o2);
                        }
                    });

                }
            }
        }
    }

    /**
     * Replaces the list reference rather than appending to it, just like setImagesData, and then
     * redraws every row.
     */
    public void addAll(List<Object> imagesDataList) {
        this.imagesDataList = imagesDataList;
        notifyDataSetChanged();
    }

    public void setImagesData(List<Object> imagesDataList) {
        this.imagesDataList = imagesDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not an ImagesData is treated as a header. headerBindViewHolder casts
        // such entries to PhotosHeader, so the list should hold only these two kinds.
        if (imagesDataList.get(position) instanceof ImagesData) {
            return ITEM_PHOTOS_TYPE;
        } else {
            return ITEM_HEADER_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_PHOTOS_TYPE:
                View photosView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
                return new PhotosViewHolder(photosView);
            case ITEM_HEADER_TYPE:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_photos_header, parent, false);
                return new HeaderViewHolder(headerView);
        }

        // Reached only for a view type other than the two constants, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same instanceof test as getItemViewType, so each cast matches the holder class
        // that onCreateViewHolder built for this position.
        if (imagesDataList.get(position) instanceof ImagesData) {
            photosBindViewHolder((PhotosViewHolder) holder, position);
        } else {
            headerBindViewHolder((HeaderViewHolder) holder, position);
        }
    }

    public class PhotosViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_folder, img_video, img_select;
        private RelativeLayout rlt_select;
        private LinearLayout main_layout;

        public PhotosViewHolder(View itemView) {
            super(itemView);

            img_folder = itemView.findViewById(R.id.img_folder);
            img_video = itemView.findViewById(R.id.img_video);
            img_select = itemView.findViewById(R.id.img_select);
            rlt_select = itemView.findViewById(R.id.rlt_select);
            main_layout = itemView.findViewById(R.id.main_layout);
            // Forces square cells one grid column wide. On a 1080-pixel-wide screen with gridSize
            // 4, each cell is 1080 / 4 = 270 pixels. Integer division drops any remainder.
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            main_layout.getLayoutParams().height = displayMetrics.widthPixels / gridSize;
            main_layout.getLayoutParams().width = displayMetrics.widthPixels / gridSize;
            main_layout.invalidate();
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView txt_date;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            txt_date = itemView.findViewById(R.id.txt_date);
        }
    }

    public void photosBindViewHolder(final PhotosViewHolder viewHolder, final int position) {
        final ImagesData imagesData = (ImagesData) imagesDataList.get(position);
        // Glide decodes each thumbnail at 300x300 whatever the cell size, caches both source and
        // transformed data on disk, and shows the placeholder until the load finishes.
        Glide.with(activity)
                .load(imagesData.getPath())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder1).override(300, 300))
                .into(viewHolder.img_folder);

        // A type value of 1 hides the video badge, and any other value shows it.
        if (imagesData.getType() == 1) {
            viewHolder.img_video.setVisibility(View.GONE);
        } else {
            viewHolder.img_video.setVisibility(View.VISIBLE);
        }
        // The selection controls follow the global long-press flag, so every row switches together
        // once the data set is redrawn.
        if (Constant.isLongPress) {
            viewHolder.img_select.setVisibility(View.VISIBLE);
            viewHolder.rlt_select.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_select.setVisibility(View.GONE);
            viewHolder.rlt_select.setVisibility(View.GONE);
        }

        // Membership relies on ImagesData equality. Both branches reset the background, margins
        // and radio image, because a recycled holder may still carry another item's selected look.
        // A selected item is inset by 8sdp on every side, so the tinted background shows as a
        // frame around it.
        if (Constant.selectedimagesData.contains(imagesData)) {
            int padding = (int) activity.getResources().getDimension(R.dimen._8sdp);
            viewHolder.main_layout.setBackgroundColor(activity.getResources().getColor(R.color.back_transparncy));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT
            );
            params.setMargins(padding, padding, padding, padding);
            viewHolder.img_folder.setLayoutParams(params);


            viewHolder.img_select.setImageResource(R.drawable.radio_select);
        } else {
            viewHolder.main_layout.setBackgroundColor(activity.getResources().getColor(R.color.white));


            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT
            );
            params.setMargins(0,0,0,0);
            viewHolder.img_folder.setLayoutParams(params);
            viewHolder.img_select.setImageResource(R.drawable.radio_unselect);
        }
        viewHolder.main_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Turns on selection mode globally before notifying the listener. Returning false
                // leaves the long press unconsumed, so the click listener can also fire when the
                // finger lifts.
                Constant.isLongPress = true;
                if (photoValut != null) {
                    photoValut.CheckLongClick(position);
                }

                return false;
            }
        });

        viewHolder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photoValut != null) {
                    // Passes the position that was captured when this row was bound.
                    photoValut.CheckClick(position);
                }

            }
        });

    }

    public void headerBindViewHolder(HeaderViewHolder headerHolder, int position) {


        PhotosHeader gallerySectionHeader = (PhotosHeader) imagesDataList.get(position);
        // The first header gets no top padding so the list starts flush, and later headers get 32
        // above to separate sections. setPadding takes raw pixels, not dp.
        if (position == 0)
            headerHolder.txt_date.setPadding(32, 0, 32, 32);
        else
            headerHolder.txt_date.setPadding(32, 32, 32, 32);
        headerHolder.txt_date.setText(gallerySectionHeader.getHeader());
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero rows.
        if (imagesDataList != null && imagesDataList.size() > 0) {
            return imagesDataList.size();
        } else {
            return 0;
        }
    }

    /**
     * Leaves selection mode by swapping in a fresh empty selection list rather than clearing the
     * old one, then resetting the flag. Rebinding every row afterwards hides the radio buttons and
     * the selection frames.
     */
    public void removeLongPress() {
        Constant.selectedimagesData = new ArrayList<>();
        Constant.isLongPress = false;
        notifyDataSetChanged();
    }

}
