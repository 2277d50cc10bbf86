package action;

import androidx.fragment.app.Fragment;

/** A fragment whose action button is handled by its host activity. */
public class ActionFragment extends Fragment {

    public interface Host {
        void onActionClicked();
    }
}
