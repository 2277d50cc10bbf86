/*
 * Handles (image, flag) pairs. When the flag is true, it records the image in the shared map under
 * its folder and reports the map's size as delete progress.
 */
package app.screenshot.presenter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import recyclebin.RecycledImage;
import functional.ValueConsumer;
import androidx.core.util.Pair;

import contract.RecycleBinView;

public final class AlbumCountConsumer implements ValueConsumer {
    public final Map albumMap;
    public final RecycleBinView listener;
    public final List albums;

    public AlbumCountConsumer(ConcurrentHashMap albumMap, RecycleBinView listener, List albums) {
        this.albumMap = albumMap;
        this.listener = listener;
        this.albums = albums;
    }

    @Override
    public final void accept(Object event) {
        Pair pair = (Pair) event;
        // Pairs whose flag is false are dropped without a report.
        if ((Boolean) pair.second) {
            RecycledImage image = (RecycledImage) pair.first;
            String folder = image.folder;
            Map map = this.albumMap;
            // The map is keyed by folder, so a second image from the same folder replaces the
            // first and the count stays the same. For example, two images in folder A and then one
            // in B report 1, 1, 2.
            map.put(folder, image);
            this.albums.size();
            int size = map.size();
            this.listener.onDeleteProgress(size);
        }
    }
}
