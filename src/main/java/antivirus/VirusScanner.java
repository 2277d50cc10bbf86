/*
 * Holds the state of one virus scan and the two ScanListener adapters that scanning code reports
 * to. Both adapters forward each result to the Handler made at construction, as PostAction kind 1
 * or PostTask kind 0, so UI updates run on that Handler's thread. Both read the shared volatile
 * cancelled flag and react to scan errors the same way. Result lists are owned here and shared
 * with resultHolder, and the listener stored in callback is what the posted tasks update.
 */
package antivirus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.emoji2.text.n_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.dispatch3.TaskDispatcher;
import app.ui.listeners.PostAction;

import analytics.Analytics;
import logging.Logger2;

import ora.lib.common.avengine.model.ScanResult;

import results.ScanResultHolder;

import scancache.ScanDataCache;

import scanning.ScanListener;

public final class VirusScanner {


    /**
     * Reporting adapter: besides forwarding results, it sends a third-party count to analytics.
     */
    public final class ScanCallback implements ScanListener {
        public final VirusScanner outer = VirusScanner.this;

        @Override
        public final void onScanResult(ScanResult result, int progress) {
            // Result and progress are passed to PostAction with kind 1; progress is handed over
            // unchanged.
            handler.post(new PostAction(progress, this, result, 1));
        }

        @Override
        public final void onScanError(String errorMsg) {
            VirusScanner outer = VirusScanner.this;
            // Missing preferences are treated as the flag being off; only when the flag is set is
            // an extra task posted before logging.
            SharedPreferences prefs = outer.context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
            boolean serverCorrupted = prefs != null ? prefs.getBoolean("should_toast_server_corrupted", false) : false;
            if (serverCorrupted) {
                outer.handler.post(new n_2(this, 16));
            }

            VirusScanner.LOG.error("==> onScanError, e: " + errorMsg, null);
        }

        @Override
        public final void onThirdPartyCount(int count) {
            // Zero or negative counts send no analytics event.
            if (count > 0) {
                Analytics analytics = Analytics.getInstance();
                HashMap dataMap = new HashMap();
                dataMap.put("count", count);
                analytics.track("scan_virus_3rd_party", dataMap);
            }
        }

        @Override
        public final boolean isCanceled() {
            return VirusScanner.this.cancelled;
        }
    }


    /**
     * Adapter whose results go to PostTask kind 0; it sends no analytics.
     */
    public final class QuietScanCallback implements ScanListener {
        public final VirusScanner outer = VirusScanner.this;

        @Override
        public final void onScanResult(ScanResult result, int progress) {
            handler.post(new PostTask(progress, this, result, 0));
        }

        @Override
        public final void onScanError(String errorMsg) {
            VirusScanner outer = VirusScanner.this;
            SharedPreferences prefs = outer.context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
            boolean serverCorrupted = prefs != null ? prefs.getBoolean("should_toast_server_corrupted", false) : false;
            if (serverCorrupted) {
                outer.handler.post(new TaskDispatcher(this, 14));
            }
            VirusScanner.LOG.error("==> onScanError, e: " + errorMsg, null);
        }

        @Override
        public final void onThirdPartyCount(int count) {
        }

        @Override
        public final boolean isCanceled() {
            return VirusScanner.this.cancelled;
        }
    }


    /**
     * Marker type only; PostTask casts the stored callback to
     * AntivirusMainPresenter.VirusScanListener, so other implementations fail there.
     */
    public interface Listener {
    }

    public static final Logger2 LOG = Logger2.create(VirusScanner.class);
    public final Context context;
    /**
     * While this is null, PostTask drops every result without touching the UI.
     */
    public Listener callback;
    public final ScanDataCache dataCache;
    public final Handler handler;
    public final ArrayList malwareList;
    public final ArrayList adwareList;
    public final ArrayList riskList;
    public final ArrayList threatList;
    public final ArrayList virusList;
    public final ScanResultHolder resultHolder;
    public final HashSet<String> scannedPaths;
    /**
     * Volatile so isCanceled, called by the scanning code, sees a write made on another thread.
     */
    public volatile boolean cancelled = false;
    public final QuietScanCallback quietScanCallback = new QuietScanCallback();
    public final ScanCallback scanCallback = new ScanCallback();

    public VirusScanner(Context appContext) {
        this.context = appContext;
        this.dataCache = ScanDataCache.getInstance(appContext.getApplicationContext());
        // The no-arg Handler binds to the Looper of the thread running the constructor, so that
        // thread needs one.
        handler = new Handler();
        scannedPaths = new HashSet();
        // The holder's first lists are replaced below; afterwards holder and scanner share the
        // same five list objects, so additions through either are visible to both.
        ScanResultHolder holder = new ScanResultHolder();
        holder.malware = new ArrayList();
        holder.adware = new ArrayList();
        holder.risks = new ArrayList();
        holder.threats = new ArrayList();
        holder.viruses = new ArrayList();
        resultHolder = holder;
        malwareList = new ArrayList();
        adwareList = new ArrayList();
        riskList = new ArrayList();
        threatList = new ArrayList();
        virusList = new ArrayList();
        resultHolder.malware = malwareList;
        resultHolder.adware = adwareList;
        resultHolder.risks = riskList;
        resultHolder.threats = threatList;
        resultHolder.viruses = virusList;
    }

}
