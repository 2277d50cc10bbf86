/*
 * Bottom sheet fragments that each own a DialogShowDismissDelegate bound to themselves. The
 * delegate shows the sheet through the host's dialog task queue when the host has one, or directly
 * through a fragment manager otherwise.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

public class DelegateBottomSheetFragment extends BottomSheetDialogBase {
    /**
     * DialogFragment display management delegate class
     */
    public final DialogShowDismissDelegate delegate = new DialogShowDismissDelegate(this);

    public static class DelegateHostFragment<HOST_FRAGMENT extends Fragment>
            extends BottomSheetDialogBase {
        /**
         * DialogFragment display management delegate class
         */
        public final DialogShowDismissDelegate delegate = new DialogShowDismissDelegate(this);
    }
}
