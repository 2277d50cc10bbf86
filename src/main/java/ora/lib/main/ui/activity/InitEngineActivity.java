/*
 * Runs a timed initialization screen. onCreate fills a non-interactive list with six rows: device,
 * OS version, resolution, density, storage used and engine. It starts a looping Lottie animation
 * and a ring progress animation, then posts one runnable per row at fixed delays on a shared
 * main-thread handler. checkEngineDelay re-posts an EngineDelayRunnable while its count is
 * positive and calls completeInit once it is zero or below. completeInit finishes the ring, marks
 * the engine row done and schedules one more runnable. onDestroy removes every pending post so
 * none runs on a destroyed screen.
 */
package ora.lib.main.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.mediation.k_2;
import com.applovin.impl.mediation.l0_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.vungle.ads.p0_2;

import ui.list.InitEngineAdapter;
import mvp.BaseMvpActivity;
import app.callbacks.MultiTaskRunnable;
import delay.EngineDelayRunnable;
import app.dispatch2.ActionRunnable;
import app.dispatch2.CallbackRunnable;
import logging.Logger2;
import model.InitEngineItem;
import post.ActivityRunnable;
import app.dispatch.TaskRunnable;
import screen.ScreenInfo;
import storage.StorageStatsProvider;
import app.task2.TaskRunner;
import locale.LocaleHelper;
import ui.view.ActivityView;

import java.util.ArrayList;

import ora.lib.main.ui.view.InitEngineRingAnimView;

@SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged"})
public class InitEngineActivity extends BaseMvpActivity<ActivityView> {
    public static final Logger2 LOG = new Logger2("InitEngineActivity");
    // The adapter holds this same list, so changes show once a notify call follows.
    public final ArrayList<InitEngineItem> items = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ThinkRecyclerView recyclerView;
    public LottieAnimationView animationView;
    public InitEngineRingAnimView ringAnimView;
    public Button startButton;
    public InitEngineAdapter adapter;
    public boolean ready;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_engine);

        this.recyclerView = findViewById(R.id.rv_optimize_info);
        // Swaps in InitEngineSmoothScroller for slower programmatic scrolls.
        recyclerView.setLayoutManager(new SmoothScrollLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // Touch is off while initializing; completeInit turns it back on.
        recyclerView.setIsInteractive(false);

        adapter = new InitEngineAdapter(this);
        adapter.items = items;
        recyclerView.setAdapter(adapter);

        animationView = findViewById(R.id.lottie_animation);

        // Plays only the composition segment named by the "start" marker; completeInit later
        // switches to another marker.
        animationView.setMinAndMaxFrame("start");
        // 1 is RESTART and -1 is INFINITE, so the start segment loops until completeInit changes
        // the count.
        animationView.setRepeatMode(1);
        animationView.setRepeatCount(-1);
        animationView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        animationView.setAnimation("lottie/init_engine/init_engine/data.json");
        animationView.setImageAssetsFolder("lottie/init_engine/init_engine/images");

        ringAnimView = findViewById(R.id.ring_anim_view);

        startButton = findViewById(R.id.btn_start);

        getOnBackPressedDispatcher().addCallback(this, new InitEngineBackPressCallback(true));
        startButton.setOnClickListener(new p0_2(this, 7));

        animationView.playAnimation();
        // The ring moves from 0 to 216 over 5 s, which is 60% of the 360 that completeInit later
        // drives it to.
        ringAnimView.animateProgress(0, 216, 5000L, null);

        startButton.setEnabled(false);
        // Disabled and dimmed to 20% alpha while initialization runs.
        startButton.setAlpha(0.2f);

        String deviceName = getString(R.string.device);
        String deviceValue = Build.BRAND + " " + Build.MODEL;
        InitEngineItem initEngineInfoDevice = new InitEngineItem(R.drawable.ic_init_engine_item_device, deviceName, deviceValue);

        String systemOSVersion = getString(R.string.text_system_os_version_label);
        String systemOSVersionValue = "Android " + Build.VERSION.RELEASE;
        InitEngineItem initEngineInfoOSVersion = new InitEngineItem(R.drawable.ic_init_engine_item_os_version, systemOSVersion, systemOSVersionValue);

        String screenResolution = getString(R.string.text_screen_resolution);
        String screenResolutionValue = ScreenInfo.getResolution(this);
        InitEngineItem initEngineInfoResolution = new InitEngineItem(R.drawable.ic_init_engine_item_screen, screenResolution, screenResolutionValue);

        String screenDensity = getString(R.string.text_screen_density);
        StringBuilder builder = new StringBuilder();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        String screenDensityValue = l0_2.d(builder, displayMetrics.densityDpi, " DPI");
        InitEngineItem initEngineInfoDensity = new InitEngineItem(R.drawable.ic_init_engine_item_screen, screenDensity, screenDensityValue);

        String used = getString(R.string.text_title_storage_used);
        // Formats the used percentage with the app locale, so 63 becomes "63%".
        String usedValue = String.format(LocaleHelper.getLocale(), "%d%%", StorageStatsProvider.getUsedPercent());
        InitEngineItem initEngineInfoStorage = new InitEngineItem(R.drawable.ic_init_engine_item_storage, used, usedValue);

        String engine = getString(R.string.text_init_engine);
        // The value starts empty; completeInit replaces it with the done text.
        InitEngineItem initEngineInfoEngine = new InitEngineItem(R.drawable.ic_init_engine_item_engine, engine, "");

        // Order matters: the engine row must be added last, because completeInit refreshes
        // position 5.
        items.add(initEngineInfoDevice);
        items.add(initEngineInfoOSVersion);
        items.add(initEngineInfoResolution);
        items.add(initEngineInfoDensity);
        items.add(initEngineInfoStorage);
        items.add(initEngineInfoEngine);

        adapter.notifyDataSetChanged();

        // note：延时加载
        runDelayed(new ActionRunnable(14, this, initEngineInfoDevice), 1000);
        runDelayed(new k_2(15, this, initEngineInfoOSVersion), 2000);
        runDelayed(new CallbackRunnable(14, this, initEngineInfoResolution), 3000);
        runDelayed(new TaskRunner(18, this, initEngineInfoDensity), 4000);
        runDelayed(new TaskRunnable(15, this, initEngineInfoStorage), 5000);
        runDelayed(new MultiTaskRunnable(14, this, initEngineInfoEngine), 8200);
    }

    @Override
    public final void onDestroy() {
        animationView.cancelAnimation();
        // Passing null removes every pending callback, including the delay chain, so nothing
        // touches views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public final void completeInit(InitEngineItem initEngineInfoEngine) {
        // Continues from the current ring progress to the full 360 over 1 s, speeding up as it
        // goes.
        ringAnimView.animateProgress(ringAnimView.progress, 360.0f, 1000L, new AccelerateInterpolator());
        // Fires 1.5 s from now, half a second after the ring's 1 s run ends.
        runDelayed(new ActivityRunnable(this, 16), 1500L);
        // Repeat count 1 plays the "end\r" segment twice. The marker name, carriage return
        // included, must match the composition exactly.
        animationView.setRepeatCount(1);
        animationView.setMinAndMaxFrame("end\r");
        initEngineInfoEngine.info = getString(R.string.done);
        initEngineInfoEngine.processing = false;
        // Index 5 is the engine row's position in items.
        adapter.notifyItemChanged(5);
        recyclerView.setIsInteractive(true);
    }

    public final void checkEngineDelay(final InitEngineItem initEngineInfoEngine, final long delayTime, final int delay) {
        // A count of zero or below completes at once. Otherwise an EngineDelayRunnable is posted
        // after delayTime ms, carrying both delayTime and the count.
        if (delay <= 0) {
            LOG.info("delay ends: " + delay);
            completeInit(initEngineInfoEngine);
        } else {
            LOG.info("delay init engine completion: " + delay);
            runDelayed(new EngineDelayRunnable(this, initEngineInfoEngine, delayTime, delay), delayTime);
        }
    }

    // Every delayed post goes through the one handler, so onDestroy can cancel them all at once.
    public final void runDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static final class SmoothScrollLayoutManager extends LinearLayoutManager {
        public SmoothScrollLayoutManager(Context context) {
            super(context);
        }

        @Override
        public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller linearSmoothScroller = new InitEngineSmoothScroller(recyclerView.getContext());
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }
}
