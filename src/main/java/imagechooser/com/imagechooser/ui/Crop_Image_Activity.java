/*
 * Places the crop fragment in this activity's container.
 */
package imagechooser.com.imagechooser.ui;

import android.os.Bundle;

import imagechooser.com.imagechooser.R;
import imagechooser.com.imagechooser.fragment.CropImageFragment;

/**
 * Hosts the crop screen for the picture whose path MyApplication.getString() holds.
 */
public class Crop_Image_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, new CropImageFragment())
                    .commit();
        }
    }
}
