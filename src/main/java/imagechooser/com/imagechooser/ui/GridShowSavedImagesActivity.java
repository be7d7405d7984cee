/*
 * Lists the JPEG files in the editor's save folder, sorts them and shows them through the grid
 * adapter.
 */
package imagechooser.com.imagechooser.ui;

import android.os.Bundle;
import android.widget.GridView;

import imagechooser.com.imagechooser.R;
import imagechooser.com.imagechooser.adapter.GridViewShowSavedImagesAdapter;
import imagechooser.com.imagechooser.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The album: a grid of the finished pictures that the editor saved.
 */
public class GridShowSavedImagesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_show_saved_images);

        ArrayList<String> filePaths = new ArrayList<>();
        File[] files = new File(FileUtil.getFolderName(EditImageActivity.SAVED_FOLDER)).listFiles();
        // listFiles returns null when the folder is missing or unreadable, which leaves the grid
        // empty.
        if (files != null) {
            // Files are compared by path name, so the grid follows file name order.
            Arrays.sort(files);
            for (File file : files) {
                // The suffix test is case-sensitive, so only .jpg files are shown, not .JPG or
                // .jpeg.
                if (file.getName().endsWith(".jpg")) {
                    filePaths.add(file.getAbsolutePath());
                }
            }
        }
        GridView gridView = findViewById(R.id.gridViewSaved);
        gridView.setAdapter(new GridViewShowSavedImagesAdapter(this, filePaths));
    }
}
