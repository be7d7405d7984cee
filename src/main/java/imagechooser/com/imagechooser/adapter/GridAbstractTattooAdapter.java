/*
 * Fills a grid with tattoo images and caches each one as a PNG in the app's private "Saved Images"
 * folder. For each cell, getView first looks for a cached file named after the item's image_name
 * and decodes it straight away. If there is none, it shows a spinner and has Glide fetch
 * image_location at 144 by 144, then displays the bitmap and saves it. isInsideFolder checks both
 * the cache read and the write, so only names that resolve inside that folder are used. Each
 * cell's ViewHolder carries its views and its pending Glide target.
 */
package imagechooser.com.imagechooser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import imagechooser.com.imagechooser.R;
import imagechooser.com.imagechooser.model.TattooListModel2nd;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class GridAbstractTattooAdapter extends BaseAdapter {

    private Context context;
    private List<TattooListModel2nd.Images> gridItems;
    private String string;
    private FileOutputStream outputStream;
    public GridAbstractTattooAdapter(Context context, List<TattooListModel2nd.Images> gridItems) {
        this.context = context;
        this.gridItems = gridItems;
    }

    @Override
    public int getCount() {
        return gridItems.size();
    }

    @Override
    public Object getItem(int i) {
        return gridItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewHolder viewHolder;
        // Only new cells are inflated and wired up; a reused view already carries its ViewHolder
        // in its tag.
        if (view == null) {
            view = inflator.inflate(R.layout.gridview_tatto_image_item, null);
            viewHolder = new ViewHolder();

            viewHolder.imgItem = view.findViewById(R.id.imgGridItem);
            viewHolder.progressBar = view.findViewById(R.id.progress);
            // Tints the spinner white by multiplying its drawable with the colour resource.
            viewHolder.progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final TattooListModel2nd.Images gridItem = gridItems.get(i);

        // Built the same way as in saveToInternalStorage, so reading and writing agree on where a
        // cached file lives.
        File savedImageDirectory = new File(context.getFilesDir() + File.separator + "Saved Images");
        // The name is used as it is, so "rose.png" maps to the file rose.png inside the Saved
        // Images folder of getFilesDir.
        File savedImageFile = new File(savedImageDirectory + "/"+gridItem.image_name);
        // A recycled row drops the load of its earlier position, so no late image lands here.
        Glide.with(context).clear(viewHolder.target);

        // A name such as "../x" resolves outside the folder, so it fails this check and falls
        // through to the network load.
        if (savedImageFile.exists() && isInsideFolder(savedImageDirectory, savedImageFile)) {
            // decodeFile returns null for a file it cannot decode, which leaves the cell blank.
            Bitmap bitmap = BitmapFactory.decodeFile(savedImageFile.getPath());
            viewHolder.imgItem.setImageBitmap(bitmap);
            viewHolder.progressBar.setVisibility(View.INVISIBLE);
            viewHolder.imgItem.setVisibility(View.VISIBLE);
        } else {

            // Hides the image until Glide delivers, so a reused cell does not show the earlier
            // item's picture.
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.imgItem.setVisibility(View.GONE);

            // Keeping the target lets the clear at the start of the next getView for this holder
            // cancel the request.
            viewHolder.target = Glide.with(context)
                    .asBitmap()
                    .load(gridItem.image_location)
                    .into(new CustomTarget<Bitmap>(144, 144) {
                        @Override
                        public void onResourceReady( Bitmap resource, Transition<? super Bitmap> transition) {
                            // If showing the bitmap throws, the error is printed and the spinner
                            // stays visible.
                            try {
                                viewHolder.imgItem.setImageBitmap(resource);
                                // After this save, the next getView for this item reads the file
                                // instead of downloading it again.
                                saveToInternalStorage(context, resource, gridItem.image_name);
                                viewHolder.progressBar.setVisibility(View.INVISIBLE);
                                viewHolder.imgItem.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Left empty, so clearing the request leaves the image already set in
                        // place.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });

        }

        string=gridItem.image_name;

        return view;
    }

    /**
     * Returns the full path of the cache file. It returns null if the folder is missing after
     * mkdirs or the name resolves outside it. An exception while compressing or writing is
     * printed, and the path is still returned.
     */
    public String saveToInternalStorage(Context context, Bitmap bitmapImage, String filename) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        String savedImageDirectory = context.getFilesDir() + File.separator + "Saved Images";
        Log.e("","savedImageDirectory-"+savedImageDirectory);

        String uniqueImageName = savedImageDirectory + File.separator + filename;
        Log.e("","filename-"+uniqueImageName);

        try {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);

            File folder = new File(savedImageDirectory);
            // mkdirs also creates any missing parent folders; its result is not checked here
            // because the isDirectory test below covers a failed creation.
            if (!folder.exists()) {
                folder.mkdirs();
            }

            if (folder.isDirectory() && isInsideFolder(folder, new File(uniqueImageName))) {
                // try-with-resources closes both streams, even when writing fails.
                try (FileOutputStream fileOutputStream = new FileOutputStream(uniqueImageName);
                     BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream)) {
                    bos.write(bytes.toByteArray());
                    bos.flush();
                    // sync forces the bytes onto the device before the streams close, so the file
                    // is complete once this method returns.
                    fileOutputStream.getFD().sync();
                }
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return uniqueImageName;
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links. The trailing separator keeps a sibling
     * folder such as "Saved Images2" from matching "Saved Images". An IOException counts as
     * outside the folder.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private class ViewHolder {
        ImageView imgItem;
        ProgressBar progressBar;
        CustomTarget<Bitmap> target;
    }
}
