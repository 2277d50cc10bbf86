/*
 * Minimal view contract that exposes a Context and shows either a loading state or a list of
 * VideoInfo items.
 */
package video.compress.view;

import android.content.Context;

import java.util.List;

import ora.lib.videocompress.model.VideoInfo;

import view.BaseView;

public interface VideoCompressView extends BaseView {
    Context getContext();
    void showLoading();
    void showData(List<VideoInfo> videos);
}
