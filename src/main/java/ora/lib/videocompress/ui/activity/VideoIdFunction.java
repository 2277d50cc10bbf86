/*
 * Maps each VideoInfo to its id field, returned as an Object; an input that is not a VideoInfo
 * throws ClassCastException.
 */
package ora.lib.videocompress.ui.activity;

import java.util.function.Function;

import ora.lib.videocompress.model.VideoInfo;

public final class VideoIdFunction implements Function {
    @Override
    public final Object apply(Object videoInfo) {
        VideoInfo info = (VideoInfo) videoInfo;
        logging.Logger2 log = VideoCompressPreviewActivity.LOG;
        return info.id;
    }
}
