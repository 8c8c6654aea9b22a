/*
 * Lets the user pick a security question, enter an answer and save both to shared preferences. The
 * Constant.SEQURITY_CHECK_FROM extra decides what happens after saving. If it is
 * "SetPasswordConfirmActivity", the password is also marked done and app lock is switched on. That
 * flow then opens TopApplicationListActivity and clears the task. Any other non-empty value only
 * saves the pair and closes the screen.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.common.myUttils;
import com.dalvevel.smartapplock.theme.applock.utils.SpUtil;

import java.util.ArrayList;

public class SecurityQuestionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack, ivSelectDown;
    private TextView tvTitle, tvSequrityQuestion,tvSubmit;
    private EditText edtAnswer;
    private ArrayList<String> SequrityQuestionlist = new ArrayList<>();
    /**
     * Starts as an empty string, but getStringExtra returns null when the extra is absent, so the
     * checks use TextUtils.isEmpty, which covers both.
     */
    private String CheckFrom="";
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);
        activity = SecurityQuestionActivity.this;


        InitTollBar();
        InitComponant();
    }

    private void InitTollBar() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvTitle.setText(getString(R.string.sequrity_question));

    }

    private void InitComponant() {
        tvSequrityQuestion = findViewById(R.id.tvSequrityQuestion);
        edtAnswer = findViewById(R.id.edtAnswer);
        tvSubmit = findViewById(R.id.tvSubmit);
        ivSelectDown = findViewById(R.id.ivSelectDown);


        SequrityQuestionlist.addAll(Constant.SequrityQuestionList());

        tvSubmit.setOnClickListener(SecurityQuestionActivity.this);
        tvSequrityQuestion.setOnClickListener(SecurityQuestionActivity.this);
        ivSelectDown.setOnClickListener(SecurityQuestionActivity.this);

        Intent intent=getIntent();
        if (intent!=null){
            CheckFrom=intent.getStringExtra(Constant.SEQURITY_CHECK_FROM);
        }

        // Shows the previously saved question if there is one; otherwise it shows the first entry
        // of the question list.
        String GetSeQuestion=SharedPrefrencesData.getStringName(Constant.SEQURITY_QUESTION);
        if (TextUtils.isEmpty(GetSeQuestion)){
            tvSequrityQuestion.setText(SequrityQuestionlist.get(0));
        }else {
            tvSequrityQuestion.setText(GetSeQuestion);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSelectDown:
                // The arrow forwards its tap to the question text, so both open the same picker
                // dialog.
                tvSequrityQuestion.performClick();
                break;

            case R.id.tvSequrityQuestion:
                // The dialog lists every question from Constant.SequrityQuestionList, and the
                // chosen item replaces the shown text.
                final CharSequence[] questionitem = SequrityQuestionlist.toArray(new CharSequence[SequrityQuestionlist.size()]);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(questionitem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        tvSequrityQuestion.setText(questionitem[item]);
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;

            case R.id.tvSubmit:
                // Both values are trimmed, so an answer of only spaces counts as empty.
                String SelectSequrity=tvSequrityQuestion.getText().toString().trim();
                String Answer=edtAnswer.getText().toString().trim();

                // Checks run in order: no question, then the placeholder prompt text (matched
                // case-insensitively), then no answer, then no caller. Only the first failing
                // check shows its toast.
                if (TextUtils.isEmpty(SelectSequrity)){
                    Constant.ShowCustomToast(activity,getString(R.string.select_your_security_question));

                }else if (SelectSequrity.equalsIgnoreCase(getString(R.string.select_your_security_question))){
                    Constant.ShowCustomToast(activity,getString(R.string.select_your_security_question));

                }else if (TextUtils.isEmpty(Answer)){
                    Constant.ShowCustomToast(activity,getString(R.string.please_enter_sequrity));

                }else if (TextUtils.isEmpty(CheckFrom)){
                    // Without a caller name, nothing is saved and the screen closes.
                    Constant.ShowCustomToast(activity,getString(R.string.went_wrong));
                    finish();
                }else if (CheckFrom.equalsIgnoreCase("SetPasswordConfirmActivity") ){
                    SharedPrefrencesData.SetStringName(Constant.SEQURITY_QUESTION,SelectSequrity);
                    SharedPrefrencesData.SetStringName(Constant.SEQURITY_ANSWER,Answer);
                    SharedPrefrencesData.SetPasswordDone(Constant.SETPASSWORD_DONE,"Done");
                    SpUtil.getInstance(). putBoolean("app_lock_state",true);

                    myUttils.hideKeyBoard(tvSubmit,activity);
                    startActivity(new Intent(activity,TopApplicationListActivity.class));
                    // finishAffinity also closes the activities below this one in the task, so
                    // back does not return to the setup screens.
                    ActivityCompat.finishAffinity(SecurityQuestionActivity.this);

                }else {
                    SharedPrefrencesData.SetStringName(Constant.SEQURITY_QUESTION,SelectSequrity);
                    SharedPrefrencesData.SetStringName(Constant.SEQURITY_ANSWER,Answer);
                    myUttils.hideKeyBoard(tvSubmit,activity);
                    finish();
                }


                break;

        }
    }
}
