/*
 * Bound service that runs video compressions requested over a Messenger. onCreate starts a
 * dedicated HandlerThread and wraps its looper in ServiceHandler, whose Messenger binder is
 * returned to clients. Requests are therefore handled one at a time, in arrival order, on that
 * thread. A compress request (what 1) builds an RxJava pipeline that runs CompressTask on the io
 * scheduler and reports back to the request's replyTo Messenger; what 2 cancels every pipeline and
 * stops the service. All subscriptions live in one CompositeDisposable, which onDestroy also
 * disposes.
 */
package ora.lib.videocompress.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.callbacks.ClickDispatcher;

import completion.CompleteAction;

import compression.VideoCompressOptions;

import compressor.CompressTask;
import compressor.VideoCompressor;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import failure.ErrorConsumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import io.reactivex.rxjava3.internal.operators.observable.ObservableTimeInterval;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.Timed;

public class VideoCompressService extends Service
{
    /**
     * Sends message code 4 with the percentage under "compress_progress". A RemoteException, such
     * as one from a client whose process has died, is swallowed so that progress reporting never
     * aborts the caller.
     */
    public static void sendProgress(Messenger messenger, int progress)
    {
        try {
            Message msg = Message.obtain(null, 4);
            Bundle data = new Bundle();
            data.putInt("compress_progress", progress);
            msg.setData(data);
            messenger.send(msg);
        } catch (RemoteException ignored) {
        }
    }

    public static final int defaultValue = 0;

    public HandlerThread workerThread;
    public Messenger messenger;
    public VideoCompressor compressor;
    private ServiceHandler handler;

    @Override
    public final IBinder onBind(Intent intent)
    {
        // Every client binds to the same Messenger, so all of their requests share the one worker
        // queue.
        return messenger.getBinder();
    }

    @Override
    public final void onCreate()
    {
        super.onCreate();

        compressor = new VideoCompressor(getApplicationContext());

        workerThread = new HandlerThread("VideoCompressServiceWorker");
        // The thread is started first because getLooper returns null for a thread that is not
        // alive.
        workerThread.start();
        handler = new ServiceHandler(this, workerThread.getLooper());
        messenger = new Messenger(handler);
    }

    @Override
    public final void onDestroy()
    {
        if (workerThread != null) {
            // Quitting drops messages still queued; compressions already subscribed run on other
            // schedulers and are disposed here or through message 2.
            handler.disposables.dispose();
            workerThread.quit();
            // Clearing the field makes a repeated call skip this block.
            workerThread = null;
        }

        super.onDestroy();
    }

    public static final class ServiceHandler extends Handler
    {
        public static final int defaultCode = 0;
        /**
         * A weak reference keeps queued messages and the handler from holding a destroyed service.
         * If it has been cleared, a compress request is skipped and a stop request only disposes.
         */
        public final WeakReference<VideoCompressService> serviceRef;
        /**
         * This is shared by all requests. Once message 2 or onDestroy has disposed it, RxJava
         * disposes any observer added afterwards right away, so later compress requests are
         * cancelled at once.
         */
        public final CompositeDisposable disposables = new CompositeDisposable();

        public ServiceHandler(VideoCompressService service, Looper looper)
        {
            super(looper);

            serviceRef = new WeakReference<>(service);
        }

        @Override
        public final void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1: {
                    // getInt yields 0 when the key is absent, which matches neither compress type,
                    // so such a request does nothing.
                    int compressType = msg.getData().getInt("compress_type");
                    String inputPath = msg.getData().getString("input_path");
                    String outputPath = msg.getData().getString("output_path");
                    // The level falls back to 2 when the request carries none.
                    int level = msg.getData().getInt("compress_level", 2);
                    Messenger replyTo = msg.replyTo;
                    switch (compressType) {
                        case 1:
                            VideoCompressService service = serviceRef.get();
                            if (service != null) {
                                Context ctx = service.getApplicationContext();
                                VideoCompressOptions options = new VideoCompressOptions();
                                // Notify the client that compression has started
                                try {
                                    replyTo.send(Message.obtain(null, 3));
                                } catch (RemoteException ignored) {
                                }

                                VideoCompressor compressor = service.compressor;
                                CompressTask compressTask = new CompressTask(compressor, inputPath, level, outputPath);
                                // ObservableCreate runs CompressTask's emitter logic on an io
                                // thread for each subscription.
                                Observable subscribed = new ObservableCreate<>(compressTask).subscribeOn(Schedulers.io());
                                TimeUnit unit = TimeUnit.MILLISECONDS;
                                Scheduler scheduler = Schedulers.computation();
                                if (unit == null) {
                                    throw new NullPointerException("unit is null");
                                }
                                if (scheduler == null) {
                                    throw new NullPointerException("scheduler is null");
                                }
                                // The time interval wraps each item with the milliseconds since
                                // the previous one, measured on the computation scheduler. The map
                                // unwraps it straight back, so items reach the observer unchanged.
                                Observable task = new ObservableTimeInterval<>(subscribed, unit, scheduler).map(t -> ((Timed) t).value());
                                // Items go to the ClickDispatcher built from replyTo with 8,
                                // errors go to ErrorConsumer and completion goes to
                                // CompleteAction. The last two share the same options, paths,
                                // context and reply target.
                                LambdaObserver observer = new LambdaObserver<>(
                                        new ClickDispatcher(replyTo, 8),
                                        new ErrorConsumer(outputPath, options, ctx, replyTo),
                                        new CompleteAction(options, outputPath, inputPath, ctx, replyTo),
                                        Functions.emptyConsumer()
                                );
                                task.subscribe(observer);
                                // The observer is added after subscribe so that message 2 or
                                // onDestroy can cancel the running compression.
                                disposables.add(observer);
                            }
                            break;
                        case 2:
                            // Compress type 2 is refused by throwing on the worker thread.
                            throw new RuntimeException("Don't use RxFFmpeg for now!");
                    }
                } break;
                case 2:
                    // Cancels every compression started by any client, not only the sender's.
                    disposables.dispose();
                    VideoCompressService service = serviceRef.get();
                    if (service != null) {
                        service.stopSelf();
                    }
                    break;
                default:
                    // Unknown codes fall to the base Handler, whose handleMessage does nothing.
                    super.handleMessage(msg);
            }
        }
    }
}
