/*
 * Lists apps, each with an icon, a name and a lock checkbox bound to the ApplockModel's selected
 * flag. A tap on the checkbox writes its new checked state into the model and rebinds that row. A
 * tap elsewhere on the row only passes the position to the TopApplication listener, which decides
 * what to do. The model list is shared with the caller by reference.
 */
package com.dalvevel.smartapplock.theme.applock.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.model.ApplockModel;

import java.util.ArrayList;

public class TopApplicationAdapter extends RecyclerView.Adapter<TopApplicationAdapter.MyViewHolder> {
    private Activity activity;
    private ArrayList<ApplockModel> applockModels;
    private TopApplication topApplication;

    public void RegisterInterface(TopApplication callback) {
        this.topApplication = callback;
    }

    public interface TopApplication {
        public void ClickCheckUnCheck(int pos);

        public void ClickTopAppName(int pos);
    }

    public TopApplicationAdapter(Activity activity, ArrayList<ApplockModel> applockModels) {
        this.activity = activity;
        this.applockModels = applockModels;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_top_application, parent, false));
    }

    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final MyViewHolder myViewHolder = holder;
        final ApplockModel applockModel = applockModels.get(position);
        if (applockModel != null) {
            myViewHolder.ivAppLogo.setImageDrawable(applockModel.getAppLogo());
            myViewHolder.tvAppName.setText(applockModel.getApplicationName());
            myViewHolder.llMain.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                   if (topApplication!=null){
                       topApplication.ClickCheckUnCheck(position);
                   }
                }
            });
            // setChecked runs before the click listener is attached. Because this is a plain
            // OnClickListener, the programmatic change never calls changeItemLockStatus; only a
            // user tap does.
            myViewHolder.mSwitchCompat.setChecked(applockModel.isSelected());
            myViewHolder.mSwitchCompat.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                changeItemLockStatus(myViewHolder.mSwitchCompat , applockModel , position );
                }
            });
        }
    }

    public int getItemCount() {
        return applockModels.size();
    }

    /**
     * Runs after the checkbox has already toggled itself on click, so isChecked is the new state.
     * E.g. tapping an unchecked box gives true, sets the model selected and logs "Yes".
     * notifyItemChanged(pos) then rebinds the row, which sets the box to true again.
     */
    public void changeItemLockStatus( CheckBox mSwitchCompat,  ApplockModel applockModel,  int pos ) {
        if ( mSwitchCompat.isChecked()  ==   true ) {
                applockModel.setSelected(true);
            Log . e ("LockTOp" , "Yes");

            }  else {
                applockModel.setSelected(false);
            Log . e ("LockTOp" , "No");
            }
        // Rebinding keeps the row in step with the model. pos is the position captured when the
        // row was bound.
        notifyItemChanged ( pos ) ;
        }

    /**
     * Finds the row's four views once per inflated layout; the checkbox has the id switch_compat.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private CheckBox mSwitchCompat;
        private ImageView ivAppLogo;
        private LinearLayout llMain;
        private TextView tvAppName;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.llMain = itemView.findViewById(R.id.llMain);
            this.ivAppLogo = itemView.findViewById(R.id.ivAppLogo);
            this.tvAppName = itemView.findViewById(R.id.tvAppName);
            this.mSwitchCompat = itemView.findViewById(R.id.switch_compat);
        }
    }
}
