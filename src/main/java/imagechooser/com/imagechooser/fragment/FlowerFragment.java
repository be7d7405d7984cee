/*
 * Lists the flower tattoo images in a grid so the user can pick one for the host activity. The
 * list is read as JSON from user defaults, parsed with Gson and handed to an adapter once the view
 * exists. Choosing an image saves it on the application object, returns RESULT_OK with a flower
 * extra, and finishes the activity.
 */
package imagechooser.com.imagechooser.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import imagechooser.com.imagechooser.MyApplication;
import imagechooser.com.imagechooser.R;
import imagechooser.com.imagechooser.adapter.GridAbstractTattooAdapter;
import imagechooser.com.imagechooser.model.TattooListModel2nd;
import imagechooser.com.imagechooser.utils.Constant;
import imagechooser.com.imagechooser.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FlowerFragment extends Fragment {

    private String TAG = ButterflyFragment.class.getName();
    private GridView gridView;
    private GridAbstractTattooAdapter gridAdapter;
    private ProgressBar progressBar;

    /**
     * The parsed list replaces this reference, and the adapter is constructed over the list held
     * at that moment.
     */
    private List<TattooListModel2nd.Images> gridItems = new ArrayList<>();
    private static SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tattoo, container,
                false);
        gridView = rootView.findViewById(R.id.gridViewImages);
        // The grid view must already be found here, because loading the images sets its adapter.
        setTattooImages();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                TattooListModel2nd.Images item = (TattooListModel2nd.Images) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                MyApplication application = (MyApplication) getActivity().getApplicationContext();
                // Receivers read the picked image from the application object; the Intent only
                // carries the category name.
                application.setTattooListModel2nd(item);
                intent.putExtra("flower","flower");
                // setResult must come before finish() so the caller gets RESULT_OK and the flower
                // extra.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
        return rootView;
    }

    public void setTattooImages() {
        String tatoos = Utils.getFromUserDefaults(getActivity(), Constant.FLOWER_TATTOO);
        Log.e(TAG, "FLOWER TATTO FROM PREF-"+tatoos);

        // If the stored value is null or empty, Gson returns null and the method does nothing.
        TattooListModel2nd tattooListModel = new Gson().fromJson(tatoos, TattooListModel2nd.class);

        if(tattooListModel != null) {
            // A status of 1 means the list can be shown; otherwise the message from the stored
            // JSON is toasted and the grid is left alone.
            if (tattooListModel.status == 1) {
                gridItems.clear();
                gridItems = tattooListModel.images;

                gridAdapter = new GridAbstractTattooAdapter(getActivity(), gridItems);
                gridView.setAdapter(gridAdapter);
            } else {
                Toast.makeText(getActivity(), tattooListModel.msg, Toast.LENGTH_LONG).show();
            }
        }
    }
}
