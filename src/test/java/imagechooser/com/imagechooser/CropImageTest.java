/*
 * Checks the crop screen under Robolectric: a dragged area is cut from a 200 by 100 picture at
 * bitmap resolution, a gallery pick replaces the picture, and the storage permission gates the
 * crop. Each test starts a fresh activity whose fragment reads the picture path from
 * MyApplication, and the tests pass permission grants to the activity by hand.
 */
package imagechooser.com.imagechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import imagechooser.com.imagechooser.ui.Crop_Image_Activity;
import imagechooser.com.imagechooser.ui.EditImageActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The crop screen cuts the dragged area out of the picture and opens it in the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class CropImageTest {

    private String picture;
    private Crop_Image_Activity activity;

    @Before
    public void showAPicture() throws Exception {
        picture = HomeActivityTest.writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"), 200, 100)
                .getAbsolutePath();
        // Set before the activity starts, since the fragment reads the path while building its
        // view.
        MyApplication.getInstance().setString(picture);
        activity = Robolectric.setupActivity(Crop_Image_Activity.class);
    }

    /**
     * Drags on the crop view from one point of the picture's pixels to another.
     */
    private void drag(float fromX, float fromY, float toX, float toY) {
        ImageView cropView = activity.findViewById(R.id.cropView);
        // The reverse of getCropRect: bitmap pixels are turned into drawable units for a
        // density-scaled drawable, and the image matrix then turns those into view coordinates.
        float scale = cropView.getDrawable().getIntrinsicWidth() / 200f;
        float[] points = {fromX * scale, fromY * scale, toX * scale, toY * scale};
        new Matrix(cropView.getImageMatrix()).mapPoints(points);
        long time = SystemClock.uptimeMillis();
        cropView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        // MOVE and UP both end at the target point, so the area spans exactly from the start to
        // the target.
        cropView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, points[2], points[3], 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, points[2], points[3], 0));
    }

    private void grantAndResume() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The crop button must have asked for write access to storage.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A granted result lets the dispatcher run the pending crop.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void cropAsksForStorageThenSavesTheDraggedAreaAndOpensTheEditor() {
        drag(50, 20, 150, 80);
        activity.findViewById(R.id.txtCrop).performClick();
        // Before the grant no crop has run, so the path still names the original picture.
        assertEquals(picture, MyApplication.getInstance().getString());
        // Clears earlier starts, so the check below sees only the editor opened after the grant.
        shadowOf(activity).clearNextStartedActivities();

        grantAndResume();
        String cropped = MyApplication.getInstance().getString();
        Bitmap saved = BitmapFactory.decodeFile(cropped);
        // Dragging from (50, 20) to (150, 80) in picture pixels gives a 100 by 60 crop.
        assertEquals(100, saved.getWidth());
        assertEquals(60, saved.getHeight());
        assertEquals(EditImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickedPictureReplacesTheShownOneAndWithoutADraggedAreaIsCroppedWhole() throws Exception {
        // Both permissions are granted beforehand, so pick and crop run at once without a request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = HomeActivityTest.writeJpeg(new File(activity.getCacheDir(), "picked.jpg"), 30, 40);
        activity.findViewById(R.id.txtPick).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A file Uri resolves straight to its path, and showing the new picture clears any area,
        // so the crop is the whole 30 by 40 picture.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        activity.findViewById(R.id.txtCrop).performClick();
        Bitmap saved = BitmapFactory.decodeFile(MyApplication.getInstance().getString());
        assertEquals(30, saved.getWidth());
        assertEquals(40, saved.getHeight());
    }

    @Test
    public void rationaleProceedAsksAgainAndCancelDoesNothing() {
        // Makes the crop button show the rationale dialog instead of asking directly.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

        activity.findViewById(R.id.txtCrop).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main-thread work queued by the click before checking.
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel ends without any permission request.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        activity.findViewById(R.id.txtCrop).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grantAndResume();
        // No area was dragged, so the whole 200 px wide picture is saved.
        assertEquals(200, BitmapFactory.decodeFile(MyApplication.getInstance().getString()).getWidth());
    }
}
