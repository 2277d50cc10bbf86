package app.dialog;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

/**
 * Offers the premium upgrade for a pro-only feature; its buttons are the dialog listeners' type 0.
 */
public class UpgradeToProFeatureDialogFragment extends ThinkDialogFragment {
}
