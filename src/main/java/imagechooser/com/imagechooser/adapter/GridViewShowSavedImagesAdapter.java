/*
 * Shows a grid of images from a list of file paths, one path per cell. For each cell, getView
 * decodes the file at that position into a full-size Bitmap on the calling thread and sets it on
 * the cell's ImageView. Recycled cells are reused through a ViewHolder kept in the view's tag.
 */
package imagechooser.com.imagechooser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import imagechooser.com.imagechooser.R;

import java.util.ArrayList;

public class GridViewShowSavedImagesAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> filePath;

    public GridViewShowSavedImagesAdapter(Context context, ArrayList<String> filePath) {
        this.context = context;
        this.filePath = filePath;
    }




    @Override
    public int getCount() {
        return filePath.size();
    }

    @Override
    public Object getItem(int i) {
        return filePath.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        // Inflation and the view lookup happen only for new cells; a reused cell reads its
        // ViewHolder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.gridview_show_saved_images_item, null);
            holder.imageview = view.findViewById(R.id.imageShowSaved);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // A missing or unreadable file makes decodeFile return null, which leaves the cell empty.
        Bitmap myBitmap = BitmapFactory.decodeFile(filePath.get(position));
        holder.imageview.setImageBitmap(myBitmap);


        return view;
    }

    class ViewHolder {
        ImageView imageview;
    }
}
