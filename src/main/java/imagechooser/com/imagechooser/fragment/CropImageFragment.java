/*
 * Lets the user drag a rectangle over a picture and cuts that part out at the picture's full
 * resolution. The picture first comes from the path held in MyApplication, and a picture picked
 * from the gallery can replace it. MainFragmentPermissionsDispatcher runs pickImage or cropImage
 * once the storage permission is held, and asks for it otherwise. cropImage turns CropView's
 * view-space rectangle into bitmap pixels, writes them to a new JPEG and passes its path to the
 * editor through MyApplication.
 */
package imagechooser.com.imagechooser.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import imagechooser.com.imagechooser.MyApplication;
import imagechooser.com.imagechooser.R;
import imagechooser.com.imagechooser.ui.EditImageActivity;
import imagechooser.com.imagechooser.utils.FileUtil;
import imagechooser.com.imagechooser.utils.Picture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import permissions.dispatcher.PermissionRequest;

/**
 * Shows a picture with a crop area dragged on it; pick and crop go through
 * MainFragmentPermissionsDispatcher.
 */
public class CropImageFragment extends BaseFragment {

    public static final String CROP_FOLDER = "Crop";
    private static final int PICK_REQUEST = 300;
    private CropView cropView;
    /**
     * The full-size decoded picture, or null when nothing could be decoded; cropImage cuts from
     * this bitmap, not from the scaled display.
     */
    private Bitmap bitmap;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop_image, container, false);
        cropView = view.findViewById(R.id.cropView);
        view.findViewById(R.id.txtPick).setOnClickListener(v -> MainFragmentPermissionsDispatcher.pickImageWithCheck(this));
        view.findViewById(R.id.txtCrop).setOnClickListener(v -> MainFragmentPermissionsDispatcher.cropImageWithCheck(this));
        showPicture(MyApplication.getInstance().getString());
        return view;
    }

    private void showPicture(String path) {
        // decodeFile returns null for a file it cannot read or decode, which leaves the view empty
        // and makes cropImage do nothing.
        bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        cropView.setImageBitmap(bitmap);
        // An area dragged on the previous picture would not match this one, so the crop covers the
        // whole picture until a new drag.
        cropView.area = null;
    }

    void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no Uri, keeps the current picture.
        if (requestCode == PICK_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // getPath returns null for a Uri it cannot resolve, which clears the picture.
            showPicture(new Picture(getActivity()).getPath(getActivity(), data.getData()));
        }
    }

    /**
     * Saves the crop area of the full-size picture as a new JPEG and opens it in the editor.
     */
    void cropImage() {
        if (bitmap == null) {
            return;
        }
        // getCropRect already returns bitmap pixels inside the picture, so createBitmap gets valid
        // bounds.
        Rect area = cropView.getCropRect();
        Bitmap cropped = Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height());
        File file = FileUtil.getNewFile(getActivity(), CROP_FOLDER);
        if (file == null) {
            Toast.makeText(getActivity(), "Unable to save the picture", Toast.LENGTH_LONG).show();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(getActivity(), "Unable to save the picture", Toast.LENGTH_LONG).show();
            return;
        }
        // The path is set before the editor starts, since EditImageActivity decodes it in
        // onCreate.
        MyApplication.getInstance().setString(file.getAbsolutePath());
        startActivity(new Intent(getActivity(), EditImageActivity.class));
    }

    void showRationaleForPick(PermissionRequest request) {
        showRationale("Reading your pictures is needed to pick one.", request);
    }

    void showRationaleForCrop(PermissionRequest request) {
        showRationale("Writing to storage is needed to save the cropped picture.", request);
    }

    /**
     * OK lets the dispatcher go on and ask for the permission; Cancel ends the request without
     * asking.
     */
    private void showRationale(String message, PermissionRequest request) {
        new AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> request.proceed())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> request.cancel())
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result to the dispatcher, which runs the pending pickImage or cropImage
        // once the permission is granted.
        MainFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The picture, fitted to the view, with the rectangle the user drags on it.
     */
    public static class CropView extends AppCompatImageView {

        /**
         * The dragged rectangle in view coordinates, ordered so that left <= right and top <=
         * bottom; null means no area has been dragged.
         */
        RectF area;
        private float startX, startY;
        private final Paint paint = new Paint();

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // FIT_CENTER scales the picture uniformly and centers it, so the image matrix is a
            // scale plus a translation that getCropRect can invert.
            setScaleType(ScaleType.FIT_CENTER);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.WHITE);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                startY = event.getY();
            } else {
                area = new RectF(Math.min(startX, event.getX()), Math.min(startY, event.getY()),
                        Math.max(startX, event.getX()), Math.max(startY, event.getY()));
                invalidate();
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (area != null) {
                canvas.drawRect(area, paint);
            }
        }

        /**
         * The crop area in the picture's own pixels, kept inside it; the whole picture until an
         * area is dragged.
         */
        Rect getCropRect() {
            Bitmap picture = ((BitmapDrawable) getDrawable()).getBitmap();
            Rect whole = new Rect(0, 0, picture.getWidth(), picture.getHeight());
            if (area == null) {
                return whole;
            }
            RectF mapped = new RectF(area);
            Matrix inverse = new Matrix();
            getImageMatrix().invert(inverse);
            // The drawable may be scaled for the screen's density; the crop is in bitmap pixels.
            float scale = picture.getWidth() / (float) getDrawable().getIntrinsicWidth();
            inverse.postScale(scale, scale);
            // E.g. a 200 by 100 picture fitted into a 400 by 400 view is drawn at scale 2 and
            // moved down 100, so a dragged (100, 140, 300, 260) maps back to (50, 20, 150, 80), a
            // 100 by 60 crop.
            inverse.mapRect(mapped);
            Rect crop = new Rect();
            mapped.round(crop);
            // intersect clips crop to the picture; when the area does not overlap the picture at
            // all, it returns false and the whole picture is used.
            return crop.intersect(whole) ? crop : whole;
        }
    }
}
