/*
 * Renders a number-pad grid for password entry, one key per SetPasswordModel, and reports each
 * tap's position to the SetPassword listener. Each model supplies a normal drawable and a pressed
 * drawable, a flag that hides its slot, and whether it is the backspace key. For five named
 * themes, a digit image chosen from the model's number is drawn over the key. A tap shows the
 * pressed drawable for 200 ms, then restores the normal one and notifies the listener straight
 * away.
 */
package com.dalvevel.smartapplock.theme.applock.adapter;

import android.app.Activity;
import android.content.Context;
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

public class SetPasswordAdapter extends RecyclerView.Adapter<SetPasswordAdapter.MyViewHolder> {
    private ArrayList<SetPasswordModel> setPasswordModels;
    private SetPassword setPassword;
    Context context;
    String themeName;
    /**
     * Holds the result of Handler.postDelayed, which is true when the restore runnable was queued.
     */
    private boolean handler;

    public void RegisterInterface(SetPassword setPassword) {
        this.setPassword = setPassword;
    }

    public interface SetPassword {
        void ClickNumber(int position);
    }

    /**
     * onBindViewHolder reads themeName and context.
     */
    public SetPasswordAdapter(Activity context, ArrayList<SetPasswordModel> setPasswordModels, String themeName) {
        this.setPasswordModels = setPasswordModels;
        this.themeName = themeName;
        this.context = context;
    }

    /**
     * Without a theme name, no theme's digit overlay is shown.
     */
    public SetPasswordAdapter( Context context, ArrayList<SetPasswordModel> setPasswordModels) {
        this.setPasswordModels = setPasswordModels;
        this.context = context;
        this.themeName = "";
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_set_password, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SetPasswordAdapter.MyViewHolder holder, final int position) {
        final RelativeLayout layout = holder.rlButtonView;
        final ImageView ivNumber = holder.ivNumber;
        final ImageView backSpaceImage = holder.ivNumberBackSpace;
        ImageView showImage = holder.ivNumbershow;
        final SetPasswordModel AllData = setPasswordModels.get(position);

        // The theme match ignores case, so "Theme2" also shows overlays. Any other theme,
        // including the empty name, hides the overlay view. So does a number outside "0" to "9".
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
            // Uses INVISIBLE rather than GONE, so the hidden slot keeps its space and the
            // remaining keys stay in their grid columns.
            if (AllData.isVisibleGone()) {
                layout.setVisibility(View.INVISIBLE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
            ivNumber.setImageDrawable(AllData.getImageBg());
            // The backspace key shows its background drawable in a separate image view and hides
            // the digit image view.
            if (AllData.getNumberOrBack().equalsIgnoreCase("BackSpace")) {
                ivNumber.setVisibility(View.GONE);
                backSpaceImage.setVisibility(View.VISIBLE);
                backSpaceImage.setImageDrawable(AllData.getImageBg());
            } else {
                ivNumber.setVisibility(View.VISIBLE);
                backSpaceImage.setVisibility(View.GONE);
            }
            // Every bind attaches a new listener that captures this model and position, replacing
            // the listener from any earlier bind of the same holder.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ivNumber.setImageDrawable(AllData.getImageBgClick());
                    // new Handler() uses the looper of the thread dispatching the click, the UI
                    // thread, so the restore runs there 200 ms later. The listener is called at
                    // once, before the pressed look ends.
                    handler = new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ivNumber.setImageDrawable(AllData.getImageBg());
                        }
                    }, 200);
                    if (setPassword != null) {
                        setPassword.ClickNumber(position);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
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
     * Opens a named asset and decodes it into a Bitmap. The IOException is swallowed, so the
     * method returns null when the asset cannot be opened. BitmapFactory also yields null when it
     * cannot decode the stream.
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
