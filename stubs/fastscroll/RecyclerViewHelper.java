// Stand-in for me.zhanghai.android.fastscroll.RecyclerViewHelper (package-private in the library) as the
// library copy androidx.activity.n_2 case 9 (FastScroller's private onPreDraw) reads it.
package fastscroll;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHelper {
    public RecyclerView recyclerView;
    public me.zhanghai.android.fastscroll.PopupTextProvider popupTextProvider;

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }
}
