/*
 * Sticker whose content is a single ImageView, created by getMainView and then changed through the
 * setters for bitmap, resource, drawable, alpha, multiply filter and tint. Those setters and
 * getImageBitmap reach the ImageView directly, so getMainView must have run first. An owner id
 * string can be attached and read back.
 */
package imagechooser.com.imagechooser.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

public class StickerImageView extends StickerView {

    private ImageView iv_main;
    private Context context;

    public StickerImageView(Context context, StickerViewClickListener stickerViewClickListener) {
        super(context);
        this.stickerViewClickListener = stickerViewClickListener;

    }

    public StickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public StickerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    private String owner_id;

    public void setOwnerId(String owner_id){
        this.owner_id=owner_id;
    }

    public String getOwnerId(){
        return owner_id;
    }

    @Override
    public View getMainView() {
        // Builds the ImageView once and returns the same instance on every later call. FIT_CENTER
        // keeps the whole image visible at its aspect ratio.
        if (iv_main == null) {
            iv_main = new ImageView(getContext());
            iv_main.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return iv_main;
    }
    public void setImageBitmap(Bitmap bitmap) {
        iv_main.setImageBitmap(bitmap);
    }

    public void setImageResource(int resourceId) {
        iv_main.setImageResource(resourceId);
    }

    public void setImageDrawable(Drawable drawable) {
        iv_main.setImageDrawable(drawable);
    }

    /**
     * Works only while the drawable is a BitmapDrawable; a resource that inflates to another
     * drawable type throws ClassCastException.
     */
    public Bitmap getImageBitmap() {
        return ((BitmapDrawable) iv_main.getDrawable()).getBitmap();
    }

    @Override
    public void setAlpha(float alpha) {
        iv_main.setAlpha(alpha);
    }

    public void setColorFilter(Context context, int color) {
        // MULTIPLY scales each channel by the color, so white pixels become the color and black
        // pixels stay black.
        iv_main.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public void setColorTint(String color) {
        // Color.parseColor takes strings such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for text it can't parse.
        ImageViewCompat.setImageTintList(iv_main, ColorStateList.valueOf(Color.parseColor(color)));
    }
}
