/*
 * Drives the photo and video vaults end to end under Robolectric: each test seeds the media store
 * with real files, enters a vault from Home through the permission screen, adds items through the
 * picker screens and then unhides them. The helpers chain screens by taking each started intent
 * from the previous activity's shadow and building the next activity from it. Results go back with
 * receiveResult, innermost screen first. Hiding and unhiding are proven by files moving between
 * their folders and the folder LoadDataService.HideFolderPath(app, false) names.
 */
package com.dalvevel.smartapplock.theme.applock;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalvevel.smartapplock.theme.applock.activity.HomeActivity;
import com.dalvevel.smartapplock.theme.applock.activity.PermissionRuntimeActivity;
import com.dalvevel.smartapplock.theme.applock.activity.PhotoUnHideListActivity;
import com.dalvevel.smartapplock.theme.applock.activity.PhotoValutListofImageActivity;
import com.dalvevel.smartapplock.theme.applock.activity.PhotoValuteNewActivity;
import com.dalvevel.smartapplock.theme.applock.activity.VideoUnHideListActivity;
import com.dalvevel.smartapplock.theme.applock.servicephotovideo.LoadDataService;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo vault and video vault, from Home's entries through the runtime permission screen. */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /** A real file on the device and its media store row (folder = bucket; null for the storage root). */
    private File addMedia(Uri collection, String folder, String name, long dateTaken) throws Exception {
        // A null folder leaves the relative path empty, so the file lands at the storage root and
        // its row gets a null bucket; root.png becomes "/root.png" under external storage.
        String dir = folder == null ? "" : "DCIM/" + folder;
        File file = new File(Environment.getExternalStorageDirectory(), dir + "/" + name);
        // Every seeded file is a copy of one drawable read by a path relative to the working
        // directory, so the tests need the module folder as that directory.
        FileUtils.copyFile(new File("src/main/res/drawable/placeholder1.png"), file);
        ContentResolver resolver = app.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir);
        values.put(MediaStore.MediaColumns.DATE_TAKEN, dateTaken);
        // The insert sets name, relative path and date taken; DATA and the bucket name are set by
        // a second update on the returned row.
        Uri row = resolver.insert(collection, values);
        values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, folder);
        resolver.update(row, values, null, null);
        return file;
    }

    /** Taps a vault entry of Home; the user allows the permissions; Home opens the vault screen. */
    private <T extends Activity> T openFromHome(int entry, Class<T> screen) {
        // setup() creates, starts and resumes Home, so its views and click listeners exist before
        // the tap.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        home.findViewById(entry).performClick();
        IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
        // Home must ask through a result request with code 122; the same intent is used below to
        // route the permission result back.
        assertEquals(122, ask.requestCode);
        Activity permission = Robolectric.buildActivity(PermissionRuntimeActivity.class, ask.intent).setup().get();
        permission.findViewById(R.id.tvAllowPermission).performClick();
        // Dexter asks the system through its own screen; the user allows all three.
        Intent dexter = shadowOf(app).getNextStartedActivity();
        Activity dialog = Robolectric.buildActivity(FirstRunTest.classOf(dexter), dexter).setup().get();
        String[] asked = shadowOf(dialog).getLastRequestedPermission().requestedPermissions;
        // Granting in the shadow application first lets later permission checks pass.
        shadowOf(app).grantPermissions(asked);
        // A zero-filled array marks every permission granted, since PERMISSION_GRANTED is 0.
        dialog.onRequestPermissionsResult(shadowOf(dialog).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        // Runs what the grant posted to the main looper; only after that has the permission screen
        // finished with its result.
        ShadowLooper.idleMainLooper();
        assertTrue(permission.isFinishing());
        // Home receives the permission screen's result and starts the vault screen, which is the
        // next started activity.
        shadowOf(home).receiveResult(ask.intent, shadowOf(permission).getResultCode(), shadowOf(permission).getResultIntent());
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Builds the screen a result-request opened and returns it. */
    private static Activity openForResult(IntentForResult started) {
        return Robolectric.buildActivity(FirstRunTest.classOf(started.intent), started.intent).setup().get();
    }

    private static View row(Activity activity, int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        // Measuring and laying out at 720x1280 makes the RecyclerView bind its holders; the asked
        // position must fall inside that area or there is no holder to return.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 720, 1280);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Long press then the click of the lifting finger selects a cell; Unhide puts it back. */
    private static void unhideFirstItem(Activity list) {
        row(list, R.id.rvUnHideList, 1).findViewById(R.id.main_layout).performLongClick();
        row(list, R.id.rvUnHideList, 1).findViewById(R.id.main_layout).performClick();
        // Position 1 is the first item: position 0 of the unhide list is the date row the photo
        // test reads.
        assertEquals(View.VISIBLE, row(list, R.id.rvUnHideList, 1).findViewById(R.id.img_select).getVisibility());
        list.findViewById(R.id.tvUnHide).performClick();
    }

    @Test
    public void hidesTwoPhotosOfAFolderAndUnhidesOne() throws Exception {
        File a1 = addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Camera", "a1.png", 1000);
        File a2 = addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Camera", "a2.png", 2000);
        File b1 = addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Screens", "b1.png", 3000);
        addMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "root.png", 4000);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA); // storage is still missing
        PhotoUnHideListActivity list = openFromHome(R.id.llPhotoHide, PhotoUnHideListActivity.class);
        // Before anything is added, the vault shows its empty view.
        assertEquals(View.VISIBLE, list.findViewById(R.id.llEmpty).getVisibility());

        list.findViewById(R.id.tvAdd).performClick();
        IntentForResult toFolders = shadowOf(list).getNextStartedActivityForResult();
        Activity folders = openForResult(toFolders);
        String[] shown = new String[rows(folders, R.id.rvPhotoValut)];
        for (int i = 0; i < shown.length; i++) {
            View folder = row(folders, R.id.rvPhotoValut, i);
            shown[i] = text(folder, R.id.tvFolderName) + text(folder, R.id.tvImageSize);
        }
        // The expected order is newest date taken first: All with all 4 images, the root bucket
        // with an empty name (4000), Screens (3000), then Camera (2000).
        assertEquals("All(4) (1) Screens(1) Camera(2)", String.join(" ", shown));

        // Row 3 is Camera, holding a1 and a2.
        row(folders, R.id.rvPhotoValut, 3).performClick();
        IntentForResult toImages = shadowOf(folders).getNextStartedActivityForResult();
        Activity images = openForResult(toImages);
        // Hide with nothing selected only shows a toast; the screen stays open and both files stay
        // in place.
        images.findViewById(R.id.tvHide).performClick();
        assertEquals(app.getString(R.string.vault_select_item), ShadowToast.getTextOfLatestToast());
        assertFalse(images.isFinishing());
        assertTrue(a1.exists() && a2.exists());

        row(images, R.id.rvImageList, 0).performClick();
        row(images, R.id.rvImageList, 1).performClick();
        images.findViewById(R.id.tvHide).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(images).getResultCode());
        assertFalse(a1.exists() || a2.exists());
        // Both photos end up in the one hidden folder, which holds nothing else at this point.
        assertEquals(2, new File(LoadDataService.HideFolderPath(app, false)).list().length);
        // Results return in reverse order: images to folders, then folders' own result to the
        // list, which then shows the hidden items.
        shadowOf(folders).receiveResult(toImages.intent, Activity.RESULT_OK, null);
        shadowOf(list).receiveResult(toFolders.intent, shadowOf(folders).getResultCode(), null);

        // Three rows: one date row plus the two photos hidden today, the date the next line
        // expects.
        assertEquals(3, rows(list, R.id.rvUnHideList));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), text(row(list, R.id.rvUnHideList, 0), R.id.txt_date));
        unhideFirstItem(list);
        // Exactly one of a1 and a2 comes back; which one depends on list order, so the expected
        // leftover is derived from which file exists.
        assertNotEquals(a1.exists(), a2.exists());
        assertTrue(b1.exists());
        String stillHidden = new File(LoadDataService.HideFolderPath(app, false)).list()[0];
        assertEquals(a1.exists() ? "a2.png" : "a1.png", stillHidden);
        assertEquals(2, rows(list, R.id.rvUnHideList));
    }

    @Test
    public void hidesTwoVideosOfTheSameNameWithTheirDurationAndUnhidesThem() throws Exception {
        File clip = addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies", "clip.mp4", 1000);
        // Both videos are named clip.mp4 but sit in different folders, so hiding both must keep
        // two files and unhiding must return each to its own path.
        File sameName = addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Camera", "clip.mp4", 2000);
        for (File file : new File[]{clip, sameName}) {
            // A 65000 ms duration is registered for each file URI, which the picker must show as
            // 00:01:05.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("file://" + file)), new ShadowMediaPlayer.MediaInfo(65000, 0));
        }
        VideoUnHideListActivity list = openFromHome(R.id.llVideoHide, VideoUnHideListActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.llEmpty).getVisibility());

        list.findViewById(R.id.tvAdd).performClick();
        IntentForResult toVideos = shadowOf(list).getNextStartedActivityForResult();
        Activity videos = openForResult(toVideos);
        assertEquals(2, rows(videos, R.id.rvImageList));
        assertEquals("00:01:05", text(row(videos, R.id.rvImageList, 0), R.id.video_duration));
        row(videos, R.id.rvImageList, 0).performClick();
        row(videos, R.id.rvImageList, 1).performClick();
        videos.findViewById(R.id.tvHide).performClick();
        assertFalse(clip.exists() || sameName.exists());
        shadowOf(list).receiveResult(toVideos.intent, shadowOf(videos).getResultCode(), null);

        // One date row plus both videos, so the shared name did not merge them.
        assertEquals(3, rows(list, R.id.rvUnHideList));
        // Video rows show the video marker that photo rows are not checked for.
        assertEquals(View.VISIBLE, row(list, R.id.rvUnHideList, 1).findViewById(R.id.img_video).getVisibility());
        // Each unhide removes the item at position 1, so two calls clear both videos and leave
        // only the empty view.
        unhideFirstItem(list);
        unhideFirstItem(list);
        assertTrue(clip.exists() && sameName.exists());
        assertEquals(View.VISIBLE, list.findViewById(R.id.llEmpty).getVisibility());
    }
}
