/*
 * Holds three untyped arguments and an integer kind, so one Runnable class can carry several
 * different deferred calls. run() chooses the branch by kind, casts first, second and third to the
 * types that branch expects and makes one call. Kinds 0 to 4 are specific, and anything else runs
 * the screenshot-screen branch. Arguments must be supplied in the positions and types the chosen
 * kind expects, since a mismatch surfaces only as a cast failure inside run().
 */
package app.callbacks;

import android.util.Pair;
import android.view.View;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.impl.ic_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.inmobi.media.g6_2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import ora.lib.calvovia.ui.activity.ScreenshotMainActivity;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;

public final class TaskRunner implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunner(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 0: {
                DrmSessionEventListener listener = (DrmSessionEventListener) first;
                Pair vp = (Pair) second;
                Exception error = (Exception) third;
                // The Pair holds the Integer first and the media period id second; both are
                // unpacked and passed with the error to the DRM listener.
                listener.onDrmSessionManagerError((Integer) vp.first, (MediaSource.MediaPeriodId) vp.second, error);
                break;
            }

            case 1: {
                final AppLovinAdRewardListener appLovinAdRewardListener = (AppLovinAdRewardListener) first;
                AppLovinAd appLovinAd1 = (AppLovinAd) second;
                Map map = (Map) third;
                ic_2.E(appLovinAdRewardListener, appLovinAd1, map);
                break;
            }

            case 2: {
                final AppLovinAdViewEventListener appLovinAdViewEventListener = (AppLovinAdViewEventListener) first;
                AppLovinAd appLovinAd2 = (AppLovinAd) second;
                AppLovinAdView appLovinAdView = (AppLovinAdView) third;
                ic_2.q(appLovinAdViewEventListener, appLovinAd2, appLovinAdView);
                break;
            }

            case 3: {
                g6_2.a((g6_2) first,  (String) second, (String) third);
                break;
            }

            case 4: {
                com.vungle.ads.internal.network.e_2.a((com.vungle.ads.internal.network.e_2) first,  (String) second, (String) third);
                break;
            }

            // Finishes a screenshot scan on the activity. It shows the button bar, shows the empty
            // view only for an empty list, and hides the loading view before refreshing the
            // adapter.
            default: {
                final ScreenshotMainActivity screenshotMainActivity = (ScreenshotMainActivity) first;
                List imageInfoList = (List) second;
                AtomicLong atomicLong = (AtomicLong) third;
                screenshotMainActivity.buttonBar.setVisibility(View.VISIBLE);
                screenshotMainActivity.emptyView.setVisibility((imageInfoList.isEmpty() ? View.VISIBLE : View.GONE));
                screenshotMainActivity.loadingView.setVisibility(View.GONE);
                Long totalSize = atomicLong.get();
                ScreenshotMainActivity.ScreenshotAdapter adapter = screenshotMainActivity.adapter;
                // hasHeader is read before header is assigned the total size taken from the
                // AtomicLong. Without a header, position 0 is reported as inserted; with one, it
                // is reported as changed.
                boolean isScreenshotDir = adapter.hasHeader();
                adapter.header = totalSize;
                if (!isScreenshotDir) {
                    adapter.notifyItemInserted(0);
                } else {
                    adapter.notifyItemChanged(0);
                }
                adapter.setItems(imageInfoList);
                // A full data-set change is signalled after the items are replaced, and
                // onScanFinished runs last.
                adapter.notifyDataSetChanged();
                screenshotMainActivity.onScanFinished();
                break;
            }
        }
    }
}
