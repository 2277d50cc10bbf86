/*
 * Same flow as the delete handler, but for restore: each true-flagged (image, flag) pair stores
 * the image under its folder in the shared map, and the map's size goes to onRestoreProgress.
 */
package app.screenshot.presenter;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import recyclebin.RecycledImage;
import functional.ValueConsumer;
import androidx.core.util.Pair;

import contract.RecycleBinView;

public final class AlbumMapConsumer implements ValueConsumer {
    public final Map albumMap;
    public final RecycleBinView listener;
    public final List albums;

    public AlbumMapConsumer(ConcurrentHashMap albumMap, RecycleBinView listener, List albums) {
        this.albumMap = albumMap;
        this.listener = listener;
        this.albums = albums;
    }

    @Override
    public final void accept(Object event) {
        Pair pair = (Pair) event;
        if ((Boolean) pair.second) {
            RecycledImage image = (RecycledImage) pair.first;
            String folder = image.folder;
            Map map = this.albumMap;
            // Keyed by folder, so images sharing a folder count once. For example, folders A, A, B
            // report 1, 1, 2.
            map.put(folder, image);
            this.albums.size();
            int size = map.size();
            this.listener.onRestoreProgress(size);
        }
    }
}
