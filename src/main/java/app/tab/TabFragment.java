package app.tab;

import androidx.fragment.app.Fragment;

/** A fragment shown as one tab of a TabActivityDelegate; told when its tab becomes the selected one. */
public class TabFragment extends Fragment {
    public String tabTag;

    public void onTabSelected() {
    }
}
