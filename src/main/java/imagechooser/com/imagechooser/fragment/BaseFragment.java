/*
 * Empty Fragment subclass, extended by AbstractFragment and AngelFragment, that adds no behaviour.
 */
package imagechooser.com.imagechooser.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {


}
