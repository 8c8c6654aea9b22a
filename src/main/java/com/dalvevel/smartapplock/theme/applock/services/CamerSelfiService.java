package com.dalvevel.smartapplock.theme.applock.services;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.dalvevel.smartapplock.theme.applock.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Takes one still picture without a preview on screen and saves the JPEG into the folder that
 * SelfiCameraActivity lists, then releases the camera and stops. Started by
 * Constant.StartCameraService and by SelfiCameraActivity with "Front_Request" and "Quality_Mode".
 */
public class CamerSelfiService extends Service {

    private Camera mCamera;
    private boolean isFrontRequest = true;
    private int qualityMode = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            isFrontRequest = intent.getBooleanExtra("Front_Request", true);
            qualityMode = intent.getIntExtra("Quality_Mode", 0);
        }
        Log.e("CamerSelfiService", "Front " + isFrontRequest + " Quality " + qualityMode);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.e("CamerSelfiService", "No Camera Permission");
            stopSelf();
            return START_NOT_STICKY;
        }
        // A picture still being taken keeps the camera; the new request is dropped.
        if (mCamera != null) {
            Log.e("CamerSelfiService", "Camera Busy");
            return START_NOT_STICKY;
        }

        int cameraId = GetCameraId();
        if (cameraId == -1) {
            Log.e("CamerSelfiService", "No Camera Found");
            stopSelf();
            return START_NOT_STICKY;
        }
        TakePicture(cameraId);
        return START_NOT_STICKY;
    }

    /**
     * The id of the first camera facing the asked-for way, or -1 when the device has none.
     */
    private int GetCameraId() {
        int facing = isFrontRequest ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    private void TakePicture(int cameraId) {
        try {
            mCamera = Camera.open(cameraId);
            SetQuality();
            // The preview goes to an off-screen texture, so nothing is shown to the intruder.
            mCamera.setPreviewTexture(new SurfaceTexture(0));
            mCamera.startPreview();
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    SavePicture(data);
                    ReleaseCamera();
                    stopSelf();
                }
            });
        } catch (Exception e) {
            Log.e("CamerSelfiService", "" + e.getMessage());
            ReleaseCamera();
            stopSelf();
        }
    }

    /**
     * Quality mode 0 takes the largest picture size the camera offers, any other mode the smallest.
     */
    private void SetQuality() {
        Camera.Parameters parameters = mCamera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes == null || sizes.isEmpty()) {
            return;
        }
        Camera.Size size = sizes.get(0);
        for (Camera.Size s : sizes) {
            int area = s.width * s.height, chosen = size.width * size.height;
            if (qualityMode == 0 ? area > chosen : area < chosen) {
                size = s;
            }
        }
        parameters.setPictureSize(size.width, size.height);
        mCamera.setParameters(parameters);
    }

    private void SavePicture(byte[] data) {
        File dir = new File(FilePathSelfie());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "Selfie_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(data);
            outputStream.close();
            Log.e("CamerSelfiService", "Saved " + file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void ReleaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * The same folder as SelfiCameraActivity.FilePathSelfie().
     */
    private String FilePathSelfie() {
        return getExternalFilesDir(null).getAbsolutePath() + "/." + getString(R.string.app_name_final) + "/Selfi/";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReleaseCamera();
    }
}
