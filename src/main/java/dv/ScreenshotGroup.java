package dv;

import java.util.List;

import ora.lib.calvovia.model.ScreenshotImage;

/** Screenshots added in one month; title is the month ("yyyy/MM"). */
public final class ScreenshotGroup {
    public final String title;
    public final List<ScreenshotImage> images;

    public ScreenshotGroup(String title, List<ScreenshotImage> images) {
        this.title = title;
        this.images = images;
    }
}
