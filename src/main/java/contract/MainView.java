package contract;

import android.content.Context;

import view.BaseView;

/**
 * The main screen as MainPresenter sees it.
 */
public interface MainView extends BaseView {
    Context getContext();
}
