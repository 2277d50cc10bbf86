/*
 * Serves three callback interfaces from one `kind`, `target` and `argument`. The `a` method uses
 * `kind` to choose which static `w0_2` routine gets the listener set, the behaviour object and the
 * result. The `onChanged` method updates a recent-app fragment when a count arrives. The `invoke`
 * method passes `argument` to an ActionTarget as an update.
 */
package app.billing;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.applovin.impl.df_2;
import com.applovin.impl.jc_2;
import com.applovin.impl.r5_2;
import com.applovin.impl.w0_2;
import com.applovin.impl.wd_2;
import com.applovin.impl.x0_2;

import app.brinelia.RecentAppFragment;
import app.scan.ScanViewModel;
import format.CountFormatter;
import mvp.AppStateHolder;
import mvp.BaseMvpActivity;
import model.AppUsage;

import java.util.ArrayList;

public final class FragmentCallback implements androidx.media3.common.util.ListenerSet.Event, jc_2.a_2, androidx.lifecycle.Observer {
    public final int kind;
    public final Object target;
    public final Object argument;

    public FragmentCallback(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void a(Object result) {
        switch (kind) {
            // Kind 2 expects a `wd_2` argument, kind 3 a `df_2`, and any other kind an `r5_2`; a
            // mismatched argument throws ClassCastException.
            case 2: {
                final x0_2.a_2 listeners = (x0_2.a_2) target;
                final wd_2 behaviour = (wd_2) argument;
                w0_2.g0(listeners, behaviour, (x0_2) result);
                break;
            }
            case 3: {
                final x0_2.a_2 listeners = (x0_2.a_2) target;
                final df_2 behaviour = (df_2) argument;
                w0_2.C(listeners, behaviour, (x0_2) result);
                break;
            }
            default: {
                final x0_2.a_2 listeners = (x0_2.a_2) target;
                final r5_2 behaviour = (r5_2) argument;
                w0_2.x(listeners, behaviour, (x0_2) result);
                break;
            }
        }
    }

    /**
     * The observed value must be a non-null Integer, since it is unboxed without a check.
     */
    @Override
    public final void onChanged(Object variety) {
        final RecentAppFragment this_ = (RecentAppFragment) target;
        final TextView textView = (TextView) argument;
        final Integer count = (Integer) variety;
        final Context context = this_.rootView.getContext();
        textView.setText(CountFormatter.format(count.intValue(), context));
        // Returns the fragment to its loading state: loading is shown, empty and content views are
        // hidden, and the adapter gets an empty list.
        this_.loadingView.setVisibility(View.VISIBLE);
        this_.emptyView.setVisibility(View.GONE);
        this_.contentView.setVisibility(View.GONE);
        ArrayList<AppUsage> appContextList = new ArrayList<AppUsage>();
        this_.appAdapter.submitList(appContextList);
        final FragmentActivity activity = this_.getActivity();
        // Scan results are cleared only when the host is a BaseMvpActivity whose held state is a
        // ScanViewModel; any other host skips the clearing.
        if (activity != null && activity instanceof BaseMvpActivity) {
            final AppStateHolder states = ((BaseMvpActivity) activity).stateHolder;
            if (states.getState() instanceof ScanViewModel) {
                ((ScanViewModel) states.getState()).clearResults();
            }
        }
    }

    /**
     * `argument` must be a `w1.f_2` when this path is used.
     */
    @Override
    public final void invoke(Object variety) {
        ((ActionTarget) variety).onUpdate((w1.f_2) argument);
    }
}
