package video.compress.view;

import ui.view.ActivityView;

// 视频扫描完成的回调
public interface VideoScanCallback extends ActivityView {
    // 视频扫描完成
    void loadVideos();
}
