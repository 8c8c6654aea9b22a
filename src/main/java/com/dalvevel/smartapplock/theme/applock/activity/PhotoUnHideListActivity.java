/*
 * Lists hidden photos, or videos when isVideo is set, in a grid with optional date headers.
 * onCreate builds the toolbar and the grid, whose span lookup asks the adapter for each row's
 * type. LoadData then reads the hidden items through LoadDataService and builds a fresh adapter.
 * Selection state lives in Constant.isLongPress and Constant.selectedimagesData, which
 * PhotosAdapter1 also reads. Both unhiding and a RESULT_OK from the add screen rebuild everything
 * through LoadData.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.adapter.PhotosAdapter1;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.modelphotovideo.ImagesData;
import com.dalvevel.smartapplock.theme.applock.modelphotovideo.PhotosHeader;
import com.dalvevel.smartapplock.theme.applock.servicephotovideo.LoadDataService;

import java.util.ArrayList;
import java.util.List;

/**
 * The hidden photos under date headers. Add opens the folders (PhotoValuteNewActivity) and
 * reloads on RESULT_OK; a long press starts selection, and Unhide puts the selected photos back
 * where they came from.
 */
public class PhotoUnHideListActivity extends BaseActivity implements View.OnClickListener, PhotosAdapter1.PhotoValut {

    private ImageView ivBack, ivEmptyImage;
    private TextView tvTitle, tvAdd, tvUnHide, tvEmptyMessage;
    private RecyclerView rvUnHideList;
    private LinearLayout llEmpty;
    private PhotosAdapter1 photosAdapter1;
    /**
     * Mixed rows in grid order: PhotosHeader objects and ImagesData items. The positions passed to
     * CheckClick index this list.
     */
    private List<Object> imagesDataList;
    protected Activity activity;
    /**
     * Request code for the add screen. onActivityResult reloads only for this code together with
     * RESULT_OK.
     */
    protected int BACK_CODE = 100;
    /** Videos (VideoUnHideListActivity) or photos. */
    protected boolean isVideo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unhide_list);
        activity = PhotoUnHideListActivity.this;

        InitTollBar();
        InitComponant();
    }

    private void InitTollBar() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvAdd = findViewById(R.id.tvAdd);
        tvUnHide = findViewById(R.id.tvUnHide);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvAdd.setOnClickListener(this);
        tvUnHide.setOnClickListener(this);

        // isVideo must hold its final value by the time onCreate runs, since the title, empty
        // text, loading and unhide all read it.
        tvTitle.setText(getString(isVideo ? R.string.vault_video_title : R.string.photo_hide));
    }

    private void InitComponant() {
        rvUnHideList = findViewById(R.id.rvUnHideList);
        llEmpty = findViewById(R.id.llEmpty);
        ivEmptyImage = findViewById(R.id.ivEmptyImage);
        tvEmptyMessage = findViewById(R.id.tvEmptyMessage);

        ivEmptyImage.setImageResource(R.drawable.ic_empty_image);
        tvEmptyMessage.setText(getString(isVideo ? R.string.vault_empty_video : R.string.vault_empty_photo));

        // Headers take a whole row of the grid, photos and videos one cell.
        Constant.RecyclerViewGridLayout(activity, rvUnHideList, SharedPrefrencesData.getGridSize());
        final GridLayoutManager gridLayoutManager = (GridLayoutManager) rvUnHideList.getLayoutManager();
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 4 columns, a header returns 4 and fills its own row while a photo returns
                // 1. The lookup reads the photosAdapter1 field, which LoadData sets before
                // attaching the adapter, so it always sees the current one.
                return photosAdapter1.getItemViewType(position) == PhotosAdapter1.ITEM_HEADER_TYPE ? gridLayoutManager.getSpanCount() : 1;
            }
        });

        LoadData();
    }

    /**
     * The adapter sorts LoadDataService.photosDateList when it is built, so the rows are laid out
     * from the keys afterwards.
     */
    private void LoadData() {
        // Called first because the loop below reads LoadDataService.photosDateList and
        // photosDataHashMap.
        LoadDataService.LoadHideData(activity, isVideo);
        imagesDataList = new ArrayList<>();
        photosAdapter1 = new PhotosAdapter1(activity, imagesDataList);
        photosAdapter1.RegisterInterface(this);
        for (String date : LoadDataService.photosDateList) {
            // With labels turned off no headers are added, so every row is a single cell.
            if (SharedPrefrencesData.isShowLable()) {
                imagesDataList.add(new PhotosHeader(date));
            }
            imagesDataList.addAll(LoadDataService.photosDataHashMap.get(date));
        }
        Log.e("PhotoUnHideList", "" + imagesDataList.size());
        photosAdapter1.addAll(imagesDataList);
        rvUnHideList.setAdapter(photosAdapter1);

        if (imagesDataList.size() > 0) {
            rvUnHideList.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        } else {
            rvUnHideList.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAdd:
                Add();
                break;

            case R.id.tvUnHide:
                if (Constant.selectedimagesData.size() > 0) {
                    // The key selects which stored path map is used. These are the same keys
                    // PhotoValutListofImageActivity writes the vault-to-original paths under.
                    LoadDataService.UnHideData(isVideo ? Constant.ACTUAL_VIDEO_PATH : Constant.ACTULPHOTOSPATHLIST, Constant.selectedimagesData);
                    // Selection mode ends before the rows are rebuilt.
                    photosAdapter1.removeLongPress();
                    LoadData();
                } else {
                    Constant.ShowCustomToast(activity, getString(R.string.vault_select_item));
                }
                break;
        }
    }

    protected void Add() {
        startActivityForResult(new Intent(activity, PhotoValuteNewActivity.class), BACK_CODE);
    }

    /**
     * The long press itself only turns selection mode on (PhotosAdapter1 sets Constant.isLongPress);
     * the click that follows when the finger lifts selects the item.
     */
    @Override
    public void CheckLongClick(int position) {
        photosAdapter1.notifyDataSetChanged();
    }

    @Override
    public void CheckClick(int position) {
        // Outside selection mode a tap does nothing here.
        if (Constant.isLongPress) {
            ImagesData imagesData = (ImagesData) imagesDataList.get(position);
            // Tapping a selected item again removes it, so two taps on the same photo leave it
            // unselected.
            if (Constant.selectedimagesData.contains(imagesData)) {
                Constant.selectedimagesData.remove(imagesData);
            } else {
                Constant.selectedimagesData.add(imagesData);
            }
            photosAdapter1.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == BACK_CODE) {
            LoadData();
        }
    }

    @Override
    public void onBackPressed() {
        // Back while selecting only ends selection and keeps the screen open.
        if (Constant.isLongPress) {
            photosAdapter1.removeLongPress();
        } else {
            super.onBackPressed();
        }
    }
}
