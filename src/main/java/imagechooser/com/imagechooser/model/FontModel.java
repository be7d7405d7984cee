package imagechooser.com.imagechooser.model;

import android.graphics.Typeface;

/**
 * A font of the text editor: the loaded typeface and the asset file name it was loaded from.
 */
public class FontModel {

    private Typeface typeface;
    private String string;

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * The asset file name, not a name for display.
     */
    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
