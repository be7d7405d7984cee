/*
 * Tests TextEditorActivity, which collects a text, font, colour and style and returns them as
 * extras. write and chooseStyle drive its two dialogs through ShadowDialog's latest dialog, so
 * each reads the dialog its own click just opened. Done, close, blank input and the size bar are
 * checked in separate tests.
 */
package imagechooser.com.imagechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import imagechooser.com.imagechooser.ui.TextEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Writing a styled text and handing it back.
 */
@RunWith(RobolectricTestRunner.class)
public class TextEditorActivityTest {

    private TextEditorActivity activity;
    private TextView textView;

    @Before
    public void open() {
        activity = Robolectric.setupActivity(TextEditorActivity.class);
        textView = activity.findViewById(R.id.textView);
    }

    /**
     * Opens the text dialog, types into it and confirms with OK.
     */
    private void write(String text) {
        activity.findViewById(R.id.imageTextWrite).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etTextView)).setText(text);
        dialog.findViewById(R.id.txtok).performClick();
    }

    /**
     * Checks the given radio button in the style dialog and confirms with tv_ok.
     */
    private void chooseStyle(int button) {
        activity.findViewById(R.id.imageTextStyle).performClick();
        Dialog styleDialog = ShadowDialog.getLatestDialog();
        ((RadioButton) styleDialog.findViewById(button)).setChecked(true);
        styleDialog.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void doneReturnsTheTextFontColourAndStyle() {
        write("Hello");
        RecyclerView fonts = activity.findViewById(R.id.recycleViewFontTypeface);
        // Idling lets the RecyclerView lay out its rows; before that
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        // The font at position 1 is the one expected back, "Xolto Rounded.ttf".
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();

        chooseStyle(R.id.bold);
        activity.findViewById(R.id.imageTextDone).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Hello", result.getStringExtra("text"));
        assertEquals("Xolto Rounded.ttf", result.getStringExtra("font"));
        // mColor is read straight from the activity, since the test never picks a colour.
        assertEquals(activity.mColor, result.getIntExtra("color", 0));
        assertEquals(Typeface.BOLD, result.getIntExtra("style", -1));
    }

    @Test
    public void normalAfterBoldReturnsNormal() {
        write("Hello");
        chooseStyle(R.id.bold);
        // A later style choice replaces the earlier one.
        chooseStyle(R.id.normal);
        activity.findViewById(R.id.imageTextDone).performClick();
        assertEquals(Typeface.NORMAL, shadowOf(activity).getResultIntent().getIntExtra("style", -1));
    }

    @Test
    public void blankInputKeepsTheTextAndToasts() {
        write("Hello");
        // Text of spaces only is rejected: the shown text stays and a toast asks for text.
        write("   ");
        assertEquals("Hello", textView.getText().toString());
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void releasingTheSizeBarBelowFiveSetsFive() {
        SeekBar seekBar = activity.findViewById(R.id.seekBarTextZoom);
        // A release below 5 raises the progress to 5.
        seekBar.setProgress(2);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(5, seekBar.getProgress());
    }

    @Test
    public void closeReturnsNothing() {
        // Closing finishes with RESULT_CANCELED and no result intent.
        activity.findViewById(R.id.imageClose).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
