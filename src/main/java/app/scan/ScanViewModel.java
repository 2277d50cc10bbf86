/*
 * Presenter contract for a scan that publishes count, error, progress, result and status through
 * LiveData, takes count and progress updates, and handles refresh and clear requests.
 */
package app.scan;

import androidx.lifecycle.MutableLiveData;

import mvp.Presenter;

public interface ScanViewModel extends Presenter {
    void clearResults();

    MutableLiveData getCountLiveData();

    MutableLiveData getErrorLiveData();

    MutableLiveData getProgressLiveData();

    MutableLiveData getResultLiveData();

    MutableLiveData getStatusLiveData();

    void refresh();

    void setCount(int i);

    void setProgress(int i);
}
