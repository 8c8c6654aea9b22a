/*
 * Shows one folder's media in a three-column grid and moves the chosen files into the vault.
 * onCreate reads the folder model and the video flag from the intent before building the toolbar
 * and the list, since both read them. Taps come back from the adapter through ClickSelection,
 * which flips the selected flag on the shared imageLists entry. Hide collects those entries and
 * moves them, and the caller learns of it only through RESULT_OK.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.adapter.PhotoValutImageListAdapter;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.modelphotovideo.ImageList;
import com.dalvevel.smartapplock.theme.applock.modelphotovideo.ModelFolderImage;
import com.dalvevel.smartapplock.theme.applock.servicephotovideo.LoadDataService;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The images (or, with "IsVideo", the videos) of the folder passed in "PassClick". A tap toggles
 * an item's selection; Hide moves the selected files into the vault folder, records their
 * original paths and finishes with RESULT_OK.
 */
public class PhotoValutListofImageActivity extends BaseActivity implements View.OnClickListener, PhotoValutImageListAdapter.ImageListData {

    private ImageView ivBack;
    private TextView tvTitle, tvHide;
    private RecyclerView rvImageList;
    private PhotoValutImageListAdapter photoValutImageListAdapter;
    private Activity activity;
    private ModelFolderImage modelFolderImage;
    /**
     * The folder model's own list, so the selection flags set here are on the same objects the
     * adapter shows.
     */
    private ArrayList<ImageList> imageLists;
    private boolean isVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_valut_listof_image);
        activity = PhotoValutListofImageActivity.this;

        // The "PassClick" extra is required, because both the toolbar title and the list are taken
        // from it.
        modelFolderImage = (ModelFolderImage) getIntent().getSerializableExtra("PassClick");
        // A missing "IsVideo" extra defaults to false, so the folder is treated as images.
        isVideo = getIntent().getBooleanExtra("IsVideo", false);

        InitTollBar();
        InitComponant();
    }

    private void InitTollBar() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvHide = findViewById(R.id.tvHide);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvHide.setOnClickListener(this);

        tvTitle.setText(modelFolderImage.getFolderName());
    }

    private void InitComponant() {
        imageLists = modelFolderImage.getImageLists();
        Log.e("FolderPosition", modelFolderImage.getPosition() + " " + imageLists.size());

        rvImageList = findViewById(R.id.rvImageList);
        Constant.RecyclerViewGridLayout(activity, rvImageList, 3);

        photoValutImageListAdapter = new PhotoValutImageListAdapter(activity, imageLists, isVideo);
        photoValutImageListAdapter.RegisterInterface(this);
        rvImageList.setAdapter(photoValutImageListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvHide:
                HideSelectedData();
                break;
        }
    }

    /**
     * Moves every selected file into the vault folder under its own name, numbered when that name
     * is taken, and stores vault path -> original path. Nothing selected: a toast, and nothing
     * moves.
     */
    private void HideSelectedData() {
        ArrayList<ImageList> selectedLists = new ArrayList<>();
        for (ImageList imageList : imageLists) {
            if (imageList.isSelected()) {
                selectedLists.add(imageList);
            }
        }
        if (selectedLists.size() == 0) {
            Constant.ShowCustomToast(activity, getString(R.string.vault_select_item));
            return;
        }

        // Videos and photos use separate stored maps and separate vault folders.
        String key = isVideo ? Constant.ACTUAL_VIDEO_PATH : Constant.ACTULPHOTOSPATHLIST;
        // The existing map is loaded and added to, so entries from earlier hides are kept when it
        // is written back.
        HashMap<String, String> actualPathList = LoadDataService.GetActualPathList(key);
        String hideFolder = LoadDataService.HideFolderPath(activity, isVideo);
        for (ImageList imageList : selectedLists) {
            File file = new File(imageList.getFilePath());
            File hideFile = new File(hideFolder, file.getName());
            // A file of the same name already hidden from another folder: a numbered name.
            for (int i = 1; hideFile.exists(); i++) {
                hideFile = new File(hideFolder, i + "_" + file.getName());
            }
            try {
                // If moveFile throws, no map entry is written for that file and a toast shows. The
                // loop then carries on with the next file.
                FileUtils.moveFile(file, hideFile);
                // Keyed by the vault path, so the original location can be looked up from a hidden
                // file's path.
                actualPathList.put(hideFile.getAbsolutePath(), file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                Constant.ShowCustomToast(activity, getString(R.string.went_wrong));
            }
        }
        // Written once after the loop, covering every file that moved.
        LoadDataService.SetActualPathList(key, actualPathList);

        // Set after the loop whatever the outcome of each move. PhotoUnHideListActivity reloads
        // its list on RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void ClickSelection(int position) {
        imageLists.get(position).setSelected(!imageLists.get(position).isSelected());
        photoValutImageListAdapter.notifyItemChanged(position);
    }

    @Override
    public void ClickImagePath(int position) {
        // A tap on an image's path only writes the path to the log.
        Log.e("ClickImagePath", imageLists.get(position).getFilePath());
    }
}
