/*
 * Builds the edited picture in frameEditor: the base picture is decoded once in onCreate, and each
 * result from a chooser adds one sticker on top. A tattoo sticker is added at once and filled in
 * when Glide delivers its bitmap, while a text sticker is set up from the extras of the text
 * editor's result. A tap on a sticker brings it to the front, and save draws the whole frame,
 * stickers included, into a new JPEG.
 */
package imagechooser.com.imagechooser.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import imagechooser.com.imagechooser.MyApplication;
import imagechooser.com.imagechooser.R;
import imagechooser.com.imagechooser.model.TattooListModel2nd;
import imagechooser.com.imagechooser.utils.FileUtil;
import imagechooser.com.imagechooser.utils.StickerImageView;
import imagechooser.com.imagechooser.utils.StickerTextView;
import imagechooser.com.imagechooser.utils.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The editor: the cropped picture whose path MyApplication.getString() holds, with tattoo and text
 * stickers laid on it, saved as one JPEG into the album's folder.
 */
public class EditImageActivity extends BaseActivity implements StickerView.StickerViewClickListener {

    /**
     * The folder under Pictures that the editor saves into and the album shows.
     */
    public static final String SAVED_FOLDER = "Tattoo Pictures";
    /**
     * The two request codes tell the tattoo chooser's result from the text editor's in
     * onActivityResult.
     */
    private static final int TATTOO_REQUEST_CODE = 400;
    private static final int TEXT_REQUEST_CODE = 401;
    /**
     * Holds the picture view and every added sticker; its drawing is exactly what save writes.
     */
    private FrameLayout frameEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_image);
        frameEditor = findViewById(R.id.frameEditor);
        ImageView imageEdit = findViewById(R.id.imageEdit);
        imageEdit.setImageBitmap(BitmapFactory.decodeFile(MyApplication.getInstance().getString()));

        findViewById(R.id.txtTattoo).setOnClickListener(v -> {
            startActivityForResult(new Intent(this, ChooseTattooActivity.class), TATTOO_REQUEST_CODE);
            // Called right after starting the activity, so these animations replace the default
            // transition.
            overridePendingTransition(R.anim.push_up_in1, R.anim.push_up_out);
        });
        findViewById(R.id.txtText).setOnClickListener(v -> {
            startActivityForResult(new Intent(this, TextEditorActivity.class), TEXT_REQUEST_CODE);
            overridePendingTransition(R.anim.push_up_in1, R.anim.push_up_out);
        });
        findViewById(R.id.txtSave).setOnClickListener(v -> save());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or text editor adds nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == TATTOO_REQUEST_CODE) {
            // The chosen tattoo is read from MyApplication, not from the result Intent.
            TattooListModel2nd.Images tattoo = MyApplication.getInstance().getTattooListModel2nd();
            StickerImageView sticker = new StickerImageView(this, this);
            // The sticker is placed before its bitmap arrives, so it stays empty until Glide's
            // onResourceReady sets the bitmap.
            frameEditor.addView(sticker);
            Glide.with(this)
                    .asBitmap()
                    .load(tattoo.image_location)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            sticker.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } else if (requestCode == TEXT_REQUEST_CODE && data != null) {
            // The font extra names an asset file; the same typeface is used for the text and for
            // its style.
            Typeface typeface = Typeface.createFromAsset(getAssets(), data.getStringExtra("font"));
            StickerTextView sticker = new StickerTextView(this);
            sticker.stickerViewClickListener = this;
            sticker.setText(data.getStringExtra("text"));
            sticker.setTypeface(typeface);
            // Black and Typeface.NORMAL are used when the result leaves out the color or the
            // style.
            sticker.setmColor(data.getIntExtra("color", Color.BLACK));
            sticker.setStyle(typeface, data.getIntExtra("style", Typeface.NORMAL));
            frameEditor.addView(sticker);
        }
    }

    @Override
    public void onStickerViewClick(StickerView stickerView) {
        // bringToFront moves the sticker to the end of frameEditor's children, so it is drawn
        // above the others and gets touches first.
        stickerView.bringToFront();
    }

    /**
     * Draws the picture with its stickers into a new JPEG in SAVED_FOLDER.
     */
    private void save() {
        // The bitmap takes the frame's current size, so the saved picture has the on-screen
        // resolution rather than that of the picture file.
        Bitmap picture = Bitmap.createBitmap(frameEditor.getWidth(), frameEditor.getHeight(), Bitmap.Config.ARGB_8888);
        // The frame draws its children in child order, so the stickers land above the picture as
        // shown.
        frameEditor.draw(new Canvas(picture));
        // A null file means no output file could be made, and nothing is written.
        File file = FileUtil.getNewFile(this, SAVED_FOLDER);
        if (file == null) {
            Toast.makeText(this, "Unable to save the picture", Toast.LENGTH_LONG).show();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            Toast.makeText(this, "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Unable to save the picture", Toast.LENGTH_LONG).show();
        }
    }
}
