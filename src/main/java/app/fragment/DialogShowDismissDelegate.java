package app.fragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import activityhost.DialogQueueActivity;
import activityhost.TaskQueue;

import fragmenthost.DialogQueueFragment;

import logging.Logger2;

/**
 * Uniformly manage the display and destruction logic of pop-up windows.
 */
public final class DialogShowDismissDelegate {
    public static final Logger2 LOG = new Logger2("DialogShowDismissDelegate");
    /**
     * {@link DialogFragment} that needs to use delegate
     */
    public final DialogFragment dialog;
    /**
     * Tag of the last queued show. It is left unchanged when the dialog is shown directly without
     * a queue.
     */
    public String currentTag;

    public DialogShowDismissDelegate(DialogFragment dialog) {
        this.dialog = dialog;
    }


    /**
     * The DialogFragment that Fragment calls to display,
     * if the host Fragment is of type {@link DialogQueueFragment}, then its
     * task queue manages the display,
     * otherwise the DialogFragment will be displayed directly.
     *
     * @param hostFragment the host fragment
     * @param tag          Fragment's TAG
     */
    public final void showOnFragment(Fragment hostFragment, String tag) {
        if (hostFragment instanceof DialogQueueFragment) {
            DialogQueueFragment delegateHostFragment = (DialogQueueFragment) hostFragment;
            // Any entry with this tag that is already shown or pending is dismissed before the new
            // one is queued.
            if (delegateHostFragment.taskQueue.hasShownOrWillShow(tag)) { // hasShownOrWillShowWhenOnResume
                String errorMsg = "--> hasShownOrWillShowWhenOnResume, dismiss first, tag:".concat(tag);
                LOG.log(errorMsg);
                delegateHostFragment.taskQueue.dismiss(tag);
            }
            delegateHostFragment.taskQueue.show(dialog, tag);
            currentTag = tag;
        } else {
            // With no queue host, the dialog is shown at once in the child fragment manager and
            // currentTag is not set.
            dialog.show(hostFragment.getChildFragmentManager(), tag);
        }
    }

    /**
     * The DialogFragment called by Activity for display,
     * if the host Activity is of type {@link DialogQueueActivity},
     * then call {@link TaskQueue#show(DialogFragment, String)} to manage the display,
     * otherwise the DialogFragment will be displayed directly.
     *
     * @param hostActivity the host activity
     * @param tag          Fragment's TAG
     */
    public final void showOnActivity(FragmentActivity hostActivity, String tag) {
        // A null activity is ignored, so the call does nothing.
        if (hostActivity == null) {
            return;
        }
        if (hostActivity instanceof DialogQueueActivity) {
            DialogQueueActivity delegateHostActivity = (DialogQueueActivity) hostActivity;
            TaskQueue mTaskQueue = delegateHostActivity.taskQueue;
            if (mTaskQueue.hasShownOrWillShow(tag)) { // hasShownOrWillShowWhenOnResume
                String errorMsg = "--> hasShownOrWillShowWhenOnResume, dismiss first, tag:".concat(tag);
                LOG.log(errorMsg);
                // Here the earlier entry is dismissed through the activity, not through the queue
                // as in showOnFragment.
                delegateHostActivity.dismissDialogFragment(tag);
            }
            mTaskQueue.show(dialog, tag);
            currentTag = tag;
        } else {
            // With no queue host, the dialog is shown directly and currentTag is not set.
            dialog.show(hostActivity.getSupportFragmentManager(), tag);
        }
    }
}
