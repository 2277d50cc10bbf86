/*
 * Looks for TLS interception by opening an HTTPS connection to a configured URL and reading the
 * server certificate subjects. A subject containing the configured trust host name, default
 * "github.io", yields result 3. No match, no X509 certificate, or a handshake or peer-verification
 * failure yields the risk result with the SSL-split text. Any other I/O failure also yields result
 * 3. Each outcome is posted to the presenter's handler and passed to the consumer, and the
 * connection is disconnected in `finally`.
 */
package app.wifisecurity.check;

import android.os.Handler;

import battery.clean.master.antivirus.ora.R;

import com.applovin.impl.sdk.g0_2;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.URL;
import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import remoteconfig.AntivirusConfig;

import functional.ValueConsumer;

import wifiresult.ScanResultInfo;

import wifisecurity.WifiSecurityHelper;

import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

public final class SslSplitChecker implements WifiSecurityMainPresenter.ScanTask {
    public final WifiSecurityMainPresenter presenter;

    public SslSplitChecker(WifiSecurityMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter.ScanTask
    public final void scan(ValueConsumer consumer) {
        WifiSecurityMainPresenter presenter = this.presenter;
        Handler handler = presenter.handler;
        WifiSecurityHelper securityHelper = presenter.wifiSecurityHelper;
        securityHelper.getClass();
        HttpsURLConnection httpsURLConnection = null;
        try {
            httpsURLConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(new URL(securityHelper.probe("SSLSplitTestUrl", AntivirusConfig.getInstance().getString("SSLSplitTestUrl", "https://tools.example/"))).openConnection());
            httpsURLConnection.connect();
            Certificate[] serverCertificates = httpsURLConnection.getServerCertificates();
            // Preset to the risk result, so an empty chain or one with no X509 certificates
            // reports risk.
            ScanResultInfo result = new ScanResultInfo(1, securityHelper.context.getString(R.string.text_sslsplit_risk_detect));
            // The connection is trusted once a certificate subject names the expected host
            for (Certificate certificate : serverCertificates) {
                if (certificate instanceof X509Certificate) {
                    Principal subjectDN = ((X509Certificate) certificate).getSubjectDN();
                    // This is a substring test on the subject name. For example, "CN=*.github.io,
                    // O=..." contains "github.io" and counts as a match. `String.valueOf` turns a
                    // null name into "null", which fails the test unless the configured host is
                    // itself contained in "null".
                    if (subjectDN == null || !String.valueOf(subjectDN.getName()).contains(AntivirusConfig.getInstance().getString("SSLSplitTrustHostName", "github.io"))) {
                        result = new ScanResultInfo(1, securityHelper.context.getString(R.string.text_sslsplit_risk_detect));
                    } else {
                        result = new ScanResultInfo(3);
                        // The first matching certificate ends the loop. Non-matching certificates
                        // seen before it only reset the result to risk.
                        break;
                    }
                }
            }
            handler.post(new g0_2(15, presenter, result));
            consumer.accept(result);
        } catch (SSLHandshakeException | SSLPeerUnverifiedException e) {
            // A certificate the platform does not accept points to an intercepted connection
            WifiSecurityHelper.LOG.warn("==> scanSSLSplit certificate rejected", e);
            // A rejected handshake or an unverifiable peer reports the same risk result as a chain
            // without a matching subject.
            ScanResultInfo sslSplitResultInfo = new ScanResultInfo(1, securityHelper.context.getString(R.string.text_sslsplit_risk_detect));
            handler.post(new g0_2(15, presenter, sslSplitResultInfo));
            consumer.accept(sslSplitResultInfo);
        } catch (IOException e) {
            // This catch comes after the SSL exceptions, which are IOException subclasses, so only
            // other I/O failures reach it. It reports the same value 3 as a matching certificate.
            WifiSecurityHelper.LOG.warn("==> scanSSLSplit connect failed", e);
            ScanResultInfo sslSplitResultInfo = new ScanResultInfo(3);
            handler.post(new g0_2(15, presenter, sslSplitResultInfo));
            consumer.accept(sslSplitResultInfo);
        } finally {
            // Null when the URL could not be built or opened, so there is nothing to close.
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }
    }
}
