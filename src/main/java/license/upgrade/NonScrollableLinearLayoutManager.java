/*
 * LinearLayoutManager whose canScrollVertically always returns false, so a vertical list lays out
 * its items but never scrolls itself.
 */
package license.upgrade;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NonScrollableLinearLayoutManager extends LinearLayoutManager {
    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    public NonScrollableLinearLayoutManager(Context context, int i, boolean z) {
        super(context, i, z);
    }
}
