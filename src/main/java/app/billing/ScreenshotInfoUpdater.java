/*
 * Fills and shows a details panel for the screenshot on the viewer's current page when the title
 * button is tapped. The list must follow the pager's page order, because the current page index
 * picks the image.
 */
package app.billing;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.view.TitleBar;

import java.util.List;

import ora.lib.calvovia.model.ScreenshotImage;
import ora.calvovia.ui.ScreenshotViewerDialog;

import commonutil.Formatter;

public final class ScreenshotInfoUpdater implements androidx.media3.common.util.ListenerSet.Event, TitleBar.ButtonClickListener {
    public final Object holder;
    public final Object images;

    public ScreenshotInfoUpdater(Object holder, Object images) {
        this.holder = holder;
        this.images = images;
    }

    @Override
    public final void onTitleButtonClick() {
        ScreenshotViewerDialog dialog = (ScreenshotViewerDialog) holder;
        List<ScreenshotImage> images_ = (List<ScreenshotImage>) images;
        // The name, path, size and dimensions are filled from the image. `dateAdded` is multiplied
        // by 1000 to turn seconds into milliseconds, and flags 21 show time, date and year.
        ScreenshotImage image = images_.get(dialog.pager.getCurrentItem());
        ((TextView) dialog.detailView.findViewById(R.id.tv_name_value)).setText(image.getDisplayName());
        ((TextView) dialog.detailView.findViewById(R.id.tv_path_value)).setText(image.getData());
        ((TextView) dialog.detailView.findViewById(R.id.tv_file_size_value)).setText(Formatter.formatSize(1, image.getSize()));
        ((TextView) dialog.detailView.findViewById(R.id.tv_dimension_value)).setText(dialog.detailView.getContext().getString(R.string.image_size, new Object[]{image.getWidth(), image.getHeight()}));
        ((TextView) dialog.detailView.findViewById(R.id.tv_taken_time_value)).setText(DateUtils.formatDateTime(dialog.detailView.getContext(), image.getDateAdded() * 1000L, 21));
        // The panel is made visible only after every field is set.
        dialog.detailView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void invoke(Object variety) {
        ((ActionTarget) variety).getClass();
    }
}
