/*
 * Handles a value chosen on one of two screens, selected by kind. On the big files screen it
 * applies a file type filter; in the screenshot viewer it refreshes the title bar position
 * counter. The target and the value type must match the kind, or a cast fails.
 */
package callbacks;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import functional.ValueConsumer;

import contract.Data;

import ora.lib.bigfiles.ui.activity.ScanBigFilesActivity;

import ora.calvovia.ui.ScreenshotViewerDialog;

public final class FilterTypeListener implements ValueConsumer {
    public final int kind;
    public final Object target;

    public FilterTypeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0:
                ScanBigFilesActivity activity = (ScanBigFilesActivity) target;
                // Unboxing throws NullPointerException on null and ClassCastException if the value
                // is not an Integer.
                int fileType = (int) o;
                ScanBigFilesActivity.LOG.debug("==> onFilterTypeSelected: " + fileType);
                // Choosing a type clears the open-popup state before the list is rebuilt.
                activity.showingPopupIndex = -1;
                activity.filterType = fileType;
                // The adapter receives the filter first, so refreshFileList builds the list with
                // the new type. Values outside 0 to 7 are still stored and passed on; only their
                // label falls back to unknown.
                activity.fileAdapter.setFilterType(fileType);
                activity.refreshFileList();
                String label;
                // Maps the type code to its label; for example, 3 shows the audio string and 9
                // shows the unknown string.
                switch (fileType) {
                    case 0:
                        label = activity.getString(R.string.text_all_types);
                        break;
                    case 1:
                        label = activity.getString(R.string.image);
                        break;
                    case 2:
                        label = activity.getString(R.string.video);
                        break;
                    case 3:
                        label = activity.getString(R.string.audio);
                        break;
                    case 4:
                        label = activity.getString(R.string.document);
                        break;
                    case 5:
                        label = activity.getString(R.string.archives);
                        break;
                    case 6:
                        label = activity.getString(R.string.apk);
                        break;
                    case 7:
                        label = activity.getString(R.string.text_other_types);
                        break;
                    default:
                        label = activity.getString(R.string.unknown);
                        break;
                }
                activity.typeFilterTextView.setText(label);
                break;
            default:
                ScreenshotViewerDialog dialog = (ScreenshotViewerDialog) target;
                Data data = (Data) o;
                TitleBar.Configure configure = dialog.titleBar.getConfigure();
                // The pager index is zero-based, so the counter adds 1; with the third page
                // current and 5 images, the text is "3/5".
                configure.f((dialog.pager.getCurrentItem() + 1) + "/" + data.getImages().size());
                configure.a();
        }
    }
}
