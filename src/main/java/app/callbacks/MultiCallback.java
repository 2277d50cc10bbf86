package app.callbacks;

import android.content.Context;
import java.util.ArrayList;

import com.welvelix.common.ui.thinklist.ThinkItem;

import app.antivirus.adapter.AppAddAdapter;
import io.reactivex.rxjava3.functions.Function;
import ora.battery.ui.view.HomeFeaturesView;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;

/**
 * Merged listener (target[, code]): the ignore list's and home features' listeners (their interfaces declare no
 * methods; callers read {@link #target}); code 6 maps the disguised-lock count to the locked apps to show; the
 * app lock developer screen's "Reset" item (id 1) clears the app lock settings, so the first setup runs again.
 */
public final class MultiCallback implements AppAddAdapter.OnAppAddListener, HomeFeaturesView.FeatureListener, Function, ThinkItem.OnItemClickListener {
    public final Object target;
    public final int code;

    public MultiCallback(Object target) {
        this(target, 0);
    }

    public MultiCallback(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public Object apply(Object count) {
        DisguiseLockPresenter presenter = (DisguiseLockPresenter) target;
        return (Integer) count > 0 ? presenter.appLockManager.getLockedApps() : new ArrayList<>();
    }

    @Override
    public void onItemClick(ThinkItem item, int position, int id) {
        if (id == 1) {
            ((android.content.Context) target).getSharedPreferences("app_lock", Context.MODE_PRIVATE).edit().clear().apply();
        }
    }
}
