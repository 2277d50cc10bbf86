package mu;

import java.util.List;

import photos.PhotoGroup;
import view.BaseView;

/** The photo compress gallery as its presenter sees it. */
public interface GalleryView extends BaseView {
    void showLoading();

    void showPhotoGroups(List<PhotoGroup> groups);
}
