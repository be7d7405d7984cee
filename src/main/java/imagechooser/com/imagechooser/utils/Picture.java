package imagechooser.com.imagechooser.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Starts the camera or the gallery for a result and turns the result into a path or Uri.
 */
public class Picture {

    /**
     * result() acts only on these two codes.
     */
    private static final int CAMERA_CAPTURE_REQUEST = 200;
    private static final int GALLERY_PICK_REQUEST = 201;
    private static final String CAMERA_FOLDER = "Camera";
    private Activity activity;
    private File cameraFile;

    public Picture(Activity activity) {
        this.activity = activity;
    }

    /**
     * The camera writes into a new file, handed over through the FileProvider, since a file Uri
     * is refused from API 24 on.
     */
    public void intentCamera() {
        // Kept so result() can report this path. Nothing is read back from the returned intent.
        cameraFile = FileUtil.getNewFile(activity, CAMERA_FOLDER);
        if (cameraFile == null) {
            Toast.makeText(activity, "Unable to save the picture", Toast.LENGTH_LONG).show();
            return;
        }
        // The authority must match the FileProvider declared for this package with the
        // ".fileprovider" suffix.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to, and read, the shared Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, CAMERA_CAPTURE_REQUEST);
    }

    public void intentGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, GALLERY_PICK_REQUEST);
    }

    /**
     * Calls back only for an accepted result of this class's own requests.
     */
    public void result(int requestCode, int resultCode, Intent data, OnPictureUpdate onPictureUpdate) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A Picture that did not start the camera has no cameraFile and calls back nothing.
        if (requestCode == CAMERA_CAPTURE_REQUEST && cameraFile != null) {
            onPictureUpdate.onUpdateCamera(cameraFile.getAbsolutePath());
        } else if (requestCode == GALLERY_PICK_REQUEST && data != null && data.getData() != null) {
            onPictureUpdate.onUpdateGallery(data.getData());
        }
    }

    /**
     * The path of a file Uri, or of a content Uri through its MediaStore DATA column; null when
     * neither gives one.
     */
    public String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor and skips the close when the query gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Throws if the provider has no DATA column.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        // Reached for an empty cursor or a null cursor.
        return null;
    }

    public interface OnPictureUpdate {
        void onUpdateCamera(String path);

        void onUpdateGallery(Uri uri);
    }
}
