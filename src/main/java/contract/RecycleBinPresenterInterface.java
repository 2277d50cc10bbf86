package contract;

import java.util.List;

import recyclebin.RecycledImage;
import recyclebin.RecycledImageGroup;

/** What the screenshot recycle bin screen asks of its presenter. */
public interface RecycleBinPresenterInterface {
    List<RecycledImage> getImages();

    List<RecycledImageGroup> getGroups();

    /** Deletes the selected screenshots for good. */
    void loadImages();

    /** Loads the bin. */
    void emptyRecycleBin();

    void restoreSelected();

    void setSelected(List<RecycledImage> images, boolean select);

    boolean isSelected(RecycledImage image);
}
