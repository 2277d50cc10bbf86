package ora.lib.videocompress.ui.presenter;

import java.util.ArrayList;

import mvp.BasePresenter;
import video.compress.view.VideoCompressView;
import video.compress.view.VideoListCallback;

/** Hands the picked videos to the preview; each video's rotation is read by the screen's loader tasks. */
public final class CompressPreviewPresenter extends BasePresenter<VideoCompressView> implements VideoListCallback {
    @Override
    public final void loadVideos(ArrayList videoList) {
        VideoCompressView view = this.view;
        if (view == null) {
            return;
        }
        view.showLoading();
        view.showData(videoList);
    }

    @Override
    public final android.content.Context getContext() {
        return view == null ? null : view.getContext();
    }

    @Override
    public final void refreshView() {
    }
}
