package mu;

import photos.Photo;

/** What the photo compress preview asks of its presenter. */
public interface PreviewContract {
    void showPreview(Photo photoItem, int position, boolean isCompress);
}
