/*
 * Rates the authentication of the connected Wi-Fi network. It looks up the network's SSID in
 * WifiManager's scan results and reads the matching entry's capability string. A null or empty
 * scan list gives the "unknown" text. WPA2 or WPA3 gives a result without a message, while OPEN,
 * WPA, WEP or a string with no recognised security token gives the "risky" text. The result is
 * posted to the presenter's handler and passed to the consumer.
 */
package app.wifisecurity.check;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;

import battery.clean.master.antivirus.ora.R;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import functional.ValueConsumer;

import runnables.ResultRunnable;

import wifiresult.ScanResultInfo;

import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

public final class WifiAuthChecker implements WifiSecurityMainPresenter.ScanTask {
    public final WifiSecurityMainPresenter presenter;

    public WifiAuthChecker(WifiSecurityMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter.ScanTask
    public final void scan(ValueConsumer consumer) {
        WifiSecurityMainPresenter wifiSecurityMainPresenter = this.presenter;
        Context context = wifiSecurityMainPresenter.wifiSecurityHelper.context;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        // Quotes are stripped here and from each scan entry's SSID so the two names compare as
        // bare text.
        String ssid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
        List scanResults = wifiManager.getScanResults();
        Handler handler = wifiSecurityMainPresenter.handler;
        // A null or empty list ends the scan early with the unknown result, posted and delivered
        // the same way as a rated one.
        if (scanResults == null || scanResults.isEmpty()) {
            ScanResultInfo unknownResult = new ScanResultInfo(1, context.getString(R.string.text_wifi_auth_unknown));
            handler.post(new ResultRunnable(9, wifiSecurityMainPresenter, unknownResult));
            consumer.accept(unknownResult);
            return;
        }
        // The result stays unknown when no entry matches or a match holds only unrated security
        // tokens.
        ScanResultInfo result = new ScanResultInfo(1, context.getString(R.string.text_wifi_auth_unknown));
        // Rate the authentication of the scan result matching the connected network
        Iterator it = scanResults.iterator();
        while (it.hasNext()) {
            ScanResult scanResult = (ScanResult) it.next();
            // A matching entry with only unrated security tokens doesn't stop the loop, so a later
            // duplicate SSID can still decide.
            if (Objects.equals(scanResult.SSID.replace("\"", ""), ssid)) {
                String capabilities = scanResult.capabilities;
                // This test must come first because "WPA2" also contains "WPA". So
                // "[WPA2-PSK-CCMP][ESS]" and a mixed "[WPA-PSK][WPA2-PSK]" both rate as secure,
                // while "[WPA-PSK-TKIP][ESS]" rates as risky.
                if (capabilities.contains("WPA2") || capabilities.contains("WPA3")) {
                    result = new ScanResultInfo(1);
                    break;
                } else if (capabilities.contains("OPEN") || capabilities.contains("WPA") || capabilities.contains("WEP")) {
                    result = new ScanResultInfo(1, context.getString(R.string.text_wifi_auth_risky));
                    break;
                } else if (!capabilities.contains("RSN") && !capabilities.contains("EAP") && !capabilities.contains("SAE")
                        && !capabilities.contains("OWE") && !capabilities.contains("PSK") && !capabilities.contains("WAPI")) {
                    // No security token at all means the network is open.
                    result = new ScanResultInfo(1, context.getString(R.string.text_wifi_auth_risky));
                    // For example, "[ESS]" contains none of the listed tokens and is rated risky.
                    break;
                }
            }
        }
        // A network seen only as "[RSN-SAE-CCMP][ESS]" keeps the unknown result. "RSN" blocks the
        // no-token branch, and neither "WPA2", "WPA3" nor "WPA" appears.
        handler.post(new ResultRunnable(9, wifiSecurityMainPresenter, result));
        consumer.accept(result);
    }
}
