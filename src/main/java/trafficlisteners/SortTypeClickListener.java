/*
 * Turns a tap on a sort dialog item into a setSortType call on the hosting activity, mapping the
 * item index through SORT_TYPES.
 */
package trafficlisteners;

import android.content.DialogInterface;

import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

/** Sort dialog items (mobile, Wi-Fi, both) to the screen's sort types (1, 0, 2). */
public final class SortTypeClickListener implements DialogInterface.OnClickListener {
    /**
     * Indexed by dialog item: item 0 gives type 1, item 1 gives 0, item 2 gives 2.
     */
    public static final int[] SORT_TYPES = {1, 0, 2};
    public final NetworkTrafficMainActivity.SortTypeDialogFragment fragment;

    public SortTypeClickListener(NetworkTrafficMainActivity.SortTypeDialogFragment fragment, int code) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NetworkTrafficMainActivity activity = (NetworkTrafficMainActivity) fragment.getActivity();
        // A detached fragment returns null here, and the tap is then ignored.
        if (activity != null) {
            activity.setSortType(SORT_TYPES[which], true);
        }
    }
}
