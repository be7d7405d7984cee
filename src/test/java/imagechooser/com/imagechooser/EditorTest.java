/*
 * Drives the tattoo chooser, the picture editor and the sticker views under Robolectric, each test
 * setting up its own input first. The chooser takes its list from the preference under KEY_TATTOO,
 * so tests write the list server's JSON file there before starting it; the thumbnail tests also
 * start TattooListServer for downloads. Editor tests pass data in through MyApplication, with the
 * picture path and chosen tattoo set before the matching click, and deliver the chooser's and text
 * editor's results with receiveResult. Sticker tests lay views out by hand and feed them events
 * through touch.
 */
package imagechooser.com.imagechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import imagechooser.com.imagechooser.adapter.GridAbstractTattooAdapter;
import imagechooser.com.imagechooser.model.TattooListModel2nd;
import imagechooser.com.imagechooser.ui.ChooseTattooActivity;
import imagechooser.com.imagechooser.ui.EditImageActivity;
import imagechooser.com.imagechooser.ui.TextEditorActivity;
import imagechooser.com.imagechooser.utils.AutoResizeTextView;
import imagechooser.com.imagechooser.utils.Constant;
import imagechooser.com.imagechooser.utils.FileUtil;
import imagechooser.com.imagechooser.utils.StickerImageView;
import imagechooser.com.imagechooser.utils.StickerTextView;
import imagechooser.com.imagechooser.utils.StickerView;
import imagechooser.com.imagechooser.utils.Utils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import tattoolistserver.TattooListServer;

/**
 * Choosing a tattoo, the editor and its stickers.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private static GridView firstTab(ChooseTattooActivity chooser) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the page at position 0 and its grid; it throws NullPointerException if that page
        // or its view does not exist yet.
        return (GridView) chooser.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPagerTattoo + ":0")
                .getView().findViewById(R.id.gridViewImages);
    }

    @Test
    public void aTappedTattooIsHandedBack() throws Exception {
        // The path is relative to the working directory, so the test has to run from the project
        // root.
        Utils.saveToUserDefaults(RuntimeEnvironment.getApplication(), Constant.KEY_TATTOO,
                new String(Files.readAllBytes(Paths.get("stubs/tattoolistserver/files/1.json"))));
        ChooseTattooActivity chooser = Robolectric.setupActivity(ChooseTattooActivity.class);

        GridView grid = firstTab(chooser);
        // Clicks position 1 with a null view and id 1; the last assertion expects the adapter's
        // item at that same position to be the object stored on MyApplication, checked by
        // identity.
        grid.performItemClick(null, 1, 1);
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertSame(grid.getAdapter().getItem(1), MyApplication.getInstance().getTattooListModel2nd());
    }

    @Test
    public void thumbnailsAreLoadedFromTheListServerAndSaved() throws Exception {
        TattooListServer.start();
        Utils.saveToUserDefaults(RuntimeEnvironment.getApplication(), Constant.KEY_TATTOO,
                new String(Files.readAllBytes(Paths.get("stubs/tattoolistserver/files/1.json"))));
        ChooseTattooActivity chooser = Robolectric.setupActivity(ChooseTattooActivity.class);

        File saved = new File(chooser.getFilesDir(), "Saved Images/abstract_1.png");
        // idleUntil pumps the main looper for up to 20 s; if the file never appears it returns
        // quietly and the length check below fails instead.
        StartTest.idleUntil(saved::exists);
        assertTrue(saved.length() > 0);
    }

    @Test
    public void aListWhoseStatusIsNotOneToastsItsMessage() {
        // A list with status 0 and a msg: the test expects that msg as a toast and no adapter on
        // the first tab's grid.
        Utils.saveToUserDefaults(RuntimeEnvironment.getApplication(), Constant.KEY_TATTOO, "{\"status\":0,\"msg\":\"No tattoos yet\"}");
        ChooseTattooActivity chooser = Robolectric.setupActivity(ChooseTattooActivity.class);

        assertEquals("No tattoos yet", ShadowToast.getTextOfLatestToast());
        assertEquals(null, firstTab(chooser).getAdapter());
    }

    @Test
    public void editorAddsATattooAndATextAndSavesIntoTheAlbumFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A 60×40 JPEG in the cache folder becomes the editor's picture; its path is set before
        // setupActivity so the editor starts with it.
        File picture = HomeActivityTest.writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.jpg"), 60, 40);
        MyApplication.getInstance().setString(picture.getAbsolutePath());
        EditImageActivity editor = Robolectric.setupActivity(EditImageActivity.class);
        ShadowActivity shadow = shadowOf(editor);
        FrameLayout frame = editor.findViewById(R.id.frameEditor);

        // The tattoo goes on MyApplication, as the chooser does on a tap in the first test; the
        // result delivered below carries only a "data" extra.
        TattooListModel2nd.Images tattoo = new TattooListModel2nd.Images();
        tattoo.image_location = "http://127.0.0.1:18089/images/circle.png";
        MyApplication.getInstance().setTattooListModel2nd(tattoo);
        editor.findViewById(R.id.txtTattoo).performClick();
        Intent choose = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ChooseTattooActivity.class.getName(), choose.getComponent().getClassName());
        // receiveResult calls onActivityResult with the request code of that start; the new
        // sticker must then be the frame's last, topmost child.
        shadow.receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("data", "data"));
        assertTrue(frame.getChildAt(frame.getChildCount() - 1) instanceof StickerImageView);

        editor.findViewById(R.id.txtText).performClick();
        Intent write = shadow.getNextStartedActivityForResult().intent;
        assertEquals(TextEditorActivity.class.getName(), write.getComponent().getClassName());
        // The four extras TextEditorActivityTest expects on its result: text, font file, ARGB
        // colour (opaque red here) and Typeface style.
        shadow.receiveResult(write, Activity.RESULT_OK, new Intent().putExtra("text", "Hello").putExtra("font", "Pacifico.ttf")
                .putExtra("color", 0xFFFF0000).putExtra("style", Typeface.BOLD));
        StickerTextView text = (StickerTextView) frame.getChildAt(frame.getChildCount() - 1);
        assertEquals("Hello", text.getText());

        editor.findViewById(R.id.txtSave).performClick();
        // listFiles returns null if the folder was not made, which fails here with a
        // NullPointerException rather than an assertion; exactly one .jpg is expected.
        File[] saved = new File(FileUtil.getFolderName(EditImageActivity.SAVED_FOLDER)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertEquals("Saved to " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSaveWhoseFolderCannotBeMadeSavesNothing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The Pictures folder stands in /proc, where no folder can be made, not even by root.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // delete only succeeds on an absent or empty folder; if files were left in it,
        // createSymbolicLink throws because the path still exists.
        pictures.delete();
        Files.createSymbolicLink(pictures.toPath(), Paths.get("/proc"));
        // getNewFile returns null when the folder cannot be made, and the save click below must
        // then end in the failure toast.
        assertNull(FileUtil.getNewFile(RuntimeEnvironment.getApplication(), EditImageActivity.SAVED_FOLDER));

        Robolectric.setupActivity(EditImageActivity.class).findViewById(R.id.txtSave).performClick();
        assertEquals("Unable to save the picture", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledRowKeepsItsOwnThumbnail() throws Exception {
        TattooListServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // late has a URL and no saved file, so it needs a download; cached has a 7×5 file saved
        // under its name and no URL.
        TattooListModel2nd.Images late = new TattooListModel2nd.Images();
        late.image_name = "late.png";
        late.image_location = "http://127.0.0.1:18089/images/circle.png?late";
        TattooListModel2nd.Images cached = new TattooListModel2nd.Images();
        cached.image_name = "cached.png";
        HomeActivityTest.writeJpeg(new File(context.getFilesDir(), "Saved Images/cached.png"), 7, 5);
        GridAbstractTattooAdapter adapter = new GridAbstractTattooAdapter(context, Arrays.asList(late, cached));

        // Binding position 0 starts late's download for row; row is then rebound to position 1 and
        // shows the 7-wide cached image, and position 0 is bound again to a fresh view.
        View row = adapter.getView(0, null, null);
        adapter.getView(1, row, null);
        adapter.getView(0, null, null);
        File saved = new File(context.getFilesDir(), "Saved Images/late.png");
        // Waits for late.png to be saved, then gives the result time to be posted and runs the
        // main looper, so a stale result would reach row before the assertion.
        StartTest.idleUntil(saved::exists);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = row.findViewById(R.id.imgGridItem);
        // row now belongs to position 1, so it must still show the 7-pixel-wide cached bitmap, not
        // late's downloaded one.
        assertEquals(7, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    /**
     * Down time and event time are both now and meta state is 0; x and y are in the view's own
     * coordinates.
     */
    private static void touch(View view, int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    @Test
    public void aDragMovesAStickerAndATapBringsItToTheFront() {
        EditImageActivity editor = Robolectric.setupActivity(EditImageActivity.class);
        FrameLayout frame = editor.findViewById(R.id.frameEditor);
        StickerImageView first = new StickerImageView(editor, editor);
        StickerImageView second = new StickerImageView(editor, editor);
        frame.addView(first);
        frame.addView(second);
        // The stickers are added after setup, so they are measured and laid out by hand at 800×800
        // to get sizes and positions.
        frame.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 800, 800);

        float startX = first.getX();
        // A drag from (10,10) to (60,40) must move the sticker 50 px right; a drag leaves the
        // stacking unchanged, so second, added last, stays on top.
        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        touch(first, MotionEvent.ACTION_MOVE, 60, 40);
        touch(first, MotionEvent.ACTION_UP, 60, 40);
        assertEquals(startX + 50, first.getX(), 0.01);
        assertSame(second, frame.getChildAt(frame.getChildCount() - 1));

        // Down and up at the same point count as a tap, which must move first to the end of the
        // frame's children, drawn on top.
        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        touch(first, MotionEvent.ACTION_UP, 10, 10);
        assertSame(first, frame.getChildAt(frame.getChildCount() - 1));
    }

    @Test
    public void theHandleScalesAStickerUp() {
        boolean[] scaledUp = {false};
        // The subclass records the flag passed to onScaling so the test can see which way the
        // handle scaled.
        StickerTextView sticker = new StickerTextView(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onScaling(boolean scaleUp) {
                scaledUp[0] = scaleUp;
            }
        };
        sticker.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        sticker.layout(0, 0, 200, 200);
        // Child 1 is the resize handle; dragging it 100 px right from a 200×200 layout must set
        // both layout sizes to 300.
        View handle = sticker.getChildAt(1);

        touch(handle, MotionEvent.ACTION_DOWN, 0, 0);
        touch(handle, MotionEvent.ACTION_MOVE, 100, 0);
        assertEquals(300, sticker.getLayoutParams().width);
        assertEquals(300, sticker.getLayoutParams().height);
        assertTrue(scaledUp[0]);
    }

    @Test
    public void stickerCallsWorkOnACreatedSticker() {
        // The cast picks the constructor taking a click listener; the sticker is used without one.
        StickerImageView image = new StickerImageView(RuntimeEnvironment.getApplication(), (StickerView.StickerViewClickListener) null);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        image.setImageBitmap(bitmap);
        image.setAlpha(0.5f);
        // setColorTint runs first, so the final check sees the filter from setColorFilter: blue in
        // MULTIPLY mode, compared with equals.
        image.setColorTint("#FF0000");
        image.setColorFilter(RuntimeEnvironment.getApplication(), Color.BLUE);
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY), ((ImageView) image.getMainView()).getColorFilter());
        // getImageBitmap must return the very bitmap object that was set.
        assertSame(bitmap, image.getImageBitmap());

        StickerTextView text = new StickerTextView(RuntimeEnvironment.getApplication());
        text.setText("Hi");
        text.setTypeface(Typeface.DEFAULT);
        text.setmColor(0xFF00FF00);
        text.setStyle(Typeface.DEFAULT, Typeface.ITALIC);
        assertEquals("Hi", text.getText());
        // Child 0 holds the text; the ITALIC passed to setStyle must reach that TextView's
        // typeface.
        assertEquals(Typeface.ITALIC, ((android.widget.TextView) text.getChildAt(0)).getTypeface().getStyle());
    }

    @Test
    public void autoResizeTextViewShrinksATextTooLongForItsWidth() {
        AutoResizeTextView view = new AutoResizeTextView(RuntimeEnvironment.getApplication());
        // 50 px text cannot fit a 20×60 view, so measuring and laying out must leave the text size
        // below 50.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
        view.setText("A text far too long for a narrow view");
        view.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 20, 60);

        assertTrue(view.getTextSize() < 50);
    }
}
