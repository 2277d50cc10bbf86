package video.compress.view;

import android.content.Context;

import java.util.List;

import ora.lib.videocompress.model.VideoInfo;

import compression.VideoCompressOptions;

import view.BaseView;

public interface VideoCompressSettingsView extends BaseView {
    Context getContext();
    void showLoading();                                                 // 显示加载动画
    void showVideos(List<VideoInfo> videos);                            // 显示视频
    void showEmptyView();                                               // 显示空视频状态
    void showSettingsDialog();
    void hideSettingsDialog();
    void showCompressOptions(VideoCompressOptions options);
    void showVideoItemUpdate(VideoInfo videoInfo, int position);        // 更新视频项
    void showVideoDetail(VideoInfo videoInfo);                          // 展示视频详情
    void setItemSelected(int position, boolean isSelected);             // 设置选中项
}
