/*
 * Gates image picking and cropping behind storage permissions for a CropImageFragment. Each
 * WithCheck call runs the action at once when the permission is held. Otherwise it has the
 * fragment show a rationale when Android says one is due, or else requests the permission with a
 * fixed request code. The fragment must pass its permission results to onRequestPermissionsResult,
 * which maps the code back to the action and runs it only after a successful grant.
 */
package imagechooser.com.imagechooser.fragment;

import android.Manifest;
import android.os.Build;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainFragmentPermissionsDispatcher {

    /**
     * Request codes 0 and 1 let onRequestPermissionsResult tell a pick result from a crop result,
     * so the two must stay distinct.
     */
    private static final int REQUEST_PICKIMAGE = 0;

    private static final int REQUEST_CROPIMAGE = 1;

    /**
     * Picking needs read access to external storage, while cropping needs write access.
     */
    private static final String[] PERMISSION_PICKIMAGE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    private static final String[] PERMISSION_CROPIMAGE = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private MainFragmentPermissionsDispatcher() {
    }

    static void pickImageWithCheck(CropImageFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_PICKIMAGE)) {
            target.pickImage();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_PICKIMAGE)) {
            // The rationale receives a request object whose proceed() issues the same request as
            // the else branch below.
            target.showRationaleForPick(new PickImagePermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_PICKIMAGE, REQUEST_PICKIMAGE);
        }
    }

    static void cropImageWithCheck(CropImageFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CROPIMAGE)) {
            target.cropImage();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_CROPIMAGE)) {
            target.showRationaleForCrop(new CropImagePermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_CROPIMAGE, REQUEST_CROPIMAGE);
        }
    }

    static void onRequestPermissionsResult(CropImageFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PICKIMAGE:
                // For apps targeting below API 23 (M), the held-permission check runs first; if it
                // fails, the method returns without reading grantResults or picking.
                if ((target.getActivity().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_PICKIMAGE)) {
                    return;
                }
                // verifyPermissions passes only when every result is granted; on a denial nothing
                // further happens.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickImage();
                }
                break;
            case REQUEST_CROPIMAGE:
                // Same gate as the pick case, checked against the write permission before
                // cropping.
                if ((target.getActivity().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CROPIMAGE)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.cropImage();
                }
                break;
            default:
                break;
        }
    }

    private static final class CropImagePermissionRequest implements PermissionRequest {
        /**
         * The fragment is held weakly so a pending rationale prompt does not keep it alive;
         * proceed() does nothing once it has been collected.
         */
        private final WeakReference<CropImageFragment> weakTarget;

        private CropImagePermissionRequest(CropImageFragment target) {
            this.weakTarget = new WeakReference<CropImageFragment>(target);
        }

        @Override
        public void proceed() {
            CropImageFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_CROPIMAGE, REQUEST_CROPIMAGE);
        }

        @Override
        public void cancel() {
        }
    }

    private static final class PickImagePermissionRequest implements PermissionRequest {
        private final WeakReference<CropImageFragment> weakTarget;

        private PickImagePermissionRequest(CropImageFragment target) {
            this.weakTarget = new WeakReference<CropImageFragment>(target);
        }

        @Override
        public void proceed() {
            CropImageFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_PICKIMAGE, REQUEST_PICKIMAGE);
        }

        @Override
        public void cancel() {
        }
    }
}
