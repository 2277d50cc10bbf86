/*
 * Holds one view, given at construction, in a final field.
 */
package adapters;

import android.view.View;
import android.widget.FrameLayout;

public final class ViewHolder {

    @Deprecated
    public ViewHolder(FrameLayout view) {
        this.view = view;
    }

    public final View view;
}
