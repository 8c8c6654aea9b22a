/*
 * Shows the lock types as a radio list, one row per PasswordSettingModel, with its label and a
 * filled or empty radio taken from isSelected. A tap anywhere on a row sends its position to the
 * registered SetPasswordType. The adapter never changes which entry is selected, so the listener
 * must update the models and refresh for the radio to move. The list is held by reference, so the
 * caller's changes show after a notify.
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
import com.dalvevel.smartapplock.theme.applock.model.PasswordSettingModel;

import java.util.ArrayList;

public class PasswordTypeAdapter extends RecyclerView.Adapter<PasswordTypeAdapter.MyViewHolder> {
    private Activity activity;
    private ArrayList<PasswordSettingModel> passwordSettingModels;
    private SetPasswordType setPasswordType;

    /**
     * The single callback, carrying the tapped row's position.
     */
    public interface SetPasswordType {
        public void ClickPasswordType(int position);
    }

    public void RegisterInterface(SetPasswordType setPasswordType) {
        // Until this is called, taps are ignored, because the click handler checks for null.
        this.setPasswordType = setPasswordType;
    }

    public PasswordTypeAdapter(Activity activity, ArrayList<PasswordSettingModel> passwordSettingModels) {
        this.activity = activity;
        this.passwordSettingModels = passwordSettingModels;
    }

    @Override
    public PasswordTypeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_set_password_type, parent, false);
        return new PasswordTypeAdapter.MyViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(PasswordTypeAdapter.MyViewHolder holder, final int Position) {
       ImageView ivSelected = holder.ivSelected;
       TextView tvLockType = holder.tvLockType;
       LinearLayout llMain = holder.llMain;
            final PasswordSettingModel passwordSettingModel = passwordSettingModels.get(Position);
            // A null entry skips the radio and label, so a recycled row keeps its earlier icon and
            // text.
            if (passwordSettingModel != null) {

                if (passwordSettingModel.isSelected()) {
                    ivSelected.setImageResource(R.drawable.ic_fill_radio);
                } else {
                    ivSelected.setImageResource(R.drawable.ic_unfill_radio);
                }

                tvLockType.setText(passwordSettingModel.getLockType());

                }



            // The listener is attached outside the null check, so every row reports taps,
            // including one with a null model. Position is the value captured at bind time.
            llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(setPasswordType != null) {
                        setPasswordType.ClickPasswordType(Position);
                    }
                }
            });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return passwordSettingModels.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivSelected;
        private TextView tvLockType;
        private LinearLayout llMain;

        public MyViewHolder(View view) {
            super(view);
            ivSelected = view.findViewById(R.id.ivSelected);
            tvLockType = view.findViewById(R.id.tvLockType);
            llMain = view.findViewById(R.id.llMain);
        }
    }

}
