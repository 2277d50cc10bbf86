/*
 * Handles a tap on a row of the add-to-white-list dialog. It finds the
 * WifiSecurityWhiteListActivity behind the tapped view and asks its presenter to add the row's
 * WifiEntry; the code argument is not kept.
 */
package binders;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import contract.WhiteListPresenterContract;
import model.WifiEntry;
import ora.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;

/** Merged click listener; code 1 (the only one the app builds): adds a nearby network to the Wi-Fi white list. */
public final class AddItemClickListener implements View.OnClickListener {
    private final WifiSecurityWhiteListActivity.AddWhiteListDialogFragment.AlternativeViewHolder holder;
    private final WifiEntry entry;

    public AddItemClickListener(int code, WifiSecurityWhiteListActivity.AddWhiteListDialogFragment.AlternativeViewHolder holder, WifiEntry entry) {
        this.holder = holder;
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        // The view's context can be a wrapper around the activity, so base contexts are unwrapped
        // until the activity appears. A context that is neither a wrapper nor the activity throws
        // ClassCastException.
        while (!(context instanceof WifiSecurityWhiteListActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        WifiSecurityWhiteListActivity activity = (WifiSecurityWhiteListActivity) context;
        ((WhiteListPresenterContract) activity.presenterDelegate.getPresenter()).addToWhiteList(entry);
    }
}
