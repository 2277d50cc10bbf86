package app.scan;

import androidx.lifecycle.t_2;

import presenter.ActivityView;

public interface ScanViewModel extends ActivityView {
    void clearResults();

    /**
     * Each getter returns a t_2; setCount and setProgress take plain ints.
     */
    t_2 getCountLiveData();

    t_2 getErrorLiveData();

    t_2 getProgressLiveData();

    t_2 getResultLiveData();

    t_2 getStatusLiveData();

    void refresh();

    void setCount(int i);

    void setProgress(int i);
}
