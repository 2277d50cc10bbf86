package app.wifisecurity.check;

import battery.clean.master.antivirus.ora.R;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import remoteconfig.AntivirusConfig;

import app.brinelia.ChartActionConsumer;

import functional.ValueConsumer;

import wifiresult.ScanResultInfo;

import wifisecurity.WifiSecurityHelper;

import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

public final class SslStripChecker implements WifiSecurityMainPresenter.ScanTask {
    public final WifiSecurityMainPresenter presenter;

    public SslStripChecker(WifiSecurityMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter.ScanTask
    public final void scan(ValueConsumer consumer) {
        WifiSecurityMainPresenter presenter = this.presenter;
        WifiSecurityHelper securityHelper = presenter.wifiSecurityHelper;
        // Each path below calls `forwarder.accept` exactly once with the outcome.
        ChartActionConsumer forwarder = new ChartActionConsumer(1, presenter, consumer);
        securityHelper.getClass();
        try {
            HttpURLConnection openConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(securityHelper.probe("SSLStripTestUrl", AntivirusConfig.getInstance().getString("SSLStripTestUrl", "http://tools.example/"))).openConnection());
            // Ten-second connect and read limits make a stalled probe end in an IOException, which
            // is reported as result 4.
            openConnection.setConnectTimeout(10000);
            openConnection.setReadTimeout(10000);
            // With redirects off, the first response's status and Location are visible here
            // instead of the final target's.
            openConnection.setInstanceFollowRedirects(false);
            try {
                int responseCode = openConnection.getResponseCode();
                // For example, 200 or 404 gives result 4, while 301 or 302 goes on to the Location
                // check.
                if (responseCode < 300 || responseCode >= 400) {
                    forwarder.accept(new ScanResultInfo(4));
                    return;
                }
                // A redirect that points to plain HTTP means the connection may be stripped
                String headerField = openConnection.getHeaderField("Location");
                if (headerField == null) {
                    // The second lookup uses the lower-case name for header maps that match names
                    // by exact case.
                    headerField = openConnection.getHeaderField("location");
                }
                if (headerField == null || !headerField.startsWith("http://")) {
                    forwarder.accept(new ScanResultInfo(4));
                } else {
                    forwarder.accept(new ScanResultInfo(1, securityHelper.context.getString(R.string.text_sslstrip_risk_detect)));
                }
            } catch (IOException e) {
                WifiSecurityHelper.LOG.warn("==> scanSSLStrip getResponseCode failed", e);
                forwarder.accept(new ScanResultInfo(4));
            } finally {
                // The inner `finally` closes the connection once the response has been read. The
                // outer catch handles failures in building or opening the URL, where there is no
                // connection to close.
                openConnection.disconnect();
            }
        } catch (IOException e2) {
            WifiSecurityHelper.LOG.warn("==> scanSSLStrip connect failed", e2);
            forwarder.accept(new ScanResultInfo(4));
        }
    }
}
