package app.wifisecurity.check;

import android.os.Handler;

import battery.clean.master.antivirus.ora.R;

import java.io.IOException;
import java.net.InetAddress;

import remoteconfig.AntivirusConfig;

import app.player.tasks.TaskRunnable;

import functional.ValueConsumer;

import wifiresult.ScanResultInfo;

import wifisecurity.WifiSecurityHelper;

import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

public final class NetAccessChecker implements WifiSecurityMainPresenter.ScanTask {
    public final WifiSecurityMainPresenter presenter;

    public NetAccessChecker(WifiSecurityMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter.ScanTask
    public final void scan(ValueConsumer consumer) {
        WifiSecurityMainPresenter presenter = this.presenter;
        WifiSecurityHelper securityHelper = presenter.wifiSecurityHelper;
        securityHelper.getClass();
        boolean reachable = false;
        // Try the test address up to five times before reporting no network access
        for (int i = 0; i < 5; i++) {
            try {
                // Every attempt re-reads the config and resolves the name again. With a 3000 ms
                // reachability timeout per try, five failures wait about 15 s plus lookup time,
                // and any IOException, an unknown host included, just counts as a failed try.
                reachable = InetAddress.getByName(securityHelper.probe("NetAccessibleTestAddress", AntivirusConfig.getInstance().getString("NetAccessibleTestAddress", "www.google.com"))).isReachable(3000);
                if (reachable) {
                    break;
                }
            } catch (IOException unused) {
                WifiSecurityHelper.LOG.info("==> scanNetAccess check reachable failed");
            }
        }
        Handler handler = presenter.handler;
        // Both branches post to the handler first and then call the consumer on the current
        // thread.
        if (reachable) {
            ScanResultInfo result = new ScanResultInfo(2);
            handler.post(new TaskRunnable(19, presenter, result));
            consumer.accept(result);
            return;
        }
        ScanResultInfo result = new ScanResultInfo(1, securityHelper.context.getString(R.string.text_network_not_access));
        handler.post(new TaskRunnable(19, presenter, result));
        consumer.accept(result);
    }
}
