/*
 * Lists selfie images from this app's own Selfi folder in a three-column grid. It can also ask
 * CamerSelfiService for a new front-camera photo and delete every selfie after confirmation. Each
 * onResume starts a background task: onPreExecute shows a progress dialog, doInBackground scans
 * the folder into selfieGetTakeLists, and onPostExecute hides the dialog and binds the adapter or
 * shows the empty view. onDestroy cancels the latest task.
 */
package com.dalvevel.smartapplock.theme.applock.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevel.smartapplock.theme.applock.R;
import com.dalvevel.smartapplock.theme.applock.adapter.SelfieGetTakeAdapter;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.model.SelfieGetTakeList;
import com.dalvevel.smartapplock.theme.applock.services.CamerSelfiService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class SelfiCameraActivity extends BaseLoaderActivity implements View.OnClickListener , Constant.DialogPositivNagativInterface{

    private ImageView ivBack,ivEmptyImage;
    private TextView tvTitle,tvTakeSelfie,tvDeletePhoto,tvEmptyMessage;
    private RecyclerView rvSelfiList;
    private LinearLayout llEmpty;
    private SelfieGetTakeAdapter selfieGetTakeAdapter;
    private ArrayList<SelfieGetTakeList> selfieGetTakeLists;
    private Activity activity;

    /**
     * Holds only the most recent load task, since each onResume replaces it; onDestroy cancels
     * that one.
     */
    public AsyncTask mMyTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfi_camera);
        activity=SelfiCameraActivity.this;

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

        tvTitle.setText(getString(R.string.introduce_selfie));

    }

    private void InitComponant() {
        selfieGetTakeLists=new ArrayList<>();
        tvTakeSelfie=findViewById(R.id.tvTakeSelfie);
        rvSelfiList=findViewById(R.id.rvSelfiList);
        llEmpty=findViewById(R.id.llEmpty);
        ivEmptyImage=findViewById(R.id.ivEmptyImage);
        ivEmptyImage.setImageResource(R.drawable.ic_empty_image);
        tvEmptyMessage=findViewById(R.id.tvEmptyMessage);
        tvDeletePhoto=findViewById(R.id.tvDeletePhoto);
        tvEmptyMessage.setText(getString(R.string.empty_selfie_list));

        tvTakeSelfie.setOnClickListener(SelfiCameraActivity.this);
        tvDeletePhoto.setOnClickListener(SelfiCameraActivity.this);

        Constant.RecyclerViewGridLayout(activity,rvSelfiList,3);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvTakeSelfie:
                Intent serviceIntent = new Intent(activity, CamerSelfiService.class);
                // Extras read by CamerSelfiService: a front camera request and quality mode 0.
                serviceIntent.putExtra("Front_Request", true);
                serviceIntent.putExtra("Quality_Mode", 0);
                startService(serviceIntent);
                break;

            case R.id.tvDeletePhoto:
                Constant.OpenAlertDialog(activity, "Delete", "Are you sure you want to delete all selfie?", false, "Yes", "No");
                // The dialog is opened first, then this activity registers to receive its button
                // result through ClickPositivNagativ.
                Constant.RegisterInterface(SelfiCameraActivity.this);
                break;
        }
    }

    @Override
    public void ClickPositivNagativ(DialogInterface dialogInterface, String postivNegativ) {
        // Only a "Positive" result (matched case-insensitively) acts; any other value does nothing
        // here.
        if(postivNegativ.equalsIgnoreCase("Positive")){
            File photoDir = new File(FilePathSelfie());
            try {
                // Removes the Selfi folder and all files in it. If that fails, a toast appears and
                // the dialog is still dismissed.
                FileUtils.deleteDirectory(photoDir);
                // The view switches to the empty state directly, without scanning the folder
                // again.
                ElseCondition();
            } catch (IOException e) {
                e.printStackTrace();
                Constant.ShowCustomToast(activity,getString(R.string.went_wrong));
            }

            dialogInterface.dismiss();
        }
    }

    /**
     * Called from doInBackground, so it runs off the main thread. It fills a new list and assigns
     * it only when complete, so the main thread never sees a list being filled. A missing or empty
     * directory leaves the list empty. File.listFiles gives no guaranteed order.
     */
    private void GetTakeSelfiList() {
        ArrayList<SelfieGetTakeList> selfieGetTakeLists=new ArrayList<>();

        File file = new File(FilePathSelfie());
        if (file.exists()){
            File[] fileParents = file.listFiles();
            if (fileParents!=null && fileParents.length>0) {
                for (int i = 0; i < fileParents.length; i++) {
                    Log.d("Files", "FileName:" + fileParents[i].getName());

                    String Name=fileParents[i].getName();
                    String Path=fileParents[i].getAbsolutePath();
                    selfieGetTakeLists.add(new SelfieGetTakeList(Name,Path,false));

                }
            }
        }
        this.selfieGetTakeLists=selfieGetTakeLists;


    }


    /**
     * Shows the grid and the delete button together; ElseCondition hides both and shows the empty
     * view, so delete is offered only while photos are listed.
     */
    private void ifCondition(){
        rvSelfiList.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
        tvDeletePhoto.setVisibility(View.VISIBLE);
    }

     private void ElseCondition(){
        rvSelfiList.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        tvDeletePhoto.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the shared thread pool rather than the default serial executor. Reloading on
        // every resume picks up selfies added while the screen was in the background.
        mMyTask = new AllSelfiList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so a load cut short
        // binds nothing.
        if (mMyTask != null)
            mMyTask.cancel(true);
    }

    private class AllSelfiList extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            SelfiCameraActivity.ShowProgressDialog(activity, getString(R.string.please_wait));
        }

        @Override
        public void onPostExecute(String result)
        {
            SelfiCameraActivity.hideProgressDialog();
            // Reads the list that GetTakeSelfiList swapped in, and builds a new adapter on each
            // load.
            if(selfieGetTakeLists.size()>0){
                ifCondition();
                selfieGetTakeAdapter=new SelfieGetTakeAdapter(activity,selfieGetTakeLists);
                rvSelfiList.setAdapter(selfieGetTakeAdapter);
            }else {
                ElseCondition();
            }
             }

        @Override
        public void onProgressUpdate(String... values)
        {
            super.onProgressUpdate(values);
        }

        @Override
        public void onCancelled(String result)
        {
            super.onCancelled(result);
        }

        @Override
        public void onCancelled()
        {
            super.onCancelled();
        }


        @Override
        public String doInBackground(String... params)
        {
            GetTakeSelfiList();

            return null;
        }
    }


    public String FilePathSelfie() {
        // Builds a path under the app-specific external files directory, in a dot-prefixed folder
        // named from R.string.app_name_final. For a name N, the result is ".../.N/Selfi/", with a
        // trailing slash.
        return getExternalFilesDir(null).getAbsolutePath() + "/."+getString(R.string.app_name_final)+"/Selfi/";
    }

}
