/*
 * Measures a network through one shared singleton against Cloudflare speed-test endpoints, or the
 * host from hostSetting. A trace request yields the client IP and location, an upload loop and a
 * download loop chain requests until timeoutMs passes, and each loop stores a speed in bits per
 * second in a public field. All phase state lives in instance fields, so totals, retry counters
 * and calls persist across rounds; only traceRetryCount is reset here, by startTest. Trace results
 * reach the SpeedTestListener on the main looper, while upload and download failures go to the
 * presenter's own handler.
 */
package network.speed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Objects;

import logging.Logger2;
import app.util.NetworkUtils;

import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;

import results.SpeedTestResult;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import okhttp3.Call;

public final class NetworkSpeedTester {
   /**
    * Created lazily by getInstance; volatile so the double-checked lock publishes a fully built
    * object.
    */
   @SuppressLint("StaticFieldLeak")
   public static volatile NetworkSpeedTester instance;
   public static final Logger2 logger = Logger2.forClass(NetworkSpeedTester.class);
   /**
    * Runs listener calls on the main looper's thread.
    */
   public final Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * Download elapsed time counts from here in elapsedRealtime milliseconds; the field is only
    * read in this class, so it must hold the start time before the loop runs.
    */
   public long testStartTime = 0L;
   /**
    * Each retry counter passes the check at values 0 to 3, so every phase gets four retries before
    * it reports failure.
    */
   public int downloadRetryCount = 0;
   public int uploadRetryCount = 0;
   public int traceRetryCount = 0;
   /**
    * Upload elapsed time counts from here; like testStartTime, it is only read in this class.
    */
   public long uploadStartTime = 0L;
   /**
    * Running totals that nothing here resets, so they keep accumulating across rounds.
    */
   public long uploadedBytes = 0L;
   public long downloadSpeed = 0L;
   public long uploadSpeed = 0L;
   public long downloadedBytes = 0L;
   /**
    * Limit for both loops in milliseconds; each round copies it when it starts.
    */
   public int timeoutMs = 15000;
   /**
    * Cast to NetworkSpeedTestPresenter.TesterCallback when a phase gives up, so any other
    * implementation would throw ClassCastException.
    */
   public SpeedTestCallback presenterCallback;
   public boolean testRunning = false;
   /**
    * Kept so that scheduleUpload and scheduleDownload can cancel the latest call.
    */
   public Call uploadCall;
   /**
    * Must be set before startUploadTest; the same body is posted every round.
    */
   public ByteArrayRequestBody uploadBody;
   public Call downloadCall;
   public Call traceCall;
   public SpeedTestListener listener;
   // "network_speed_test/speed_test_host" setting: points the named hosts elsewhere (e.g. this machine).
   public String hostSetting;

   /**
    * Returns url unchanged when the setting is null. Otherwise it replaces the scheme and host
    * matched by the pattern, with or without the speed subdomain; for a setting S the upload URL
    * becomes S/__up?measId=0. replaceFirst treats $ and backslash in the replacement specially, so
    * the setting must not contain them unescaped.
    */
   public final String withHostSetting(String url) {
      return hostSetting == null ? url : url.replaceFirst("^https://(speed\\.)?cloudflare\\.com", hostSetting);
   }

   /**
    * Posts uploadBody once. Every response, and every retried failure, goes through
    * scheduleUpload, which starts the next round while time remains, so rounds chain until the
    * limit is reached.
    */
   public final void startUploadTest(OkHttpClient client) {
      this.testRunning = true;
      // The callbacks compare against this copy, so changing the field later does not affect a
      // round already in flight.
      long timeoutMs = this.timeoutMs;
      Request.Builder builder = new Request.Builder();
      builder.url(withHostSetting("https://speed.cloudflare.com/__up?measId=0"));
      builder.post(this.uploadBody);
      FirebasePerfOkHttpClient.enqueue(this.uploadCall = client.newCall(builder.build()), new Callback() {
         @Override
         public final void onFailure(@NonNull Call call, @NonNull IOException e) {
            NetworkSpeedTester.logger.error("uploadTest==>onFailure " + e, null);
            NetworkSpeedTester tester = NetworkSpeedTester.this;
            // A retry still goes through scheduleUpload, which can stop the loop if time is up;
            // once four retries are spent, the presenter is told on its handler.
            if (tester.uploadRetryCount < 4) {
               NetworkSpeedTester.logger.debug("uploadTest==>UploadTestRetryCount == " + tester.uploadRetryCount);
               ++tester.uploadRetryCount;
               NetworkSpeedTester.scheduleUpload(tester, client);
            } else {
               tester.testRunning = false;
               SpeedTestCallback presenterCallback = tester.presenterCallback;
               if (presenterCallback != null) {
                  NetworkSpeedTestPresenter.TesterCallback callback = (NetworkSpeedTestPresenter.TesterCallback) presenterCallback;
                  callback.presenter.handler.post(() -> callback.onUploadFailed());
               }

            }
         }

         @Override
         public final void onResponse(@NonNull Call call, @NonNull Response response) {
            NetworkSpeedTester tester = NetworkSpeedTester.this;
            // Every answered round counts as 1048576 bytes, whatever uploadBody holds.
            tester.uploadedBytes += 1048576L;
            NetworkSpeedTester.logger.debug("uploadTest==>onResponse " + response.message());
            response.close();
            // The positive-elapsed guard keeps the division away from zero. For example, 10 rounds
            // (10485760 bytes) over 4000 ms give 10485760 * 8000 / 4000 = 20971520 bits per
            // second.
            if (SystemClock.elapsedRealtime() - tester.uploadStartTime > 0L) {
               // Speed in bits per second
               tester.uploadSpeed = tester.uploadedBytes * 8000L / (SystemClock.elapsedRealtime() - tester.uploadStartTime);
               // Once past the limit, scheduleUpload below sees the same expired time, cancels
               // again and starts no new round.
               if (SystemClock.elapsedRealtime() - tester.uploadStartTime > timeoutMs) {
                  tester.testRunning = false;
                  tester.uploadCall.cancel();
               }
            }

            NetworkSpeedTester.scheduleUpload(tester, client);
         }
      });
   }

   /**
    * Asks for 209715200 bytes and streams the answer, updating downloadedBytes and downloadSpeed
    * after each read. It stops once timeoutMs has passed since testStartTime; if the stream ends
    * first, scheduleDownload asks for another copy.
    */
   public final void startDownloadTest(OkHttpClient client) {
      this.testRunning = true;
      long timeoutMs = this.timeoutMs;
      Request.Builder builder = new Request.Builder();
      builder.url(withHostSetting(String.format(Locale.US, "https://speed.cloudflare.com/__down?measId=0&bytes=%d", 209715200)));
      FirebasePerfOkHttpClient.enqueue(this.downloadCall = client.newCall(builder.build()), new Callback() {
         @Override
         public final void onFailure(@NonNull Call call, @NonNull IOException e) {
            NetworkSpeedTester.logger.error("downloadTest==>onFailure " + e, null);
            NetworkSpeedTester tester = NetworkSpeedTester.this;
            if (tester.downloadRetryCount < 4) {
               NetworkSpeedTester.logger.debug("uploadTest==>DownloadTestRetryCount == " + tester.downloadRetryCount);
               ++tester.downloadRetryCount;
               NetworkSpeedTester.scheduleDownload(tester, client);
            } else {
               tester.testRunning = false;
               SpeedTestCallback presenterCallback = tester.presenterCallback;
               if (presenterCallback != null) {
                  NetworkSpeedTestPresenter.TesterCallback callback = (NetworkSpeedTestPresenter.TesterCallback) presenterCallback;
                  callback.presenter.handler.post(() -> callback.onDownloadFailed());
               }

            }
         }

         @Override
         public final void onResponse(@NonNull Call call, @NonNull Response response) {
            NetworkSpeedTester tester = NetworkSpeedTester.this;
            ResponseBody body = response.body();
            // A missing body ends this round silently: there is no retry, no new round, and
            // testRunning keeps the value set above.
            if (body == null) {
               return;
            }

            NetworkSpeedTester.logger.debug("downloadTest==>onResponse " + response.message());
            InputStream stream = body.byteStream();

            try {
               byte[] buffer = new byte[8192];
               while (true) {
                  int read = stream.read(buffer);
                  if (read == -1) {
                     break;
                  }

                  tester.downloadedBytes += (long) read;
                  long elapsed = SystemClock.elapsedRealtime() - tester.testStartTime;
                  // Reads in the first millisecond only add to the byte count, so the speed
                  // division never sees zero.
                  if (elapsed <= 0L) {
                     continue;
                  }

                  // Speed in bits per second
                  tester.downloadSpeed = tester.downloadedBytes * 8000L / elapsed;
                  // For example, 37500000 bytes after 15000 ms give 37500000 * 8000 / 15000 =
                  // 20000000 bits per second, and with the default limit that same read also ends
                  // the test.
                  if (elapsed >= timeoutMs) {
                     tester.testRunning = false;
                     // Closing the body drops the rest of the stream, and no further round is
                     // scheduled.
                     body.close();
                     return;
                  }
               }

               // The whole body arrived before the limit; scheduleDownload starts another request
               // only if time remains, and otherwise the phase simply stops with testRunning
               // false.
               tester.testRunning = false;
               NetworkSpeedTester.scheduleDownload(tester, client);
            } catch (Exception e) {
               NetworkSpeedTester.logger.error("downloadTest==>onResponse " + e, null);
               // Read errors share downloadRetryCount with onFailure, so the two paths together
               // get four retries.
               if (tester.downloadRetryCount < 4) {
                  ++tester.downloadRetryCount;
                  NetworkSpeedTester.scheduleDownload(tester, client);
               } else {
                  tester.testRunning = false;
                  SpeedTestCallback presenterCallback = tester.presenterCallback;
                  if (presenterCallback != null) {
                     NetworkSpeedTestPresenter.TesterCallback callback = (NetworkSpeedTestPresenter.TesterCallback) presenterCallback;
                     callback.presenter.handler.post(() -> callback.onDownloadFailed());
                  }
               }
            }
         }
      });
   }

   /**
    * The outer check skips the lock once the instance exists; the inner check stops two threads
    * from both creating one.
    */
   public static NetworkSpeedTester getInstance() {
      if (instance == null) {
         synchronized (NetworkSpeedTester.class) {
            if (instance == null) {
               instance = new NetworkSpeedTester();
            }
         }
      }

      return instance;
   }

   /**
    * Sends the trace request and re-sends the same Request on a transport failure, a null body or
    * a read error until traceRetryCount reaches 4. After that it posts onError to the listener on
    * the main thread; a successful read posts onResult with the ip and loc values.
    */
   public final void enqueueTrace(OkHttpClient client, Request request) {
      FirebasePerfOkHttpClient.enqueue(this.traceCall = client.newCall(request), new Callback() {
         @Override
         public final void onFailure(@NonNull Call call, @NonNull IOException e) {
            int retryCount = NetworkSpeedTester.this.traceRetryCount;
            if (retryCount < 4) {
               NetworkSpeedTester.this.traceRetryCount = retryCount + 1;
               NetworkSpeedTester.this.enqueueTrace(client, request);
            } else {
               if (NetworkSpeedTester.this.listener != null) {
                  NetworkSpeedTester.this.mainHandler.post(() -> NetworkSpeedTester.this.listener.onError());
               }

               NetworkSpeedTester.logger.error("trace==>onFailure " + e, null);
            }
         }

         @Override
         public final void onResponse(@NonNull Call call, @NonNull Response response) {
            String ip = null;
            String location = null;

            try {
               Logger2.verbose(response.message());
               ResponseBody body = response.body();
               if (body == null) {
                  int retryCount = NetworkSpeedTester.this.traceRetryCount;
                  if (retryCount < 4) {
                     NetworkSpeedTester.this.traceRetryCount = retryCount + 1;
                     NetworkSpeedTester.this.enqueueTrace(client, request);
                  } else {
                     NetworkSpeedTester.this.mainHandler.post(() -> {
                        if (NetworkSpeedTester.this.listener != null) {
                           NetworkSpeedTester.this.listener.onError();
                        }
                     });
                  }

                  return;
               }

               // The trace answer is made of key=value lines
               BufferedReader reader = new BufferedReader(new InputStreamReader(body.byteStream()));

               while (true) {
                  String line = reader.readLine();
                  if (line == null) {
                     break;
                  }

                  // Trailing empty strings are dropped, so loc= splits into one part and a=b=c
                  // into three; both are ignored. A repeated key keeps its last value.
                  String[] parts = line.split("=");
                  if (parts.length == 2) {
                     if (Objects.equals(parts[0], "ip")) {
                        ip = parts[1];
                     }

                     if (Objects.equals(parts[0], "loc")) {
                        location = parts[1];
                     }
                  }
               }

               reader.close();
            } catch (Exception e) {
               // The body is closed here because the exception may have hit before the reader was
               // closed.
               ResponseBody failedBody = response.body();
               if (failedBody != null) {
                  failedBody.close();
               }

               int retryCount = NetworkSpeedTester.this.traceRetryCount;
               if (retryCount < 4) {
                  NetworkSpeedTester.this.traceRetryCount = retryCount + 1;
                  NetworkSpeedTester.this.enqueueTrace(client, request);
                  return;
               }

               if (NetworkSpeedTester.this.listener != null) {
                  NetworkSpeedTester.this.mainHandler.post(() -> NetworkSpeedTester.this.listener.onError());
               }

               NetworkSpeedTester.logger.error("trace==>onResponse " + e, null);
               return;
            }

            // Copied into effectively final locals so the lambda can capture them. Missing keys
            // stay null. The catch path returns once retries are spent, so only onError is sent.
            String traceIp = ip;
            String traceLocation = location;
            NetworkSpeedTester.this.mainHandler.post(() -> {
               if (NetworkSpeedTester.this.listener != null) {
                  NetworkSpeedTester.this.listener.onResult(new SpeedTestResult(traceIp, traceLocation));
               }
            });
         }
      });
   }

   /**
    * Resets only the trace retry counter and builds a fresh client from NetworkUtils for the
    * trace; the upload and download loops are started separately.
    */
   public final void startTest() {
      this.traceRetryCount = 0;
      OkHttpClient client = NetworkUtils.newRequestConfig();
      Request.Builder builder = new Request.Builder();
      builder.url(withHostSetting("https://cloudflare.com/cdn-cgi/trace"));
      builder.addHeader("accept", "*/*");
      builder.addHeader("Content-Type", "application/json");
      this.enqueueTrace(client, builder.build());
   }

   /**
    * The bound is inclusive: with a 15000 ms limit, 15000 ms elapsed starts another round and
    * 15001 ms stops the loop. Stopping cancels uploadCall, so it must already be non-null.
    */
   public static void scheduleUpload(NetworkSpeedTester tester, OkHttpClient client) {
      if (SystemClock.elapsedRealtime() - tester.uploadStartTime <= (long) tester.timeoutMs) {
         tester.startUploadTest(client);
      } else {
         tester.testRunning = false;
         tester.uploadCall.cancel();
      }

   }

   /**
    * The bound is strict, so no round starts at exactly timeoutMs. The previous call is cancelled
    * before a new one replaces downloadCall; once time is up, nothing is changed.
    */
   public static void scheduleDownload(NetworkSpeedTester tester, OkHttpClient client) {
      if (SystemClock.elapsedRealtime() - tester.testStartTime < (long) tester.timeoutMs) {
         tester.downloadCall.cancel();
         tester.startDownloadTest(client);
      }

   }
}
