package compressui;

import android.content.Context;

import java.util.List;

import photos.PhotoItem;

import view.BaseView;

/** The photo compressing screen as its presenter and the compress task see it. */
public interface PhotoCompressingView extends BaseView {
    default void showLoading() {
    }

    void startCompress(List<PhotoItem> images);

    void onCompressStart(int total);

    void showProgress(int current, int total);

    void onCompressFinished(long sizeBefore, int compressedCount, int total, long sizeAfter);

    void startCompleteAnimation();

    Context getContext();
}
