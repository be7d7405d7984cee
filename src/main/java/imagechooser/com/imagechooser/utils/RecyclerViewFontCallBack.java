/*
 * Callback that passes a chosen Typeface together with its font name.
 */
package imagechooser.com.imagechooser.utils;

import android.graphics.Typeface;

public interface RecyclerViewFontCallBack {
    void onRecyclerViewFontCallback(Typeface typeface, String fontName);
}
