package usageview;

import android.content.Context;

/** A view that shows app usage. */
public interface UsageView {
    Context getContext();
}
