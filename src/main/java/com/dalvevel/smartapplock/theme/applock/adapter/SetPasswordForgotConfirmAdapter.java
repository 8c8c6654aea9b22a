/*
 * Backs a keypad grid for confirming a password. Each SetPasswordModel becomes one key that shows
 * its background image, plus either a digit picture (for certain themes) or a backspace icon. A
 * tap flashes the key's pressed image for 200 ms and at once passes the key's position to the
 * single listener set through RegisterInterface. The model list is kept by reference, so the
 * caller changes it and notifies the adapter itself. getBitmapFromAsset is a separate static
 * helper that decodes an image from the app's assets.
 */
package com.dalvevel.smartapplock.theme.applock.adapter;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.model.SetPasswordModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SetPasswordForgotConfirmAdapter extends RecyclerView.Adapter<SetPasswordForgotConfirmAdapter.MyViewHolder> {

    private Activity context;
    private ArrayList<SetPasswordModel> setPasswordModels;
    private SetPasswordForgotConfirm setPasswordForgotConfirm;
    private String themeName;

    /**
     * Holds one listener, and a later call replaces the earlier one. Until a listener is set, taps
     * only flash the key.
     */
    public void RegisterInterface(SetPasswordForgotConfirm callback) {
        this.setPasswordForgotConfirm = callback;
    }
    public interface SetPasswordForgotConfirm {
        public void ClickNumberForgotConfirm(int pos);
    }

    /**
     * The list is stored as given, not copied. themeName must not be null, because binding calls
     * equalsIgnoreCase on it.
     */
    public SetPasswordForgotConfirmAdapter(Activity context, ArrayList<SetPasswordModel> setPasswordModels, String themeName) {
        this.context = context;
        this.setPasswordModels = setPasswordModels;
        this.themeName = themeName;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_set_password, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final RelativeLayout rlButtonView = holder.rlButtonView;
        final ImageView ivNumber = holder.ivNumber;
        final ImageView ivNumberBackSpace = holder.ivNumberBackSpace;
        final ImageView ivNumbershow = holder.ivNumbershow;
        // RecyclerView supplies a position within 0..size-1. A null entry skips all binding, so a
        // reused holder keeps whatever views and click listener its last binding left.
        final SetPasswordModel allData = setPasswordModels.get(position);

        if (allData != null) {
            // Only these five theme names get a digit picture, compared ignoring case, so "Theme1"
            // also matches. Every other theme hides the overlay.
            if (themeName.equalsIgnoreCase("theme8") || themeName.equalsIgnoreCase("theme2") || themeName.equalsIgnoreCase("theme3") || themeName.equalsIgnoreCase("theme1") || themeName.equalsIgnoreCase("theme0")) {
                ivNumbershow.setVisibility(View.VISIBLE);
                String numberForLogo = setPasswordModels.get(position).getNumber();
                // Maps the key's number text to its drawable, e.g. "7" picks num_7. Any other
                // text, such as a blank or non-digit key, hides the overlay instead; getNumber
                // must not return null here.
                if (numberForLogo.equalsIgnoreCase("0")) {
                    ivNumbershow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.num_0));
                } else if (numberForLogo.equalsIgnoreCase("1")) {
                    ivNumbershow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.num_1));
                } else if (numberForLogo.equalsIgnoreCase("2")) {
                    ivNumbershow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.num_2));
                } else if (numberForLogo.equalsIgnoreCase("3")) {
                    ivNumbershow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.num_3));
                } else if (numberForLogo.equalsIgnoreCase("4")) {
                    ivNumbershow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.num_4));
                } else if (numberForLogo.equalsIgnoreCase("5")) {
                    ivNumbershow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.num_5));
                } else if (numberForLogo.equalsIgnoreCase("6")) {
                    ivNumbershow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.num_6));
                } else if (numberForLogo.equalsIgnoreCase("7")) {
                    ivNumbershow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.num_7));
                } else if (numberForLogo.equalsIgnoreCase("8")) {
                    ivNumbershow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.num_8));
                } else if (numberForLogo.equalsIgnoreCase("9")) {
                    ivNumbershow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.num_9));
                } else {
                    ivNumbershow.setVisibility(View.GONE);
                }
            } else {
                ivNumbershow.setVisibility(View.GONE);
            }

            // INVISIBLE rather than GONE keeps the key's cell occupied, so the remaining keys stay
            // in their grid places.
            if (allData.isVisibleGone()) {
                rlButtonView.setVisibility(View.INVISIBLE);
            } else {
                rlButtonView.setVisibility(View.VISIBLE);
            }
            ivNumber.setImageDrawable(allData.getImageBg());
            // A key whose numberOrBack is "BackSpace" (any case) switches to the separate
            // backspace view, using the same background drawable. Both branches set both views
            // because holders are reused between keys.
            if (allData.getNumberOrBack().equalsIgnoreCase("BackSpace")) {
                ivNumber.setVisibility(View.GONE);
                ivNumberBackSpace.setVisibility(View.VISIBLE);
                ivNumberBackSpace.setImageDrawable(allData.getImageBg());
            } else {
                ivNumber.setVisibility(View.VISIBLE);
                ivNumberBackSpace.setVisibility(View.GONE);
            }

            rlButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the pressed drawable right away. The Runnable below restores the
                    // normal one 200 ms later on the thread that created the Handler, which is the
                    // UI thread running this click.
                    ivNumber.setImageDrawable(allData.getImageBgClick());
                    handler = new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ivNumber.setImageDrawable(allData.getImageBg());
                        }
                    }, 200);
                    // The listener is told immediately, not after the flash. It gets the position
                    // captured when this row was bound.
                    if (setPasswordForgotConfirm != null) {
                        setPasswordForgotConfirm.ClickNumberForgotConfirm(position);
                    }
                }
            });
        }
    }
    private boolean handler;
    @Override
    public int getItemCount() {
        return setPasswordModels.size();
    }

    /**
     * Looks up the four views once per inflated row, so binding does not repeat findViewById.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlButtonView;
        private ImageView ivNumber,ivNumbershow,ivNumberBackSpace;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rlButtonView = itemView.findViewById(R.id.rlButtonView);
            ivNumber = itemView.findViewById(R.id.ivNumber);
            ivNumberBackSpace = itemView.findViewById(R.id.ivNumberBackSpace);
            ivNumbershow = itemView.findViewById(R.id.ivNumbershow);
        }
    }


    // Returns null if the asset cannot be read.
    public static Bitmap getBitmapFromAsset(Activity context, String strName)  {
        // Opens the named file under assets. A missing file throws IOException, which is caught,
        // so bitmap stays null; a file that opens but cannot be decoded also gives null from
        // decodeStream.
        AssetManager assetManager = context.getAssets();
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
