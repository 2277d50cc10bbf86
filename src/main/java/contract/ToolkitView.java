package contract;

import android.content.Context;

import storage.SpaceUsage;

import view.BaseView;

/**
 * The tools tab as ToolkitPresenter drives it.
 */
public interface ToolkitView extends BaseView {
    Context getContext();

    void showStorageUsage(SpaceUsage usage);
}
