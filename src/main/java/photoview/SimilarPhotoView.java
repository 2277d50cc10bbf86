package photoview;

import android.content.Context;

import java.util.List;

import app.photo.similar.PhotoGroup;

import view.BaseView;

/** The similar photo screen as its presenter sees it. */
public interface SimilarPhotoView extends BaseView {
    void showGroups(List<PhotoGroup> groups);

    void showScanInterrupted();

    void showCleanComplete(int count, long size);

    Context getContext();
}
