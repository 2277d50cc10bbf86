package pu;

import java.util.List;

import compressui.PhotoCompressingView;

import ora.lib.photocompress.ui.presenter.PhotoCompressingPresenter;

import photos.PhotoItem;

/** Receives the photos that can be compressed and starts the run on the screen. */
public final class CompressCallback {
    public final PhotoCompressingPresenter presenter;

    public CompressCallback(PhotoCompressingPresenter presenter) {
        this.presenter = presenter;
    }

    public void onPhotosChecked(List<PhotoItem> photoItems) {
        PhotoCompressingView view = presenter.view;
        if (view != null) {
            view.startCompress(photoItems);
        }
    }
}
