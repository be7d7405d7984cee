/*
 * Sticker whose content is an AutoResizeTextView built once by getMainView: centered, one line,
 * black shadow, starting size 50. The text, color, typeface and style setters then act on that
 * view. setText and getText tolerate its absence, while setmColor, setTypeface and setStyle need
 * it to exist.
 */
package imagechooser.com.imagechooser.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class StickerTextView extends StickerView {
    private AutoResizeTextView tv_main;
    private View imageViewFlip;
    public String font;
    public int mColor;

    public StickerTextView(Context context) {
        super(context);
    }

    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getMainView() {
        // Returns the cached view, so repeated calls keep one text view and its text.
        if (tv_main != null)
            return tv_main;
        tv_main = new AutoResizeTextView(getContext());
        tv_main.setGravity(Gravity.CENTER);
        tv_main.setTextSize(50);
        // A radius of 4 with zero x and y offset draws an even black halo around the glyphs, which
        // keeps text readable over any image.
        tv_main.setShadowLayer(4.0f, 0.0f, 0.0f, Color.BLACK);
        tv_main.setMaxLines(1);
        // Fills the sticker's frame and centers the text within it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        tv_main.setLayoutParams(params);
        if(getImageViewFlip() != null)
            getImageViewFlip().setVisibility(View.GONE);
        return tv_main;
    }

    public void setText(String text) {

        // Before getMainView has run, the text is dropped without error.
        if (tv_main != null) {
            tv_main.setText(text);
        }

    }

    public void setmColor(int mColor){
        tv_main.setTextColor(mColor);
    }

    public static float pixelsToSp(Context context, float px) {
        // Dividing by scaledDensity, which includes the user's font scale, turns 100 px at
        // scaledDensity 2.0 into 50 sp.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    @Override
    protected void onScaling(boolean scaleUp) {
        super.onScaling(scaleUp);
    }

    public void setTypeface(Typeface tf) {
        tv_main.setTypeface(tf);
    }

    /**
     * Takes a Typeface style: normal, bold, italic or bold italic. Any other value leaves the
     * typeface unchanged.
     */
    public void setStyle(Typeface tf, int style){

        switch (style) {
            case Typeface.NORMAL:
                tv_main.setTypeface(tf, Typeface.NORMAL);
                break;
            case Typeface.BOLD:
                tv_main.setTypeface(tf, Typeface.BOLD);
                break;
            case Typeface.ITALIC:
                tv_main.setTypeface(tf, Typeface.ITALIC);
                break;
            case Typeface.BOLD_ITALIC:
                tv_main.setTypeface(tf, Typeface.BOLD_ITALIC);
                break;
        }
    }

    public View getImageViewFlip() {
        return imageViewFlip;
    }

    public String getText() {
        // Returns null, not an empty string, when the text view hasn't been created yet.
        if (tv_main != null) {
            return tv_main.getText().toString();
        }
        return null;
    }

}
