package compresscontract;

import java.util.ArrayList;
import java.util.List;

import photos.PhotoItem;

/** What the photo compressing screen asks of its presenter. */
public interface PhotoCompressingPresenterContract {
    /** Checks the photos and hands the ones that can be compressed back to the view. */
    void compress(ArrayList<PhotoItem> photoItems);

    /** Re-encodes the photos in place at the quality. */
    void onCompressStart(int quality, List<PhotoItem> photoItems);

    void release();

    default void setImages(ArrayList<PhotoItem> images) {
        compress(images);
    }

    default void compress(int quality, List<PhotoItem> images) {
        onCompressStart(quality, images);
    }
}
