/*
 * Drives the same raw_set_password number pad as SetPasswordAdapter, but sends taps to
 * SetPasswordForgot.ClickNumberForgot instead. It has a single constructor, so a theme name and an
 * Activity are always supplied. Each key shows the model's normal drawable, and a backspace model
 * switches to the separate backspace image view. Models flagged as hidden keep their slot empty
 * but still take up space. The theme name decides whether digit overlay images are drawn over the
 * keys.
 */
package com.dalvevel.smartapplock.theme.applock.adapter;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.model.SetPasswordModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SetPasswordForgotAdapter extends RecyclerView.Adapter<SetPasswordForgotAdapter.MyViewHolder> {
    /**
     * The Activity is used as the Context when loading the digit overlay drawables.
     */
    private Activity context;
    private String themeName;
    private ArrayList<SetPasswordModel> setPasswordModels;
    private SetPasswordForgot setPasswordForgot;
    /**
     * Stores whether the delayed restore of the key drawable was queued.
     */
    private boolean handler;

    public void RegisterInterface(SetPasswordForgot setPassword) {

        this.setPasswordForgot = setPassword;
    }

    public interface SetPasswordForgot {
        void ClickNumberForgot(int position);
    }

    public SetPasswordForgotAdapter(Activity context, ArrayList<SetPasswordModel> setPasswordModels, String themeName) {
        this.context = context;
        this.setPasswordModels = setPasswordModels;
        this.themeName = themeName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_set_password, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SetPasswordForgotAdapter.MyViewHolder holder, final int position) {
        final RelativeLayout layout = holder.rlButtonView;
        final ImageView ivNumber = holder.ivNumber;
        final ImageView backSpaceImage = holder.ivNumberBackSpace;
        ImageView showImage = holder.ivNumbershow;
        final SetPasswordModel AllData = setPasswordModels.get(position);

        // The five theme names are compared without regard to case. Keys whose number is not a
        // single digit from "0" to "9" hide the overlay, and so does any theme outside this set.
        if (themeName.equalsIgnoreCase("theme8") || themeName.equalsIgnoreCase("theme2") || themeName.equalsIgnoreCase("theme3") || themeName.equalsIgnoreCase("theme1") || themeName.equalsIgnoreCase("theme0")) {
            showImage.setVisibility(View.VISIBLE);
            String number = setPasswordModels.get(position).getNumber();
            if (number.equalsIgnoreCase("0")) {
                showImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.num_0));
            } else if (number.equalsIgnoreCase("1")) {
                showImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.num_1));
            } else if (number.equalsIgnoreCase("2")) {
                showImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.num_2));
            } else if (number.equalsIgnoreCase("3")) {
                showImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.num_3));
            } else if (number.equalsIgnoreCase("4")) {
                showImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.num_4));
            } else if (number.equalsIgnoreCase("5")) {
                showImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.num_5));
            } else if (number.equalsIgnoreCase("6")) {
                showImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.num_6));
            } else if (number.equalsIgnoreCase("7")) {
                showImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.num_7));
            } else if (number.equalsIgnoreCase("8")) {
                showImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.num_8));
            } else if (number.equalsIgnoreCase("9")) {
                showImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.num_9));
            } else {
                showImage.setVisibility(View.GONE);
            }
        } else {
            showImage.setVisibility(View.GONE);
        }

        if (AllData != null) {
            // INVISIBLE keeps the hidden key's cell in the layout, so the grid columns do not
            // shift.
            if (AllData.isVisibleGone()) {
                layout.setVisibility(View.INVISIBLE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
            ivNumber.setImageDrawable(AllData.getImageBg());
            // When the model is the backspace key, its drawable moves to ivNumberBackSpace and the
            // digit image view is hidden. Other keys show the digit image view and hide the
            // backspace one.
            if (AllData.getNumberOrBack().equalsIgnoreCase("BackSpace")) {
                ivNumber.setVisibility(View.GONE);
                backSpaceImage.setVisibility(View.VISIBLE);
                backSpaceImage.setImageDrawable(AllData.getImageBg());//BackSpace
            } else {
                ivNumber.setVisibility(View.VISIBLE);
                backSpaceImage.setVisibility(View.GONE);
            }
            // The click handler captures the model and position from this bind, and each rebind
            // replaces it.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ivNumber.setImageDrawable(AllData.getImageBgClick());
                    // After 200 ms the normal drawable is put back on the UI thread, whose looper
                    // received the click. The forgot listener is notified immediately after the
                    // delay is scheduled.
                    handler = new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ivNumber.setImageDrawable(AllData.getImageBg());
                        }
                    }, 200);
                    if (setPasswordForgot != null) {
                        setPasswordForgot.ClickNumberForgot(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The model list must be non-null; an empty one shows no keys.
        return setPasswordModels.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlButtonView;

        private ImageView ivNumber, ivNumberBackSpace, ivNumbershow;

        public MyViewHolder(View view) {
            super(view);

            rlButtonView = view.findViewById(R.id.rlButtonView);
            ivNumber = view.findViewById(R.id.ivNumber);
            ivNumberBackSpace = view.findViewById(R.id.ivNumberBackSpace);
            ivNumbershow = view.findViewById(R.id.ivNumbershow);
        }
    }

    /**
     * Returns the decoded asset Bitmap. The result is null if the asset cannot be opened, because
     * the IOException is silently caught, or if BitmapFactory cannot decode the data.
     */
    public static Bitmap getBitmapFromAsset(Activity activity, String strName) {
        AssetManager assetManager = activity.getAssets();
        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
        }

        return bitmap;
    }

}
