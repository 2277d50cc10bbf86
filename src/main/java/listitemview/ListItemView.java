package listitemview;

import android.content.Context;
import android.widget.FrameLayout;

import listitem.ListItem;

/** A list row's view, bound to its item. */
public class ListItemView extends FrameLayout {
    public ListItem listItem;

    public ListItemView(Context context) {
        super(context);
    }
}
