/*
 * Shows a grid of tattoo images parsed from JSON kept in user defaults under Constant.KEY_TATTOO,
 * and hands the tapped image back to the hosting activity. onCreateView inflates the shared
 * fragment_tattoo layout, fills the grid through setTattooImages, then installs the click
 * listener. A tap stores the image on the MyApplication object, sets RESULT_OK and finishes the
 * activity with a push-down animation. Whoever started the activity therefore reads the image from
 * the application object, not from the result intent.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import imagechooser.com.imagechooser.MyApplication;
import imagechooser.com.imagechooser.R;
import imagechooser.com.imagechooser.adapter.GridAbstractTattooAdapter;
import imagechooser.com.imagechooser.model.TattooListModel2nd;
import imagechooser.com.imagechooser.utils.Constant;
import imagechooser.com.imagechooser.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AbstractFragment extends BaseFragment {


    private GridView gridView;
    private ProgressBar progressBar;
    private static SharedPreferences preferences;
    private String TAG = AbstractFragment.class.getName();
    private GridAbstractTattooAdapter gridAdapter;
    /**
     * Starts empty and is swapped for the parsed image list on a successful load.
     */
    private List<TattooListModel2nd.Images> gridItems = new ArrayList<TattooListModel2nd.Images>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tattoo, container, false);

        gridView = view.findViewById(R.id.gridViewImages);

        // Must run after gridView is found, since it calls setAdapter on it.
        setTattooImages();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Get the data item associated with the selected cell.
                TattooListModel2nd.Images tattoo = (TattooListModel2nd.Images) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                ((MyApplication)getActivity().getApplicationContext()).setTattooListModel2nd(tattoo);
                // The extra holds no image; only its key, which differs between the grid
                // fragments, reaches the caller.
                intent.putExtra("data", "data");
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
                // Runs after finish() to replace the default exit animation; the other grid
                // fragments keep the default.
                getActivity().overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
            }
        });

        return  view;
    }

    public void setTattooImages() {
        String jsonListModels = Utils.getFromUserDefaults(getActivity(), Constant.KEY_TATTOO);
        Log.e(TAG,"ABSTRACT TATTO FROM PREF-"+jsonListModels);

        Gson gson = new Gson();
        // Gson returns null for a null or empty string, so when nothing is stored the grid stays
        // empty and no toast appears.
        TattooListModel2nd data = gson.fromJson(jsonListModels, TattooListModel2nd.class);
        if (data != null) {
            // Any status other than 1 shows the stored msg in a long toast instead of filling the
            // grid.
            if (data.status == 1) {
               gridItems.clear();
                gridItems = data.images;
                gridAdapter = new GridAbstractTattooAdapter(getActivity(), gridItems);
                gridView.setAdapter(gridAdapter);
            }else {
                Toast.makeText(getActivity(),data.msg,Toast.LENGTH_LONG).show();
            }
        }
    }
}
