package transition;

import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A result header whose icon and title move onto the target views when the transition runs. */
public class ResultTransitionFragment extends Fragment {
    public View iconView;
    public View targetIconView;
    public View titleView;
    public View targetTitleView;
    public View headerView;

    /** A view's layout height as an animatable property. */
    public static final class HeightProperty extends Property<View, Integer> {
        public HeightProperty(Class<Integer> type, String name) {
            super(type, name);
        }

        @Override
        public Integer get(View view) {
            return view.getLayoutParams().height;
        }

        @Override
        public void set(View view, Integer value) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = value;
            view.setLayoutParams(params);
        }
    }
}
