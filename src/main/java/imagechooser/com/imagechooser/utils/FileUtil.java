package imagechooser.com.imagechooser.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * Returns the absolute path of a folder under the public Pictures directory and creates it if
     * it is missing. Returns "" when mkdirs fails.
     */
    public static String getFolderName(String folderName) {
        File filePath = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), folderName);
        if (!filePath.exists() && !filePath.mkdirs()) {
            return "";
        }
        return filePath.getAbsolutePath();
    }

    /**
     * Whether external storage is mounted.
     */
    private static boolean isSDAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Builds a new timestamped .jpg file for saving a picture, or returns null when its folder
     * can't be made.
     */
    public static File getNewFile(Context context, String folderName) {
        String fileName;
        String pathName = "";
        // The timestamp has one-second resolution, so two calls within the same second produce the
        // same file name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        fileName = format.format(new Date());
        if (isSDAvailable()) {
            // Stays "" when getFolderName could not make the folder, so null is returned below.
            pathName = getFolderName(folderName);
            if (!TextUtils.isEmpty(pathName)) {
                pathName += File.separator + fileName + ".jpg";
            }
        } else {
            pathName = context.getFilesDir().getPath() + File.separator + fileName + ".jpg";
        }
        if (TextUtils.isEmpty(pathName)) {
            return null;
        }
        return new File(pathName);
    }
}
