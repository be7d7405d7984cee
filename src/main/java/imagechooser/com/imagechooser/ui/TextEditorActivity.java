/*
 * Lets the user compose one line of text and style it, then returns it to the calling activity as
 * a result. The text is typed in a dialog. Color comes from an AmbilWarna picker and weight or
 * slant from a radio dialog. Size comes from a seek bar, and the font family from a horizontal
 * RecyclerView of typefaces loaded from assets. Most of the state lives in the TextView itself;
 * the fields mColor and font hold the color and the font file name. FontAdapter reports picks back
 * through onRecyclerViewFontCallback. Done packs text, font name, color and typeface style into
 * the result intent.
 */
package imagechooser.com.imagechooser.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import imagechooser.com.imagechooser.R;
import imagechooser.com.imagechooser.adapter.FontAdapter;
import imagechooser.com.imagechooser.model.FontModel;
import imagechooser.com.imagechooser.utils.RecyclerViewFontCallBack;

import java.util.ArrayList;

import yuku.ambilwarna.AmbilWarnaDialog;

public class TextEditorActivity extends AppCompatActivity implements View.OnClickListener, RecyclerViewFontCallBack {
    /**
     * Current text color. It seeds the picker so reopening it shows the last choice, and it is
     * returned as the "color" extra; it stays black until the user confirms a color.
     */
    public int mColor = Color.BLACK;
    private RecyclerView recycleViewFontTypeface;
    private ImageView imageColor, imageStyle, imageWrite, imageDone, imageClose, imageFamily;
    private TextView textView;
    private SeekBar seekBarTextZoom;
    private String selectFont, style, selectStyle;
    private Typeface tf;
    private AlertDialog alertDialog1;
    /**
     * Labels for the single-choice style list; each index 0 to 3 matches the case of the same
     * number in its click switch.
     */
    private CharSequence[] values = {" Normal ", " Bold ", " Italic ", " BoldItalic "};
    private FontAdapter adapter;
    /**
     * Mirrors the seek bar progress and is applied directly as the text size; it stays 0 until the
     * bar first moves.
     */
    private int textSize = 0;
    /**
     * Filled by setFontTypeface and handed to FontAdapter; its order is the order shown in the
     * font strip.
     */
    private ArrayList<FontModel> fontModelArrayList = new ArrayList<>();
    /**
     * Scratch reference. Each entry gets a fresh FontModel before it is added, so the list holds
     * distinct objects.
     */
    private FontModel fontModel;
    private Context context;
    /**
     * Asset file name of the current family, returned as the "font" extra. The default matches the
     * typeface loaded in onCreate, so the result stays consistent if the user never picks a font.
     */
    private String font= "HelveticaNeue.ttf";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_text_editor);
        textView = findViewById(R.id.textView);
        // Loads the same asset named by the font field, so the preview and the returned font name
        // agree from the start.
        tf = Typeface.createFromAsset(getAssets(), "HelveticaNeue.ttf");
        textView.setTypeface(tf);
        imageClose = findViewById(R.id.imageClose);
        imageClose.setOnClickListener(this);
        imageWrite = findViewById(R.id.imageTextWrite);
        imageWrite.setOnClickListener(this);
        imageColor = findViewById(R.id.imageTextColor);
        imageColor.setOnClickListener(this);
        imageStyle = findViewById(R.id.imageTextStyle);
        imageStyle.setOnClickListener(this);
        imageDone = findViewById(R.id.imageTextDone);
        imageDone.setOnClickListener(this);

        recycleViewFontTypeface = findViewById(R.id.recycleViewFontTypeface);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Fonts scroll sideways and the strip opens at the first entry.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.scrollToPosition(0);
        recycleViewFontTypeface.setLayoutManager(linearLayoutManager);
        recycleViewFontTypeface.setHasFixedSize(true);

        // Needs the RecyclerView and its layout manager set up above, because it attaches the
        // adapter at its end.
        setFontTypeface();

        // Tapping the preview opens the same edit dialog as the write button.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextDialog();
            }
        });

        seekBarTextZoom = findViewById(R.id.seekBarTextZoom);
        seekBarTextZoom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // TextView.setTextSize(float) uses sp units, so progress 30 gives 30sp text. While
                // dragging, the size can briefly reach 0.
                textSize = progress;
                textView.setTextSize(textSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, sizes below 5 are raised to 5. Dropping at 2 sets progress to 5,
                // which fires onProgressChanged again and sets textSize and the view to 5sp.
                if (textSize < 5) {
                    textSize = 5;
                    seekBarTextZoom.setProgress(textSize);
                }
            }
        });
    }

    /**
     * Each entry loads a Typeface from assets and stores the file name the result will carry.
     * createFromAsset throws if a file is missing, which would stop onCreate. Entries are appended
     * without clearing, so the method expects one call per activity instance.
     */
    public void setFontTypeface() {
        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "Aller_Bd.ttf"));
        fontModel.setString("Aller_Bd.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "Xolto Rounded.ttf"));
        fontModel.setString("Xolto Rounded.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "Aller_It.ttf"));
        fontModel.setString("Aller_It.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "Aller_LtIt.ttf"));
        fontModel.setString("Aller_LtIt.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "XXon XXoff.ttf"));
        fontModel.setString("XXon XXoff.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "AllerDisplay.ttf"));
        fontModel.setString("AllerDisplay.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "AmaticSC-Regular.ttf"));
        fontModel.setString("AmaticSC-Regular.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "androidnation.ttf"));
        fontModel.setString("androidnation.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "Xephyr Expanded Shadow Italic.ttf"));
        fontModel.setString("Xephyr Expanded Shadow Italic.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "Xenotron.ttf"));
        fontModel.setString("Xenotron.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "cac_champagne.ttf"));
        fontModel.setString("cac_champagne.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "Capture_it.ttf"));
        fontModel.setString("Capture_it.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "XXRaytid.ttf"));
        fontModel.setString("XXRaytid.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf"));
        fontModel.setString("Caviar_Dreams_Bold.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "Xenowort.ttf"));
        fontModel.setString("Xenowort.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "CaviarDreams_BoldItalic.ttf"));
        fontModel.setString("CaviarDreams_BoldItalic.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "Xmas Regular.ttf"));
        fontModel.setString("Xmas Regular.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "FFF_Tusj.ttf"));
        fontModel.setString("FFF_Tusj.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "HelveticaNeue.ttf"));
        fontModel.setString("HelveticaNeue.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "Pacifico.ttf"));
        fontModel.setString("Pacifico.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "SEASRN__.ttf"));
        fontModel.setString("SEASRN__.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "Walkway_Black.ttf"));
        fontModel.setString("Walkway_Black.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "Xerox Malfunction (BRK).ttf"));
        fontModel.setString("Xerox Malfunction (BRK).ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "Walkway_Oblique_Black.ttf"));
        fontModel.setString("Walkway_Oblique_Black.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "Xtrusion (BRK).ttf"));
        fontModel.setString("Xtrusion (BRK).ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "Walkway_UltraBold.ttf"));
        fontModel.setString("Walkway_UltraBold.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "X-Cryption.ttf"));
        fontModel.setString("X-Cryption.ttf");
        fontModelArrayList.add(fontModel);

        fontModel = new FontModel();
        fontModel.setTypeface(Typeface.createFromAsset(getAssets(), "Xeranthemum.ttf"));
        fontModel.setString("Xeranthemum.ttf");
        fontModelArrayList.add(fontModel);

        // Passing this as the callback routes every font pick to onRecyclerViewFontCallback.
        adapter = new FontAdapter(TextEditorActivity.this, fontModelArrayList, this);
        recycleViewFontTypeface.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity, and the transition set right after replaces
        // the default exit animation.
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the toolbar icons registered in onCreate; the preview text has its own
        // listener.
        switch (v.getId()) {
            case R.id.imageTextColor:
                // The false argument turns off the alpha option, so the picked color is always
                // used as given. Cancelling leaves mColor and the text color unchanged.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, mColor, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                        // cancel was selected by the user
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // Stored as well as applied, because Done reads mColor rather than the
                        // TextView.
                        mColor = color;
                        textView.setTextColor(mColor);
                    }

                });
                dialog.show();
                break;

            case R.id.imageTextStyle:
                // The style dialog is offered only when there is non-blank text to style.
                if (!TextUtils.isEmpty(textView.getText().toString().trim())) {
                    showRadioButtonDialog();
                }
                break;

            case R.id.imageTextDone:
                // Taps are ignored while the text is blank, so the caller only ever gets RESULT_OK
                // with non-empty, trimmed text.
                if (!TextUtils.isEmpty(textView.getText().toString().trim())) {
                    String text = textView.getText().toString().trim();

                    // This int comes from the TextView's current typeface, so it reflects whatever
                    // the style dialog last applied. It shadows the String field of the same name,
                    // which is not returned.
                    int style = textView.getTypeface().getStyle();

                    Intent texteditor = new Intent();
                    texteditor.putExtra("text", text);
                    // Either the last font picked from the strip or the HelveticaNeue default.
                    texteditor.putExtra("font", font);
                    texteditor.putExtra("color", mColor);
                    texteditor.putExtra("style", style);
                    Log.e("", "text is====" + text);
                    // The caller treats RESULT_OK as a successful edit and reads the extras set
                    // above.
                    setResult(RESULT_OK, texteditor);
                    finish();
                    // Runs after finish so the slide-down replaces the default exit animation.
                    overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                }
                break;

            case R.id.imageTextWrite:
                showTextDialog();
                break;

            case R.id.imageClose:
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no
                // extras.
                finish();
                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                break;
        }
    }

    /**
     * Builds a custom edit dialog prefilled with the current text. OK copies the trimmed input
     * back to the preview, Cancel discards it, and the clear button empties the field.
     */
    public void showTextDialog() {
        final Dialog dialog = new Dialog(TextEditorActivity.this);
        // Removes the dialog's default window background so only the layout's own drawing shows.
        // requestWindowFeature still comes before setContentView, as the framework requires.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertfortexteditor);

        final EditText editText = dialog.findViewById(R.id.etTextView);
        TextView txtOk = dialog.findViewById(R.id.txtok);
        TextView txtCancel = dialog.findViewById(R.id.txtCancel);
        final LinearLayout llClose = dialog.findViewById(R.id.ll_close);

        // Blank or whitespace-only preview text is not copied, so the field then starts empty.
        if (!TextUtils.isEmpty(textView.getText().toString().trim())) {
            editText.setText(textView.getText().toString().trim());
        }

        // Showing a dialog on a finishing activity can fail for lack of a valid window token, so
        // it is skipped then.
        if (!TextEditorActivity.this.isFinishing()) {
            dialog.show();
        }

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input keeps the old preview text and shows a toast; the dialog closes in
                // both cases.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    textView.setText(editText.getText().toString().trim());
                } else {
                    Toast.makeText(TextEditorActivity.this, "Please enter text", Toast.LENGTH_SHORT).show();
                }

                dialog.dismiss();
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    // The tapped view lives in the dialog window, so its token is the one whose
                    // keyboard is hidden.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // This setText also triggers afterTextChanged below, which hides the clear button
                // too.
                editText.setText("");
                llClose.setVisibility(View.GONE);
            }
        });

        // The watcher is attached only after the prefill above, so prefilled text does not change
        // the clear button's visibility. It starts with whatever visibility the layout gives it.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable etx) {
                // Any character, even a space, shows the clear button; only a fully empty field
                // hides it.
                if (!etx.toString().equals("")) {
                    llClose.setVisibility(View.VISIBLE);
                } else {
                    llClose.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * Single-choice list with nothing preselected (-1). A tap applies the style at once and closes
     * the dialog through alertDialog1, which is assigned before the dialog is shown, so it is set
     * before any tap.
     */
    public void TextStyleAlertDialogWithRadioButtonGroup() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TextEditorActivity.this);

        alertDialogBuilder.setTitle("Choose Font");

        alertDialogBuilder.setSingleChoiceItems(values, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        // TextView.setTypeface with style NORMAL uses the typeface unchanged, so a
                        // bold family would stay bold. Typeface.create derives the regular variant
                        // first.
                        textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                        style = "NORMAL";
                        break;

                    case 1:
                        // A positive style makes TextView derive that variant, and it fakes bold
                        // or skew when the family lacks a real one.
                        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                        style = "BOLD";
                        break;

                    case 2:
                        textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                        style = "ITALIC";
                        break;

                    case 3:
                        textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC);
                        style = "BOLD_ITALIC";
                        break;
                }

                // Closes the list after any pick, so each opening applies at most one style.
                alertDialog1.dismiss();
            }
        });

        alertDialog1 = alertDialogBuilder.create();

        alertDialog1.show();
    }

    /**
     * Replaces the whole typeface, so bold or italic applied earlier is dropped until the style
     * dialog is used again. The file name is kept for the result.
     */
    @Override
    public void onRecyclerViewFontCallback(Typeface typeface, String selectFontFamily) {
        textView.setTypeface(typeface);
        font = selectFontFamily;
    }

    /**
     * Unlike the list dialog, nothing is applied until OK. The dialog cannot be cancelled, so OK
     * is its only exit.
     */
    private void showRadioButtonDialog() {
        Dialog dialog = new Dialog(TextEditorActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.radiobutton_dialog);
        RadioButton normal = dialog.findViewById(R.id.normal);
        RadioButton bold = dialog.findViewById(R.id.bold);
        RadioButton italic = dialog.findViewById(R.id.italic);
        RadioButton bold_italic = dialog.findViewById(R.id.bold_italic);

        TextView okButton = dialog.findViewById(R.id.tv_ok);

        dialog.show();
        // Back and outside taps no longer close the dialog, so OK is the only way out.
        dialog.setCancelable(false);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order normal, bold, italic, bold-italic, and the first checked
                // button wins. With none checked, OK just closes the dialog and leaves the text
                // unchanged.
                if (normal.isChecked()) {
                    // Same regular-variant derivation as in the list dialog, so a previously bold
                    // family really turns regular.
                    textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    style = "NORMAL";
                } else if (bold.isChecked()) {
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                    style = "BOLD";
                } else if (italic.isChecked()) {
                    textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                    style = "ITALIC";
                } else if (bold_italic.isChecked()) {
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC);
                    style = "BOLD_ITALIC";
                }
                dialog.dismiss();
            }
        });
    }
}
