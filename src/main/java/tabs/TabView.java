package tabs;

import android.content.Context;
import android.widget.FrameLayout;

/** The tab shown for one page position, made by an ItemProvider. */
public class TabView extends FrameLayout {
    public TabView(Context context) {
        super(context);
    }
}
