/*
 * Reacts to a value picked by the user, with the target and value types fixed by kind: an Integer
 * size code for the big files activity, or a Data object for the screenshot viewer. The size path
 * ends by asking the presenter to filter again, while the viewer path only rewrites a text view.
 */
package callbacks;

import battery.clean.master.antivirus.ora.R;

import java.util.Collection;

import functional.ValueConsumer;

import contract.Data;

import ora.lib.bigfiles.ui.activity.ScanBigFilesActivity;
import ora.lib.calvovia.model.ScreenshotImage;

import ora.calvovia.ui.ScreenshotViewerDialog;

import utils.CollectionUtils;

// Kind 0 applies a size category on the big files screen; otherwise updates the selected count of the screenshot viewer.
public final class SelectionListener implements ValueConsumer {
    public final int kind;
    public final Object target;

    public SelectionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0:
                ScanBigFilesActivity activity = (ScanBigFilesActivity) target;
                int sizeCategory = (int) o;
                ScanBigFilesActivity.LOG.debug("==> onSizeCategorySelected: " + sizeCategory);
                // Clears the open-popup marker before the label and the filter change.
                activity.showingPopupIndex = -1;
                activity.sizeCategory = sizeCategory;
                // Maps the code to a label: 0 is 10MB, 1 is 50MB, 2 is 100MB, 3 is 500MB, 4 is
                // 1GB, and anything else is unknown. For example, 2 gives the larger-than-100MB
                // text.
                activity.sizeCategoryTextView.setText(sizeCategory != 0
                        ? sizeCategory != 1
                        ? sizeCategory != 2
                        ? sizeCategory != 3
                        ? sizeCategory != 4 ? activity.getString(R.string.unknown)
                        : activity.getString(R.string.text_larger_than_1GB)
                        : activity.getString(R.string.text_larger_than_500MB)
                        : activity.getString(R.string.text_larger_than_100MB)
                        : activity.getString(R.string.text_larger_than_50MB)
                        : activity.getString(R.string.text_larger_than_10MB));
                // Sends the new size together with the previously chosen time category, so
                // changing the size keeps the time filter.
                activity.presenterDelegate.getPresenter().filterFiles(activity.sizeCategory, activity.timeCategory);
                break;
            default:
                ScreenshotViewerDialog dialog = (ScreenshotViewerDialog) target;
                Data data = (Data) o;
                Collection images = data.getImages();
                int selectedCount = 0;
                // When the image collection is empty, the count stays 0 and the label is still
                // updated.
                if (!CollectionUtils.isEmpty(images)) {
                    // Counts only the images that data reports as selected; for example, 4
                    // selected out of 10 puts 4 into the formatted title.
                    for (ScreenshotImage image : (Collection<ScreenshotImage>) images) {
                        if (data.isSelected(image)) {
                            selectedCount++;
                        }
                    }
                }
                dialog.selectedCountTextView.setText(dialog.getString(R.string.title_selected_count, selectedCount));
        }
    }
}
