package app.scan;

import androidx.lifecycle.MutableLiveData;

import ui.view.ActivityView;

public interface ScanViewModel extends ActivityView {
    void clearResults();

    /**
     * Each getter returns a t_2; setCount and setProgress take plain ints.
     */
    MutableLiveData getCountLiveData();

    MutableLiveData getErrorLiveData();

    MutableLiveData getProgressLiveData();

    MutableLiveData getResultLiveData();

    MutableLiveData getStatusLiveData();

    void refresh();

    void setCount(int i);

    void setProgress(int i);
}
