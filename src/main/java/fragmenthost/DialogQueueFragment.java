package fragmenthost;

import androidx.fragment.app.Fragment;

import activityhost.TaskQueue;

/**
 * Fragment that shows its dialogs (in its child fragment manager) only while resumed, like
 * {@link activityhost.DialogQueueActivity}.
 */
public class DialogQueueFragment extends Fragment {
    public final TaskQueue taskQueue = new TaskQueue(this::getChildFragmentManager);

    @Override
    public void onResume() {
        super.onResume();
        taskQueue.onResume();
    }

    @Override
    public void onPause() {
        taskQueue.onPause();
        super.onPause();
    }
}
