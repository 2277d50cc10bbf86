/*
 * View contract for the compress settings screen. Besides loading and listing videos, it reports
 * readiness, results carrying VideoCompressOptions, per-item progress by list position, completion
 * of a single video, and a saving dialog with a save result by position and selection flag.
 */
package video.compress.view;

import android.content.Context;

import java.util.List;

import ora.lib.videocompress.model.VideoInfo;

import compression.VideoCompressOptions;

import view.BaseView;

public interface VideoCompressSettingsView extends BaseView {
    Context getContext();
    void showLoading();                                                 // 显示加载动画
    void showData(List<VideoInfo> videos);                              // 显示视频
    void onCompressFinished();                                               // 显示空视频状态
    void showSavingDialog();
    void onReadyToCompress();
    void onCompressResult(VideoCompressOptions options);
    void updateProgress(VideoInfo videoInfo, int position);             // 更新视频项
    void onVideoCompressed(VideoInfo videoInfo);                          // 展示视频详情
    void showSaveResult(int position, boolean isSelected);              // 设置选中项
}
