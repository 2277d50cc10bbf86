package mu;

import android.graphics.Bitmap;

import view.BaseView;

/** The photo compress preview as its presenter sees it. */
public interface PreviewView extends BaseView {
    int getCompressQuality();

    /** The photo at position as it looks after compression, and its compressed size. */
    void showCompressed(int position, Bitmap after, long compressedSize);
}
