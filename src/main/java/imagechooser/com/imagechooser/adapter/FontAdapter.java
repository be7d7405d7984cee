/*
 * Shows each FontModel in a RecyclerView as an "Aa" sample drawn in that model's typeface. A tap
 * on a sample passes the model's typeface and string to the RecyclerViewFontCallBack given to the
 * constructor. The list is held by reference, so getItemCount always reflects its current size.
 */
package imagechooser.com.imagechooser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import imagechooser.com.imagechooser.R;
import imagechooser.com.imagechooser.model.FontModel;
import imagechooser.com.imagechooser.utils.RecyclerViewFontCallBack;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {

    private Context context;
    private List<FontModel> fontModels;
    private RecyclerViewFontCallBack recyclerViewFontCallBack;
    private String string;

    public FontAdapter(Context context, List<FontModel> fontModels, RecyclerViewFontCallBack recyclerViewFontCallBack) {
        this.context = context;
        this.fontModels = fontModels;
        this.recyclerViewFontCallBack = recyclerViewFontCallBack;
    }

    @Override
    public FontAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.recyclerview_font_textview_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FontAdapter.ViewHolder holder, int position) {

        // Declared final so the click listener can capture the model for this position; a recycled
        // holder gets a new listener on its next bind, replacing the old one.
        final FontModel fontModel = fontModels.get(position);
        holder.textView.setTypeface(fontModel.getTypeface());
        // Every row shows the same sample text, so only the typeface tells the rows apart.
        holder.textView.setText("Aa");
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before the tapped font's string is recorded in this adapter.
                recyclerViewFontCallBack.onRecyclerViewFontCallback(fontModel.getTypeface(),fontModel.getString());
                string = fontModel.getString();
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives a grid with no rows.
        return fontModels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_FontTypeface);
        }
    }

}
