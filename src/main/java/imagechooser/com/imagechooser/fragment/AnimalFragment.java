/*
 * Presents the tattoo images stored as JSON under Constant.KEY_STATTOO in a grid and passes the
 * tapped image back to the hosting activity. Unlike AbstractFragment and AngelFragment, it extends
 * Fragment directly rather than BaseFragment. onCreateView inflates fragment_tattoo, binds the
 * grid through setTattooImages, then sets the listener. A tap parks the image on MyApplication and
 * finishes the activity with RESULT_OK.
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

public class AnimalFragment extends Fragment {

    private GridView gridView;
    private ProgressBar progressBar;
    private GridAbstractTattooAdapter adapter;
    /**
     * Static here, unlike the instance TAG fields of the other grid fragments.
     */
    private static String TAG = AnimalFragment.class.getName();
    private static SharedPreferences preferences;
    private List<TattooListModel2nd.Images> gridItems = new ArrayList<TattooListModel2nd.Images>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tattoo, container, false);

        gridView = view.findViewById(R.id.gridViewImages);

        setTattooImages();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Get the data item associated with the selected cell.
                TattooListModel2nd.Images tattoo = (TattooListModel2nd.Images) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                ((MyApplication)getActivity().getApplicationContext()).setTattooListModel2nd(tattoo);
                // The smily key is the only extra; the image itself travels through MyApplication.
                intent.putExtra("smily", "smily");
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }
        });

        return  view;
    }

    public void setTattooImages() {
        // Reads the whole JSON payload for this category, which is then logged at error level on
        // every load.
        String jsonListModels = Utils.getFromUserDefaults(getActivity(), Constant.KEY_STATTOO);
        Log.e(TAG,"ANIMAL TATTO FROM PREF-"+jsonListModels);

        Gson gson = new Gson();
        TattooListModel2nd data = gson.fromJson(jsonListModels, TattooListModel2nd.class);
        // Null data, from an absent or empty string, leaves the grid without an adapter.
        if (data != null) {
            // Status 1 binds the parsed images; any other value shows the msg field as a long
            // toast.
            if (data.status == 1) {
                gridItems.clear();
                gridItems = data.images;
                adapter = new GridAbstractTattooAdapter(getActivity(), gridItems);
                gridView.setAdapter(adapter);
            }else {
                Toast.makeText(getActivity(),data.msg,Toast.LENGTH_LONG).show();
            }
        }
    }
}
