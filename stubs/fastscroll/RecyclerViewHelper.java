// Stand-in for the fast-scroll library's RecyclerView helper as androidx.activity.n_2 case 9 reads it.
package fastscroll;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHelper {
    public RecyclerView recyclerView;
    public PopupTextProvider popupTextProvider;

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }
}
