/*
 * Robolectric tests that drive the intruder-selfie gallery, the selfie taken on a wrong PIN, and
 * the runtime-permission screen that guards the gallery. Before each test, setup writes the stored
 * PIN, security question, lock switch and usage-access and overlay grants that a completed setup
 * would leave. Each test walks screens by popping the intent one activity started and building the
 * next activity from it. A selfie is checked in two places: runService finds the CamerSelfiService
 * start in the started-service queue and runs that service, and selfies() then reads the photo
 * directory on disk.
 */
package com.dalvevel.smartapplock.theme.applock;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.dalvevel.smartapplock.theme.applock.activity.HomeActivity;
import com.dalvevel.smartapplock.theme.applock.activity.PermissionRuntimeActivity;
import com.dalvevel.smartapplock.theme.applock.activity.SelfiCameraActivity;
import com.dalvevel.smartapplock.theme.applock.activity.SelfieCameraFullScreenImage;
import com.dalvevel.smartapplock.theme.applock.activity.UnlockPasswordActivity;
import com.dalvevel.smartapplock.theme.applock.activity.UnlockPasswordChangeActivity;
import com.dalvevel.smartapplock.theme.applock.common.Constant;
import com.dalvevel.smartapplock.theme.applock.common.SharedPrefrencesData;
import com.dalvevel.smartapplock.theme.applock.services.CamerSelfiService;
import com.dalvevel.smartapplock.theme.applock.utils.SpUtil;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Intruder selfies and runtime permissions, from Home's drawer and the unlock screen. */
@RunWith(RobolectricTestRunner.class)
public class SelfieTest {
    /**
     * Granted up front by the gallery test and reported back in the same order by the permission
     * test, whose result array matches them by position.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private final Application app = ApplicationProvider.getApplicationContext();

    /** The state a finished first run leaves, plus the usage-access and overlay grants. */
    @Before
    public void firstRunDone() {
        // Digits are stored separated by spaces, so typing "1234" on a keypad matches this value.
        SharedPrefrencesData.SetPassword(Constant.SETPASSWORD, "1 2 3 4");
        SharedPrefrencesData.SetPasswordDone(Constant.SETPASSWORD_DONE, "Done");
        SharedPrefrencesData.SetStringName(Constant.SEQURITY_QUESTION, "What is your pet's name?");
        SharedPrefrencesData.SetStringName(Constant.SEQURITY_ANSWER, "Rex");
        // This switch is held by SpUtil, not SharedPrefrencesData, so it needs its own write.
        SpUtil.getInstance().putBoolean("app_lock_state", true);
        SharedPrefrencesData.SetStringName(Constant.IS_CLICK_TOP_APP, "Done");
        // Marks usage-stats access as allowed for this uid and package in the shadow
        // AppOpsManager, which is where an AppOps-based usage-access check would read it.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        // The gallery's AsyncTask runs its background part inline; its result still comes
        // through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * The new camera's id is the current camera count, so each call appends one more camera. For
     * example, after clearCameraInfo, a back camera gets id 0 and a later front camera gets id 1.
     */
    private static void addCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(Camera.getNumberOfCameras(), info);
    }

    /** Runs the service the activity started, as the system would. */
    private static void runService(Activity from) {
        // Pops the queue; any intent passed over here is gone for later calls. Precondition: the
        // activity has started CamerSelfiService; otherwise the queue runs dry before the loop
        // finds it.
        Intent intent = shadowOf(from).getNextStartedService();
        // passes over the analytics library's own service intents and Home's LockService
        while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(CamerSelfiService.class.getName())) {
            intent = shadowOf(from).getNextStartedService();
        }
        // Every selfie start is checked to ask for the front camera.
        assertTrue(intent.getBooleanExtra("Front_Request", false));
        // Builds the service from the exact intent the activity sent, so it receives the same
        // extras.
        ServiceController<CamerSelfiService> service = Robolectric.buildService(CamerSelfiService.class, intent);
        // Capture runs inside onStartCommand here, so the file, if any, exists as soon as this
        // returns.
        service.create().startCommand(0, 1);
        // The wrong-PIN test reaches this line in every round: without camera permission, with
        // only a back camera, and with a front camera. So the service stops itself whether or not
        // it saved a photo.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    private File[] selfies() {
        // Reads the hidden "." + app name + "/Selfi" folder under the app's external files
        // directory.
        File[] files = new File(app.getExternalFilesDir(null), "." + app.getString(R.string.app_name_final) + "/Selfi").listFiles();
        // File.listFiles returns null when the folder doesn't exist yet. Mapping that to an empty
        // array lets a test assert 0 before the first selfie.
        return files == null ? new File[0] : files;
    }

    /** Opens Home from the launcher and picks the drawer's selfie entry. */
    private Activity homeSelfieEntry() {
        // The launch can start the unlock screen before Home; the loop below pops past it.
        Intent homeIntent = FirstRunTest.launch();
        // The app may lock itself first (its unlock screen); Home opens under it.
        while (homeIntent.getComponent().getClassName().equals(UnlockPasswordActivity.class.getName())) {
            homeIntent = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        // setup() takes Home through create, start, resume and visible, so the drawer menu exists.
        Activity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Where this item leads depends on the grants. With PERMISSIONS granted, Home next starts
        // SelfiCameraActivity; without them, it starts PermissionRuntimeActivity, as the first and
        // last tests check.
        nav.getMenu().performIdentifierAction(R.id.nav_introdureSelfie, 0);
        return home;
    }

    /**
     * With empty = true, the empty view is shown and the grid and delete button are gone; with
     * false, it is the reverse. Precondition: a dialog has been shown, since the last check reads
     * the latest one.
     */
    private static void assertEmptyView(Activity gallery, boolean empty) {
        assertEquals(empty ? View.VISIBLE : View.GONE, gallery.findViewById(R.id.llEmpty).getVisibility());
        assertEquals(empty ? View.GONE : View.VISIBLE, gallery.findViewById(R.id.rvSelfiList).getVisibility());
        assertEquals(empty ? View.GONE : View.VISIBLE, gallery.findViewById(R.id.tvDeletePhoto).getVisibility());
        // The progress dialog of the load was shown and is gone again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Opens the delete-all confirmation, answers it with the given button, and idles the main
     * looper so the work that answer posts finishes before the caller asserts.
     */
    private static void answerDeleteAll(Activity gallery, int button) {
        gallery.findViewById(R.id.tvDeletePhoto).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void galleryTakesOpensAndDeletesSelfies() {
        // Granting before Home opens sends the drawer entry straight to the gallery instead of the
        // permission screen.
        shadowOf(app).grantPermissions(PERMISSIONS);
        Activity home = homeSelfieEntry();
        Intent galleryIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(SelfiCameraActivity.class.getName(), galleryIntent.getComponent().getClassName());
        ActivityController<SelfiCameraActivity> controller = Robolectric.buildActivity(SelfiCameraActivity.class, galleryIntent).setup();
        SelfiCameraActivity gallery = controller.get();
        // No selfie folder exists yet, so the first load finds nothing.
        assertEmptyView(gallery, true);

        // Added before the tap because the service checks for a front camera when it runs.
        addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        gallery.findViewById(R.id.tvTakeSelfie).performClick();
        runService(gallery);
        // FilePathSelfie() is the same folder that selfies() reads; one wrong attempt yields
        // exactly one .jpg.
        File[] taken = new File(gallery.FilePathSelfie()).listFiles();
        assertEquals(1, taken.length);
        assertTrue(taken[0].getName().endsWith(".jpg"));
        // Pausing and resuming makes the gallery load again. The idle then delivers the AsyncTask
        // result, whose background part already ran inline through the executor set up before the
        // test.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEmptyView(gallery, false);
        RecyclerView grid = gallery.findViewById(R.id.rvSelfiList);
        assertEquals(1, grid.getAdapter().getItemCount());
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition(0) would return null; 720 by 1000 is room for the first
        // cell.
        grid.measure(0, 0);
        grid.layout(0, 0, 720, 1000);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent fullIntent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(SelfieCameraFullScreenImage.class.getName(), fullIntent.getComponent().getClassName());
        // The full-screen screen gets the absolute path of the clicked photo in "img_show".
        assertEquals(taken[0].getAbsolutePath(), fullIntent.getStringExtra("img_show"));

        Activity full = Robolectric.buildActivity(SelfieCameraFullScreenImage.class, fullIntent).setup().get();
        ImageView image = full.findViewById(R.id.ivFullScreenImage);
        // Reads the Glide request stored on the ImageView; its string form names the file URI,
        // which shows the full-screen screen loaded that photo.
        assertTrue(String.valueOf(new DrawableImageViewTarget(image).getRequest()).contains(Uri.fromFile(taken[0]).toString()));
        full.findViewById(R.id.ivBack).performClick();
        assertTrue(full.isFinishing());

        // Cancel leaves the photo on disk and the grid on screen.
        answerDeleteAll(gallery, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, selfies().length);
        assertEmptyView(gallery, false);
        // Confirm removes the whole folder, not just its files, and switches the gallery back to
        // its empty view.
        answerDeleteAll(gallery, DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(gallery.FilePathSelfie()).exists());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.llEmpty).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.rvSelfiList).getVisibility());
    }

    /** Unlock screens call Constant.StartCameraService on a wrong PIN, as this one does. */
    @Test
    public void wrongPinTakesSelfieOnlyWithCameraPermissionAndFrontCamera() {
        // The "LockType" extra picks the PIN layout; stored PIN is 1 2 3 4, so "9999" is wrong
        // each time.
        Intent unlock = new Intent(app, UnlockPasswordChangeActivity.class).putExtra("LockType", app.getString(R.string.password_type_pin_lock));
        Activity screen = Robolectric.buildActivity(UnlockPasswordChangeActivity.class, unlock).setup().get();
        addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        // Round 1 has a front camera but no CAMERA grant, so the service runs and saves nothing.
        FirstRunTest.typePin(screen, "9999");
        runService(screen);
        assertEquals(0, selfies().length);

        // Round 2 has the grant but only a back camera (id 0 after the clear), so still nothing is
        // saved.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.clearCameraInfo();
        addCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        FirstRunTest.typePin(screen, "9999");
        runService(screen);
        assertEquals(0, selfies().length);

        // Round 3 appends a front camera as id 1; only now is a photo saved.
        addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        FirstRunTest.typePin(screen, "9999");
        runService(screen);
        assertEquals(1, selfies().length);
    }

    @Test
    public void grantingAllPermissionsOpensTheAskedScreen() {
        // No grants were given, so the drawer entry starts the permission screen instead of the
        // gallery.
        Activity home = homeSelfieEntry();
        Intent ask = shadowOf(home).getNextStartedActivity();
        assertEquals(PermissionRuntimeActivity.class.getName(), ask.getComponent().getClassName());
        ActivityController<PermissionRuntimeActivity> runtime = Robolectric.buildActivity(PermissionRuntimeActivity.class, ask).setup();
        // Allow hands the request to Dexter, which starts its own activity from the application
        // context.
        runtime.get().findViewById(R.id.tvAllowPermission).performClick();

        // Dexter asks the system through its own activity; the user allows all three.
        Intent dexterIntent = shadowOf(app).getNextStartedActivity();
        // FirstRunTest.classOf turns the intent's component into the class to build.
        Activity dexter = Robolectric.buildActivity(FirstRunTest.classOf(dexterIntent), dexterIntent).setup().get();
        // All three permissions go out in a single request.
        assertEquals(3, shadowOf(dexter).getLastRequestedPermission().requestedPermissions.length);
        // Granted in the shadow app before the callback, so any check made while the result is
        // handled sees them as allowed.
        shadowOf(app).grantPermissions(PERMISSIONS);
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Lets Dexter's posted callbacks reach the permission screen.
        ShadowLooper.idleMainLooper();

        assertTrue(runtime.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(runtime.get()).getResultCode());
        // Robolectric doesn't route results by itself; this hands Home the permission screen's OK
        // and extras.
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, shadowOf(runtime.get()).getResultIntent());
        assertEquals(SelfiCameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
