/*
 * Keeps the text on one line within the view's width by re-running fitText on each change of
 * width, text or requested size, each run starting again from the cap.
 */
package imagechooser.com.imagechooser.utils;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A single-line text view that shrinks its text from the size last set until the line fits its
 * width.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE = 8;
    /**
     * The cap in pixels, since getTextSize returns pixels; every fit starts from this size.
     */
    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        maxTextSize = getTextSize();
        fitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    private void fitText(int width) {
        float available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Before layout the width is 0, so nothing is fitted until onSizeChanged.
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // Stops at 8 px even if the text still overflows; e.g. with a cap of 40 px and text 10%
        // too wide, the loop ends at 36 px.
        while (size > MIN_TEXT_SIZE && paint.measureText(getText().toString()) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        // Calls super with pixels, so the override does not reset maxTextSize to the shrunk size.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
