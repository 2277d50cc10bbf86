/*
 * Single callback that hands a loaded video list, as a raw ArrayList, to an activity view.
 */
package video.compress.view;

import java.util.ArrayList;

import ui.view.ActivityView;

// 视频列表数据加载完成的回调
public interface VideoListCallback extends ActivityView {
    void loadVideos(ArrayList videoList);
}
