/*
 * Predicate over VideoInfo items that keeps only those whose data path names a file that
 * File.exists reports as present; a file that cannot be checked also counts as absent.
 */
package ora.lib.videocompress.ui.activity;

import java.io.File;
import java.util.function.Predicate;

import ora.lib.videocompress.model.VideoInfo;

public final class ExistingVideoPredicate implements Predicate {
    @Override
    public final boolean test(Object videoInfo) {
        VideoInfo info = (VideoInfo) videoInfo;
        logging.Logger2 log = VideoCompressPreviewActivity.LOG;
        File file = new File(info.data);
        return file.exists();
    }
}
