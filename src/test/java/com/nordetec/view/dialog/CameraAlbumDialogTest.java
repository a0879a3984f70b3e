/*
 * Checks CameraAlbumDialog's camera and album choices and AlbumPickActivity. choose opens a dialog
 * with a photo file, one preselected path and a count of 3, clicks one button, checks that the
 * dialog closed, and returns what was started for a result. The album choice leads to
 * AlbumPickActivity. That activity opens the system content picker, copies the picked content to a
 * file, and returns its path after the earlier selection.
 */
package com.nordetec.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.nordetec.R;
import com.nordetec.multiImageSelector.AlbumPickActivity;
import com.nordetec.multiImageSelector.utils.ImageFileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraAlbumDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final File photo = ImageFileUtils.createImageFile(activity);
    /**
     * The one path given as already selected; AlbumPickActivity must put it first in its result.
     */
    private final ArrayList<String> selected = new ArrayList<String>(Arrays.asList("/sdcard/a.jpg"));

    private IntentForResult choose(int mode, int id) {
        // Mode 1 passes the selection on as the add extra and mode 0 does not; 3 becomes the count
        // extra.
        CameraAlbumDialog dialog = new CameraAlbumDialog(activity, photo, mode, selected, 3);
        dialog.show();
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void albumChoiceStartsAlbumPickWithCountAndSelectionToAddTo() {
        IntentForResult album = choose(1, R.id.dialog_camera_album_album);
        assertEquals(CameraAlbumDialog.ALBUM, album.requestCode);
        assertEquals(AlbumPickActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(3, album.intent.getIntExtra("count", 0));
        assertEquals(selected, album.intent.getStringArrayListExtra("add"));
        assertNull(choose(0, R.id.dialog_camera_album_album).intent.getStringArrayListExtra("add"));
    }

    @Test
    public void cameraChoiceAsksPermissionThenCapturesIntoTheFile() {
        // Without the camera permission the click must not start a capture. It asks for CAMERA and
        // shows a toast instead.
        assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(choose(0, R.id.dialog_camera_album_camera).intent.getAction()));
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("请允许使用相机后重试", ShadowToast.getTextOfLatestToast());
        // Once the permission is granted, the same choice starts the capture. Its output is a
        // content Uri from the app's file provider, not a file path, naming the photo file.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        IntentForResult camera = choose(0, R.id.dialog_camera_album_camera);
        assertEquals(CameraAlbumDialog.CAMERA, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.nordetec.fileprovider", out.getAuthority());
        assertTrue(out.getPath().endsWith("/" + photo.getName()));
    }

    @Test
    public void albumPickAnswersTheCopiedPicksAddedToTheSelection() throws Exception {
        // Started the way the album choice starts it, with count and add extras.
        Intent start = new Intent(activity, AlbumPickActivity.class).putExtra("count", 3).putStringArrayListExtra("add", selected);
        AlbumPickActivity pick = Robolectric.buildActivity(AlbumPickActivity.class, start).setup().get();
        IntentForResult gallery = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The resolver serves 4 bytes for the picked Uri, so a copied file of length 4 proves the
        // content itself was copied.
        shadowOf(pick.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("jpeg".getBytes()));
        shadowOf(pick).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // The result comes asynchronously: the test polls up to 100 times, 20 ms apart, idling the
        // main looper so the finishing step can run.
        for (int i = 0; i < 100 && !pick.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        ArrayList<String> result = shadowOf(pick).getResultIntent().getStringArrayListExtra("select_result");
        // Two entries: the preselected path first, then the new copy.
        assertEquals(2, result.size());
        assertEquals("/sdcard/a.jpg", result.get(0));
        assertEquals(4, new File(result.get(1)).length());
    }
}
