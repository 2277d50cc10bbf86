/*
 * Handles a click on the viewer's select check box by sending the checked state for the screenshot
 * on the current page to the host's Data. A CheckBox toggles before its click listener runs, so
 * isChecked() already holds the new state. Nothing happens when the dialog has no activity, the
 * activity is not a BaseMvpActivity, or its state holder does not hold Data.
 */
package ora.calvovia.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mvp.AppStateHolder;
import mvp.BaseMvpActivity;

import ora.lib.calvovia.model.ScreenshotImage;

import contract.Data;

public final class ScreenshotPageClickListener implements View.OnClickListener {
    public final ScreenshotViewerDialog dialog;
    /**
     * Must be the list that backs the pager's adapter, in the same order, because the pager's
     * current item is used as an index into it.
     */
    public final List images;

    public ScreenshotPageClickListener(ScreenshotViewerDialog screenshotViewerDialog, ArrayList arrayList) {
        this.dialog = screenshotViewerDialog;
        this.images = arrayList;
    }

    @Override
    public final void onClick(View view) {
        int code = ScreenshotViewerDialog.DEFAULT_CODE;
        ScreenshotViewerDialog screenshotViewerDialog = dialog;
        FragmentActivity activity = screenshotViewerDialog.getActivity();
        if (activity != null && (activity instanceof BaseMvpActivity)) {
            AppStateHolder appStateHolder = ((BaseMvpActivity) activity).stateHolder;
            if (appStateHolder.get() instanceof Data) {
                Data data = (Data) appStateHolder.get();
                int currentItem = screenshotViewerDialog.pager.getCurrentItem();
                data.setSelected(Collections.singletonList((ScreenshotImage) this.images.get(currentItem)), screenshotViewerDialog.selectCheckBox.isChecked());
            }
        }
    }
}
