/*
 * Activity-side contract for compressing videos. Its callbacks carry videos as raw ArrayList
 * lists, a boolean for whether the compress option is enabled, and integer progress for each
 * VideoInfo.
 */
package video.compress.view;

import java.util.ArrayList;

import ora.lib.videocompress.model.VideoInfo;

import ui.view.ActivityView;

// 视频压缩视图
public interface VideoCompressMainView extends ActivityView {
    void loadVideos(ArrayList videoList);                                                                        // 显示视频列表
    void showEmptyView();                                                                                       // 显示空状态界面
    void showSelectedVideos(ArrayList videoList, boolean isCompressOptionEnabled);                              // 已选中视频文件
    void startCompress();                                                                                       // 正在压缩中
    void compressVideo(VideoInfo videoInfo, int progress);                                                      // 视频进度更新
}
