/*
 * Lists media folders as cards, each showing the folder name, its item count in parentheses and a
 * cover picture. Glide loads the cover from one file in the folder, and a folder with no files has
 * its image cleared. A tap on a card passes its position to the registered FolderNameWithImage.
 * The folder list is held by reference and only read.
 */
package com.dalvevel.smartapplock.theme.applock.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.modelphotovideo.ModelFolderImage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PhotoValutAdapter extends RecyclerView.Adapter<PhotoValutAdapter.MyViewHolder> {
    private Activity activity;
    private ArrayList<ModelFolderImage> modelFolderImages;
    private FolderNameWithImage folderNameWithImage;
    /**
     * The index of the cover image within each folder's list. It starts at 0, the first entry, and
     * every folder uses this same index.
     */
    private int int_position = 0;

    public interface FolderNameWithImage {
        public void ClickFolder(int position);
    }

    public void RegisterInterface(FolderNameWithImage folderNameWithImage) {
        this.folderNameWithImage = folderNameWithImage;
    }

    public PhotoValutAdapter(Activity activity, ArrayList<ModelFolderImage> modelFolderImages) {
        this.activity = activity;
        this.modelFolderImages = modelFolderImages;
    }

    @Override
    public PhotoValutAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_photo_valut, parent, false);
        return new PhotoValutAdapter.MyViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(PhotoValutAdapter.MyViewHolder holder, final int Position) {
        ImageView ivFolderMainImage = holder.ivFolderMainImage;
        LinearLayout llMainFolder = holder.llMainFolder;
        TextView tvFolderName = holder.tvFolderName;
        TextView tvImageSize = holder.tvImageSize;

        final ModelFolderImage modelFolderImage = modelFolderImages.get(Position);
        if (modelFolderImage != null) {
            tvFolderName.setText(modelFolderImage.getFolderName());
            // The count is the size of the folder's image list. For example, a folder with 12
            // files shows "(12)".
            tvImageSize.setText("("+modelFolderImage.getImageLists().size() +")");

            // This guard keeps get from running on an empty list, which would throw for index 0.
            if(modelFolderImage.getImageLists().size() > 0){
                String FilePath = "file://" + modelFolderImage.getImageLists().get(int_position).getFilePath();

                // Glide caches both source and decoded data and shows placeholder1 while loading.
                // The request is bound to the activity's lifecycle.
                Glide.with(activity)
                        .load(FilePath)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.placeholder1))
                        .into(ivFolderMainImage);
            } else {
                // A recycled row keeps no other folder's cover.
                Glide.with(activity).clear(ivFolderMainImage);
            }

            // The listener is re-set on each bind with the current Position, so a recycled card
            // reports its new folder.
            llMainFolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (folderNameWithImage != null) {
                        folderNameWithImage.ClickFolder(Position);
                    }
                }
            });


        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return modelFolderImages.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivFolderMainImage;
        private LinearLayout llMainFolder;
        private TextView tvFolderName,tvImageSize;

        public MyViewHolder(View view) {
            super(view);
            ivFolderMainImage = view.findViewById(R.id.ivFolderMainImage);
            llMainFolder = view.findViewById(R.id.llMainFolder);
            tvFolderName = view.findViewById(R.id.tvFolderName);
            tvImageSize = view.findViewById(R.id.tvImageSize);
        }
    }

}
