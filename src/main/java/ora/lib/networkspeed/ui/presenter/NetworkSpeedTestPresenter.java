/*
 * Runs a network speed test for a speed-test view, keeping its state in the NetworkSpeedTester
 * obtained from getInstance. attachView must come first: it creates the permission helper and the
 * main-looper handler, fetches the tester, and sets its timeout and stored host. startMonitoring
 * installs a listener that re-posts results and errors to the main thread. startTest resets the
 * download counters and starts the download phase, and startSpeedTestBuffer later starts the
 * upload phase with a countdown. stopTest cancels timers, calls and pending tester messages, and
 * onDestroy calls it before detaching the presenter from the tester.
 */
package ora.lib.networkspeed.ui.presenter;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.activity.n_2;

import battery.clean.master.antivirus.ora.R;

import callback.ViewActionRunnable;

import dispatch.ViewRunnable;

import java.util.Arrays;

import mvp.BasePresenter;

import view.BaseView;

import okhttp3.Call;

import okhttp3.OkHttpClient;

import permission.PermissionHelper;

import relay.ResultRunnable;

import speedcontract.SpeedTestPresenter;
import speedcontract.SpeedTestView;

import app.util.NetworkUtils;

import results.SpeedTestResult;

import network.speed.ByteArrayRequestBody;
import network.speed.NetworkSpeedTester;
import network.speed.SpeedTestCallback;
import network.speed.SpeedTestListener;

import networkspeed.SpeedTestCountdown;
import networkspeed.SpeedTestTimer;

public class NetworkSpeedTestPresenter extends BasePresenter implements SpeedTestPresenter
{
    /**
     * Set true only when the upload phase starts and cleared by stopTest; isTesting reports it.
     */
    public boolean testing = false;
    /**
     * Assigned in attachView; every method except hasActiveTest dereferences it without a null
     * check.
     */
    public NetworkSpeedTester speedTest;
    /**
     * Not assigned in this class; stopTest cancels it only when it is non-null.
     */
    public SpeedTestTimer timeoutTimer;
    /**
     * A new countdown is created for each upload phase and started only after the upload request
     * is issued.
     */
    public SpeedTestCountdown speedTimer;
    public Handler handler;
    public PermissionHelper permissionHelper;

    /**
     * isReadyToTest needs both this and ready to be true; neither is set in this class.
     */
    public boolean locationGranted = false;
    public boolean ready = false;

    // BasePresenter methods
    @Override
    public final void onDestroy()
    {
        // Stopping first cancels calls and timers while the tester's callbacks still point here,
        // then the references are cut.
        stopTest();
        speedTest.downloadSpeed = 0;
        speedTest.uploadSpeed = 0;
        // Clearing the listener and callback stops the tester from calling back into a destroyed
        // presenter.
        speedTest.listener = null;
        speedTest.presenterCallback = null;
        // A null token removes every pending post on this handler, including relayed results.
        handler.removeCallbacksAndMessages(null);
        permissionHelper.release();
    }

    @Override
    public final void attachView(BaseView baseView)
    {
        SpeedTestView view = (SpeedTestView) baseView;
        permissionHelper = new PermissionHelper(view.getContext(), R.string.title_speed_test);
        permissionHelper.initialize();
        handler = new Handler(Looper.getMainLooper());
        speedTest = NetworkSpeedTester.getInstance();
        // Tester timeout of 15000 ms, that is 15 seconds.
        speedTest.timeoutMs = 15000;
        // Null when the "network_speed_test" preferences hold no "speed_test_host" entry.
        speedTest.hostSetting = view.getContext().getSharedPreferences("network_speed_test", Context.MODE_PRIVATE).getString("speed_test_host", null);
    }

    /**
     * Starts the upload phase: resets the upload counters and sends a zero-filled 1 MiB body.
     */
    public static void startSpeedTestBuffer(NetworkSpeedTestPresenter presenter)
    {
        SpeedTestView view = (SpeedTestView) presenter.view;
        // Without an attached view the upload phase does not start and testing stays unchanged.
        if (view != null)
        {
            presenter.testing = true;
            presenter.handler.post(new ViewRunnable(view, 15));
            presenter.speedTimer = new SpeedTestCountdown(presenter);
            NetworkSpeedTester speedTest = presenter.speedTest;
            // Upload retry count and byte count restart at zero so figures from an earlier run do
            // not carry over.
            speedTest.uploadRetryCount = 0;
            speedTest.uploadedBytes = 0L;
            OkHttpClient config = NetworkUtils.newRequestConfig();
            // 1 << 10 is 1024, so the buffer is 1024 * 1024 = 1,048,576 bytes.
            byte[] data = new byte[1024 * (1 << 10)];
            Arrays.fill(data, (byte) 0);
            // elapsedRealtime is monotonic, so a wall-clock change during the upload does not skew
            // the measured duration.
            speedTest.uploadStartTime = SystemClock.elapsedRealtime();
            speedTest.uploadBody = new ByteArrayRequestBody(data);
            speedTest.startUploadTest(config);
            presenter.speedTimer.start();
        }
    }

    // SpeedTestPresenter methods
    @Override
    public final void requestLocationPermissions()
    {
        SpeedTestView view = (SpeedTestView) this.view;
        if (view == null)
            return;

        String[] neededPermissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        // Only the location permissions the helper reports as missing are passed to the view.
        view.requestPermissions(permissionHelper.getMissingPermissions(neededPermissions));
    }

    @Override
    public final boolean isReadyToTest()
    {
        return locationGranted && ready;
    }

    @Override
    public final void startMonitoring()
    {
        if (view == null)
            return;

        speedTest.listener = new SpeedTestListener()
        {
            @Override
            public final void onResult(SpeedTestResult result)
            {
                // Results are re-posted through the main-looper handler so the view is updated on
                // the UI thread.
                NetworkSpeedTestPresenter.this.handler.post(new ResultRunnable(15, NetworkSpeedTestPresenter.this, result));
            }

            @Override
            public final void onError()
            {
                NetworkSpeedTestPresenter presenter = NetworkSpeedTestPresenter.this;
                SpeedTestView currentView = (SpeedTestView) presenter.view;
                // The view is read again when the error arrives, because it may have detached
                // since monitoring began.
                if (currentView == null)
                    return;

                presenter.handler.post(new ViewActionRunnable(currentView, 16));
            }
        };
        speedTest.startTest();
    }


    @Override
    public final void startTest()
    {
        if (view == null)
            return;

        // Installed before the download starts, so a failed phase stops the test and notifies the
        // view.
        speedTest.presenterCallback = new TesterCallback()
        {
        };
        handler.post(new n_2(this, 12));
        speedTest.downloadSpeed = 0L;
        speedTest.uploadSpeed = 0L;
        // Download counters and both speeds are reset before startDownloadTest so the new run
        // starts from zero.
        speedTest.testStartTime = SystemClock.elapsedRealtime();
        speedTest.downloadedBytes = 0L;
        speedTest.downloadRetryCount = 0;
        speedTest.startDownloadTest(NetworkUtils.newRequestConfig());
    }

    @Override
    public final void stopTest()
    {
        testing = false;
        if (timeoutTimer != null)
        {
            timeoutTimer.cancel();
        }
        testing = false;
        if (speedTimer != null)
        {
            speedTimer.cancel();
        }
        // After this, hasActiveTest returns false.
        speedTest.testRunning = false;
        // Each of the upload, download and trace calls is cancelled only when it exists.
        Call firstCall = speedTest.uploadCall;
        if (firstCall != null)
        {
            firstCall.cancel();
        }
        Call secondCall = speedTest.downloadCall;
        if (secondCall != null)
        {
            secondCall.cancel();
        }
        Call thirdCall = speedTest.traceCall;
        if (thirdCall != null)
        {
            thirdCall.cancel();
        }
        // Drops every message still queued on the tester's own handler.
        speedTest.mainHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public final boolean hasActiveTest()
    {
        // Returns false before attachView has fetched the tester.
        if (null == speedTest)
            return false;

        return speedTest.testRunning;
    }

    @Override
    public final boolean isTesting()
    {
        return testing;
    }

    /** Ends the test and tells the view when the tester gives up on a phase. */
    public class TesterCallback implements SpeedTestCallback {
        public final NetworkSpeedTestPresenter presenter = NetworkSpeedTestPresenter.this;

        @Override
        public void onDownloadFailed() {
            // The view is captured before stopTest and is notified only if one is attached.
            SpeedTestView view = (SpeedTestView) presenter.view;
            presenter.stopTest();
            if (view != null) {
                view.onDownloadFailed();
            }
        }

        @Override
        public void onUploadFailed() {
            SpeedTestView view = (SpeedTestView) presenter.view;
            presenter.stopTest();
            if (view != null) {
                view.onUploadFailed();
            }
        }
    }
}
