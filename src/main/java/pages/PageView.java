package pages;

import android.content.Context;
import android.widget.FrameLayout;

/** A page of a paged list, made by an ItemProvider. */
public class PageView extends FrameLayout {
    public PageView(Context context) {
        super(context);
    }
}
