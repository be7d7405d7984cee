/*
 * Tests the home screen's buttons under Robolectric, with startHome marking every tattoo list as
 * fetched today and keeping the ShadowActivity that records the intents HomeActivity starts. The
 * camera flow checks the permission request before granting; the gallery and album tests grant the
 * permissions up front. Shot and picked pictures end on the crop screen with their path on
 * MyApplication. writeJpeg is shared with EditorTest to put real JPEG files on disk.
 */
package imagechooser.com.imagechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import imagechooser.com.imagechooser.ui.Crop_Image_Activity;
import imagechooser.com.imagechooser.ui.EditImageActivity;
import imagechooser.com.imagechooser.ui.GridShowSavedImagesActivity;
import imagechooser.com.imagechooser.ui.HomeActivity;
import imagechooser.com.imagechooser.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's camera, gallery, album, rate us and back.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The three permissions the camera button requests, in this order; the test compares lists, so
     * order matters.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private HomeActivity activity;
    private ShadowActivity shadow;

    @Before
    public void startHome() {
        // Runs before each test builds its activity, so the cache is filled before HomeActivity
        // starts.
        StartTest.cacheListsFetchedToday("{}");
        activity = Robolectric.setupActivity(HomeActivity.class);
        shadow = shadowOf(activity);
    }

    /**
     * Writes a blank ARGB bitmap as a quality-90 JPEG, making parent folders first, and returns
     * the file for chaining; the mkdirs result is not checked, so a missing parent shows up as
     * FileNotFoundException from the stream.
     */
    static File writeJpeg(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * One flow: FileProvider keeps its roots in a static cache, which would outlive a test's data folder.
     */
    @Test
    public void cameraAsksForPermissionsThenItsShotGoesToTheCropScreen() {
        activity.findViewById(R.id.ll_camera).performClick();

        // Robolectric records the request and also the REQUEST_PERMISSIONS activity it starts; no
        // capture intent may follow until the permissions come back.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivityForResult().intent.getAction());
        assertNull(shadow.getNextStartedActivityForResult());

        // Permissions are granted on the shadow application and the result delivered by hand,
        // after which the capture intent must start.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content URI, so the camera writes through a provider rather than to a
        // raw file path.
        assertEquals("content", output.getScheme());

        // The camera result carries no data; the picture is the one at the output URI, whose file
        // name the stored path must end with.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(Crop_Image_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        String path = MyApplication.getInstance().getString();
        assertTrue(path, path.endsWith(".jpg") && output.getPath().endsWith(new File(path).getName()));

        // With permissions granted, a second click goes straight to capture without asking.
        activity.findViewById(R.id.ll_camera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void galleryPickGoesToTheCropScreenAndACancelNowhere() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        File picked = writeJpeg(new File(activity.getCacheDir(), "picked.jpg"), 20, 10);

        activity.findViewById(R.id.ll_gallary).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Dropping earlier started activities makes the null check below see only what the cancel
        // starts.
        shadow.clearNextStartedActivities();
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        // The background image opens the same picker; a picked file URI leads to the crop screen
        // with the file's absolute path on MyApplication.
        activity.findViewById(R.id.imgBackground).performClick();
        pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Crop_Image_Activity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(picked.getAbsolutePath(), MyApplication.getInstance().getString());
    }

    @Test
    public void albumShowsTheSavedPictures() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        String folder = FileUtil.getFolderName(EditImageActivity.SAVED_FOLDER);
        writeJpeg(new File(folder, "first.jpg"), 10, 10);
        writeJpeg(new File(folder, "second.jpg"), 10, 10);

        activity.findViewById(R.id.ll_album).performClick();
        Intent album = shadow.getNextStartedActivity();
        assertEquals(GridShowSavedImagesActivity.class.getName(), album.getComponent().getClassName());
        // Building with the album intent keeps its extras; the grid must list exactly the two
        // pictures written above.
        Activity grid = Robolectric.buildActivity(GridShowSavedImagesActivity.class, album).setup().get();
        assertEquals(2, ((GridView) grid.findViewById(R.id.gridViewSaved)).getAdapter().getCount());
    }

    @Test
    public void rateUsOpensTheStorePage() {
        activity.findViewById(R.id.rl_rate_us).performClick();

        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store page is addressed by the app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        // The first back only toasts; after 2.1 s the two-second window has passed, so the next
        // back again only toasts, and a third back inside the new window finishes.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
