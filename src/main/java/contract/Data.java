package contract;

import java.util.ArrayList;
import java.util.List;

import ora.lib.calvovia.model.ScreenshotImage;

/** What the screenshot cleaner screen asks of its presenter. */
public interface Data {
    void loadImages();

    void startDelete(List<ScreenshotImage> images);

    boolean isSelected(ScreenshotImage image);

    List<ScreenshotImage> getImages();

    void setSelected(List<ScreenshotImage> images, boolean selected);

    ArrayList getSelectedImages();
}
