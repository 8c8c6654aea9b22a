/*
 * Builds a photo vault home screen that groups every device image by folder after storage
 * permission is granted. onCreate reads the ad platform setting and then sets up the views. The
 * views step loads the banner and starts the permission check, and a grant leads to the gallery
 * scan. The scan fills modelFolderImages with an "All" entry first, followed by one entry per
 * bucket, and that list feeds the adapter. Tapping a folder opens the image list screen for a
 * result; a RESULT_OK reply closes this screen with RESULT_OK as well.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.Prefrancemanager;
import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.adapter.PhotoValutAdapter;
import com.dalvevel.smartapplock.theme.applock.applockads.LoadAds;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.modelphotovideo.ImageList;
import com.dalvevel.smartapplock.theme.applock.modelphotovideo.ModelFolderImage;
import com.appnext.banners.BannerView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoValuteNewActivity extends BaseActivity implements PhotoValutAdapter.FolderNameWithImage{

    private ImageView ivBack,ivEmptyImage;
    private TextView tvTitle,tvEmptyMessage;
    private RecyclerView rvPhotoValut;
    private LinearLayout llEmpty;
    private PhotoValutAdapter photoValutAdapter;
    private Activity activity;
    /**
     * Scratch flag for the gallery scan, reset for each image; it records whether that image's
     * bucket already has an entry.
     */
    private boolean boolean_folder=false;
    /**
     * Request code for the image list screen; onActivityResult acts only on replies carrying this
     * code.
     */
    private int BACK_CODE=100;

    /**
     * Index 0 is the "All" entry while images exist, and indexes from 1 are buckets in the order
     * they were first seen; ClickFolder indexes into this list with the adapter position.
     */
    private ArrayList<ModelFolderImage> modelFolderImages;

    private LoadAds loadAds;
    private String         showPlateformAd;
    /**
     * Picks one of three banner containers by comparing the saved platform key case-insensitively;
     * if the key matches none of the three, no banner is loaded. showPlateformAd must be set
     * before this runs.
     */
    public void loadBanner() {
        if (showPlateformAd.equalsIgnoreCase(Constant.ADMOB_AD_KEY)) {
            FrameLayout adContainerView = findViewById(R.id.adContainer);
            loadAds.loadAdaptiveBanner(this, adContainerView);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.FACEBOOK_AD_KEY)) {
            LinearLayout banner_container = findViewById(R.id.banner_container);
            loadAds.loadFacebookBannerAd(banner_container);
        } else if (showPlateformAd.equalsIgnoreCase(Constant.APP_NEXT_AD_KEY)) {
            BannerView appnextBannerView = findViewById(R.id.app_next_banner);
            loadAds.loadAppNextBannerAd(appnextBannerView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_valute_new);
        activity = PhotoValuteNewActivity.this;

        // These two assignments must come before InitComponant, because InitComponant calls
        // loadBanner, which reads both.
        loadAds = LoadAds.getInstance(this);
        showPlateformAd = Prefrancemanager.getShowPlateformAd(this);

        InitTollBar();
        InitComponant();
    }

    private void InitTollBar() {
        ivBack=findViewById(R.id.ivBack);
        tvTitle=findViewById(R.id.tvTitle);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvTitle.setText(getString(R.string.photo_hide));

    }

    private void InitComponant() {
        modelFolderImages=new ArrayList<>();

        rvPhotoValut=findViewById(R.id.rvPhotoValut);
        llEmpty=findViewById(R.id.llEmpty);
        ivEmptyImage=findViewById(R.id.ivEmptyImage);
        tvEmptyMessage=findViewById(R.id.tvEmptyMessage);

        loadBanner();

        ivEmptyImage.setImageResource(R.drawable.ic_empty_image);
        tvEmptyMessage.setText(getString(R.string.empty_photo_hide));

        // The layout manager is set before the permission check because, with onSameThread, a
        // grant can build and attach the adapter during this same call.
        Constant.RecyclerViewLinearLayout(activity,rvPhotoValut);

        CallReadWritePermission();

    }

    private void CallReadWritePermission() {
        Dexter.withActivity(PhotoValuteNewActivity.this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // A grant scans the gallery. A permanent denial only shows a toast, so the
                        // list is never filled. Any other denial asks again through a recursive
                        // call.
                        if (report.areAllPermissionsGranted()) {
                            FunctionGetAllGallary();
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            Constant.ShowCustomToast(activity,getString(R.string.enable_permission_setting));
                        }else {
                            CallReadWritePermission();
                        }
                    }

                    @Override public void onPermissionRationaleShouldBeShown(
                            List<PermissionRequest> permissions, PermissionToken token) {
                        // The request continues without showing any rationale to the user.
                        token.continuePermissionRequest();
                    }
                }).onSameThread()
                .check();
    }

    /**
     * Queries the path and bucket name of every image, newest DATE_TAKEN first, and keeps only
     * paths that still exist on disk. Each kept image goes into "All" and into its bucket. For
     * example, a (Camera), b (Screenshots), c (Camera) gives [All:{a,b,c}, Camera:{a,c},
     * Screenshots:{b}].
     */
    private void FunctionGetAllGallary() {
           modelFolderImages=new ArrayList<>();
            Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            String[] projection = new String[]{
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,

            };

            Cursor cursor = getApplicationContext()
                    .getContentResolver()
                    .query(collection, projection, 
                            null,
                            null,
                            MediaStore.Images.Media.DATE_TAKEN + " DESC");


            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

        ArrayList<ImageList> imageListsAll = new ArrayList<>();
        // "All" is added before the loop so that it stays at index 0 and the bucket search can
        // start at 1.
        modelFolderImages.add(new ModelFolderImage("All",imageListsAll));

        // Declared outside the loop, so it keeps the last matched index; it is read only when
        // boolean_folder is true.
        int Position=0;

            while (cursor.moveToNext()) {
                String absolutePathOfImage = cursor.getString(column_index_data);

                File imageFile=new File(absolutePathOfImage);
                if (imageFile.exists()){
                    Log.e("Column", absolutePathOfImage);
                    Log.e("Folder", "" + cursor.getString(column_index_folder_name));

                    imageListsAll.add(new ImageList(absolutePathOfImage,false));

                    // "All" at index 0 is skipped, so a folder named "All" gets its own entry.
                    // Position is used only when a folder name matched; a null name (an image in
                    // the storage root) matches only another null name.
                    boolean_folder = false;
                    for (int i = 1; i < modelFolderImages.size(); i++) {
                        if (TextUtils.equals(modelFolderImages.get(i).getFolderName(), cursor.getString(column_index_folder_name))) {
                            boolean_folder = true;
                            Position = i;
                            break;
                        } else {
                            boolean_folder = false;
                        }
                    }

                    if (boolean_folder) {
                        // A matched bucket gets a new list made of its old images plus this one,
                        // which is then set back on the entry.
                        ArrayList<ImageList> imageListsFull = new ArrayList<>();
                        imageListsFull.addAll(modelFolderImages.get(Position).getImageLists());
                        imageListsFull.add(new ImageList(absolutePathOfImage,false));
                        modelFolderImages.get(Position).setImageLists(imageListsFull);
                    } else {
                        String      folderName = cursor.getString(column_index_folder_name);

                        ArrayList<ImageList> imageLists = new ArrayList<>();
                        imageLists.add(new ImageList(absolutePathOfImage,false));

                        modelFolderImages.add(new ModelFolderImage(folderName,imageLists));
                    }

                }else {
                    Log.e("IS FileFound","no   "+imageFile);
                }


            }
            cursor.close();

        // With no existing image, the list is cleared so that the lone empty "All" entry does not
        // show, and the empty view appears instead.
        if (imageListsAll.size()>0){
            modelFolderImages.get(0).setImageLists(imageListsAll);
        }else {
            modelFolderImages.clear();
        }

        Log.e("PhotoSizeFolder",""+modelFolderImages.size());

            if (modelFolderImages.size()>0){
                rvPhotoValut.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
                // A new adapter is built on every scan, with this activity registered to receive
                // folder taps through ClickFolder.
                photoValutAdapter=new PhotoValutAdapter(activity,modelFolderImages);
                photoValutAdapter.RegisterInterface(this);
                rvPhotoValut.setAdapter(photoValutAdapter);
            }else {
                rvPhotoValut.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            }

    }

    @Override
    public void ClickFolder(int position) {
        Log.e("Position",""+position);
        if (modelFolderImages.size()>0){
            ModelFolderImage modelFolderImage=modelFolderImages.get(position);
            // The folder's own index is stored in the model before it is sent as the "PassClick"
            // extra.
            modelFolderImage.setPosition(position);

            Intent intent=new Intent(activity,PhotoValutListofImageActivity.class);
            intent.putExtra("PassClick",modelFolderImage);
            startActivityForResult(intent,BACK_CODE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK==resultCode) {
            if (requestCode==BACK_CODE){
                // Passes the child's success up to whoever started this screen and closes it.
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
