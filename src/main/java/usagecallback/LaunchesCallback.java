/*
 * Hands loaded launch items to observers through a LiveData.
 */
package usagecallback;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import model.AppLaunchItem;

/** Publishes the launch counts of a query. */
public final class LaunchesCallback {
    public final MutableLiveData<List<AppLaunchItem>> launches;

    public LaunchesCallback(MutableLiveData<List<AppLaunchItem>> launches) {
        this.launches = launches;
    }

    public void onLaunchesLoaded(List<AppLaunchItem> items) {
        // postValue can be called from a background thread; observers receive the list on the main
        // thread.
        launches.postValue(items);
    }
}
