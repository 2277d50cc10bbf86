// Stand-in for an outside SDK's class (Facebook SDK or an ad SDK), called by merged dispatcher cases; the SDK never runs here.
package suggested;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** View tree walks for suggested events: the clickable views under a root and a view's text. */
public final class ViewTreeUtils {
    private ViewTreeUtils() {
    }

    public static List<View> getClickableViews(View root) {
        List<View> views = new ArrayList<>();
        if (root.isClickable()) {
            views.add(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                views.addAll(getClickableViews(group.getChildAt(i)));
            }
        }
        return views;
    }

    public static String getTextOfView(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null ? "" : text.toString();
        }
        return "";
    }
}
