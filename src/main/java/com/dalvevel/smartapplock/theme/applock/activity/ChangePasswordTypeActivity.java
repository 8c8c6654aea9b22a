/*
 * Offers the two lock types as a list and changes the lock type through
 * UnlockPasswordChangeActivity. onCreate builds the toolbar and then the list. A row tap stores
 * its index in Position and starts the confirm screen for a result. onActivityResult uses that
 * stored index to move the selection before the screen closes. The list, the adapter and Position
 * are shared fields, so the result handler depends on ClickPasswordType having run first.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.adapter.PasswordTypeAdapter;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.model.PasswordSettingModel;

import java.util.ArrayList;

/**
 * Lists the lock types with the one from the "new" extra selected. A tapped type is confirmed
 * with the current PIN and set up anew; the confirm screens store the theme and the lock type.
 */
public class ChangePasswordTypeActivity extends BaseActivity implements PasswordTypeAdapter.SetPasswordType {
    private Activity activity;
    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView rvPasswordType;
    private ArrayList<PasswordSettingModel> passwordSettingModels = new ArrayList<>();
    private PasswordTypeAdapter passwordTypeAdapter;
    /**
     * Request code that onActivityResult matches, so it acts only on answers from the confirm
     * screen started here.
     */
    private int BACK_CODE = 100;
    /**
     * Index of the last tapped row. onActivityResult reads it back, so it must index
     * passwordSettingModels in the same row order.
     */
    private int Position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_type);
        activity = this;
        InitTollBar();
        InitComponant();
    }

    private void InitTollBar() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvTitle.setText(getString(R.string.lock_type));
    }

    private void InitComponant() {
        rvPasswordType = findViewById(R.id.rvPasswordType);
        // The "new" extra names the current lock type and is compared with each label ignoring
        // case. A null or unmatched extra leaves both rows unselected.
        String newType = getIntent().getStringExtra("new");
        String pin = getString(R.string.password_type_pin_lock);
        String pattern = getString(R.string.password_type_pattern_lock);
        // PIN is row 0 and pattern is row 1. This order is what the positions in ClickPasswordType
        // and onActivityResult index into.
        passwordSettingModels.add(new PasswordSettingModel(pin, pin.equalsIgnoreCase(newType)));
        passwordSettingModels.add(new PasswordSettingModel(pattern, pattern.equalsIgnoreCase(newType)));
        Constant.RecyclerViewLinearLayout(activity, rvPasswordType);
        passwordTypeAdapter = new PasswordTypeAdapter(activity, passwordSettingModels);
        passwordTypeAdapter.RegisterInterface(this);
        rvPasswordType.setAdapter(passwordTypeAdapter);
    }

    @Override
    public void ClickPasswordType(int position) {
        Position = position;
        String lockType = passwordSettingModels.get(position).getLockType();
        Log.e("ClickPasswordType", lockType);
        // The same label goes into both "LockType" and "TempLockType". BACK_CODE ties the answer
        // to onActivityResult.
        startActivityForResult(new Intent(activity, UnlockPasswordChangeActivity.class)
                .putExtra("LockType", lockType).putExtra("TempLockType", lockType), BACK_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All of these must hold: RESULT_OK, the matching request code, a non-null intent, and a
        // "DONE" extra equal to "DONE" ignoring case. A cancelled confirm screen leaves the list
        // as it was and this screen open.
        if (resultCode == RESULT_OK && requestCode == BACK_CODE && data != null && "DONE".equalsIgnoreCase(data.getStringExtra("DONE"))) {
            for (int i = 0; i < passwordSettingModels.size(); i++) {
                // Exactly one row ends up selected: for Position 1, row 0 becomes false and row 1
                // becomes true.
                passwordSettingModels.get(i).setSelected(i == Position);
            }
            passwordTypeAdapter.notifyDataSetChanged();
            finish();
        }
    }
}
