/*
 * Checks two small callback routes. A ChartActionConsumer built with 1 passes a scan result
 * straight to the given ValueConsumer, and after the main looper runs the result appears in the
 * presenter view's third risk slot. A PermissionManagerAppPresenter's permissionCallback forwards
 * each result to its view in call order.
 */
package dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.brinelia.ChartActionConsumer;
import contract.MainViewContract;
import functional.ValueConsumer;
import ora.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;
import permissioncontract.PermissionManagerAppViewContract;
import permissionmodel.AppPermissionInfo;
import wifiresult.ScanResultInfo;

/** Small routers reach the screens their construction sites pass. */
@RunWith(RobolectricTestRunner.class)
public class SmallRoutersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sslStripResultShowsInThirdSlotAndReachesScanConsumer() {
        List<ScanResultInfo> shown = new ArrayList<>();
        WifiSecurityMainPresenter presenter = new WifiSecurityMainPresenter();
        // Every risk slot but the third throws, so routing to any other slot fails the test. The
        // third records what it receives.
        presenter.takeView(new MainViewContract() {
            @Override public Context getContext() { return app; }
            @Override public void showWifiNotAvailable() { }
            @Override public void showWifiNotConnected() { }
            @Override public void showWifiConnected(String connectionInfo) { }
            @Override public void showLocationNotAvailable() { }
            @Override public void hideLocationNotAvailable() { }
            @Override public void startScanAnimation() { }
            @Override public void showScanResult(Vector data) { }
            @Override public void showRiskItemFirst(ScanResultInfo data) { throw new AssertionError("slot 1"); }
            @Override public void showRiskItemSecond(ScanResultInfo data) { throw new AssertionError("slot 2"); }
            @Override public void showRiskItemThird(ScanResultInfo data) { shown.add(data); }
            @Override public void showRiskItemFourth(ScanResultInfo data) { throw new AssertionError("slot 4"); }
            @Override public void showResultWithAd() { }
            @Override public void showSafeResult() { }
            @Override public void showState(int state) { }
        });
        List<ScanResultInfo> collected = new ArrayList<>();
        ScanResultInfo result = new ScanResultInfo(4, "ssl stripped");

        // The value consumer is called synchronously, so collected holds the result before the
        // looper runs. The view update is posted to the main looper and appears only after idle.
        new ChartActionConsumer(1, presenter, (ValueConsumer<ScanResultInfo>) collected::add).accept(result);
        assertEquals(1, collected.size());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shown.size());
        // assertSame checks that the very object given to accept reaches the view.
        assertSame(result, shown.get(0));
    }

    @Test
    public void appListPermissionResultReachesPermissionManagerScreen() {
        List<Boolean> results = new ArrayList<>();
        PermissionManagerAppPresenter presenter = new PermissionManagerAppPresenter();
        // The callback reports to the view taken here, so takeView must come before the results.
        presenter.takeView(new PermissionManagerAppViewContract() {
            @Override public Context getContext() { return app; }
            @Override public void onPermissionResult(boolean granted) { results.add(granted); }
            @Override public void showApps(List<AppPermissionInfo> list) { }
        });

        // Each result passes through unchanged and in call order, false then true.
        presenter.permissionCallback.onResult(false);
        presenter.permissionCallback.onResult(true);

        assertEquals(List.of(false, true), results);
    }
}
