/*
 * Passes one threat, fixed at construction, to the antivirus main screen's presenter when the
 * confirm-delete dialog's button is clicked. The presenter is reached through the activity hosting
 * the fragment, so a detached fragment makes the click do nothing.
 */
package ui.click;

import android.content.DialogInterface;

import ora.lib.antivirus.model.ThreatData;
import ora.lib.antivirus.ui.activity.AntivirusMainActivity;

import antivirus.ui.ThreatListView;

public final class ThreatRemoveClickListener implements DialogInterface.OnClickListener {
    public final AntivirusMainActivity.ConfirmDeleteThreatDialogFragment fragment;
    public final ThreatData threat;

    public ThreatRemoveClickListener(AntivirusMainActivity.ConfirmDeleteThreatDialogFragment fragment, ThreatData threat) {
        this.fragment = fragment;
        this.threat = threat;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AntivirusMainActivity activity = (AntivirusMainActivity) this.fragment.getActivity();
        if (activity != null) {
            // 功能：把选中的威胁交给 Presenter 处理
            ((ThreatListView) activity.presenterDelegate.getPresenter()).showThreatSelected(this.threat);
        }
    }
}
