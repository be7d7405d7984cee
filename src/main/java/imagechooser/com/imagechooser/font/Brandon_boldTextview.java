/*
 * Text view whose only constructor lets the superclass apply its XML attributes, then builds a
 * Typeface from the Brandon_bld.otf asset and sets it, so this bold font overrides any typeface
 * set in XML.
 */
package imagechooser.com.imagechooser.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Brandon_boldTextview extends AppCompatTextView {

    public Brandon_boldTextview(Context context, AttributeSet attrs) {
        super(context, attrs);

        String customFont = "Brandon_bld.otf";
        if (!TextUtils.isEmpty(customFont)) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                    customFont);
            setTypeface(typeface);
        }
    }
}
