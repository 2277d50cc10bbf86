/*
 * Shows per-app screen time on two pager pages, today and the current year, and gates them on
 * usage access. onCreate wires the title bar, the grant button and a two-page ViewPager2 joined to
 * the tabs by a TabLayoutMediator. On a fresh start without access it also opens a dialog asking
 * for it. Each onResume switches between the grant panel and the content, and the first resume
 * that finds access rebinds both pages. Each bind loads usage sessions on a new thread, sums them
 * by app through StatsLoader and posts the list back to its page holder.
 */
package ora.lib.appdiary.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.callbacks.DispatchAdapter;
import app.callbacks.ViewActionHandler;
import app.common.util.FormatHelper;
import app.glide.GlideRequests;
import app.main.FeatureGate;
import app.ui.listener2.ActivityClickListener;
import battery.clean.master.antivirus.ora.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;
import model.AppUsage;
import mvp.BaseMvpActivity;
import ui.click.AppsDialogClickListener;
import usagestats.StatsLoader;

/** App diary: screen time per app today and this year (tabs), from usage events; settings in the title bar. */
public class AppDiaryActivity extends BaseMvpActivity {
    /**
     * Set on the first resume that sees access, so the pages are rebound on that resume only, not
     * on every later one.
     */
    public boolean isActive;
    public DiaryPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_diary);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.e(R.string.title_app_diary);
        configure.g(view -> finish());
        ArrayList<TitleBar.ButtonItem> buttons = new ArrayList<>();
        buttons.add(new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_title_setting),
                new TitleBar.TextRes(com.ironsource.sdk.mediation.R.string.settings), new DispatchAdapter(this, 5)));
        titleBar.buttonItems = buttons;
        configure.a();
        findViewById(R.id.btn_grant).setOnClickListener(new ActivityClickListener(this, 4));
        adapter = new DiaryPagerAdapter(this);
        ViewPager2 viewPager = findViewById(R.id.vp_content);
        viewPager.setAdapter(adapter);
        new TabLayoutMediator((TabLayout) findViewById(R.id.tl_tabs), viewPager, new ViewActionHandler(adapter, 0)).attach();
        // Only on a fresh start; after a recreation such as rotation, savedInstanceState is
        // non-null and the dialog is not added a second time.
        if (savedInstanceState == null && !FeatureGate.hasUsageAccess(this)) {
            new ExactAlarmDialog().showSafely(this, "ExactAlarmDialog");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so access granted while the activity was in the background
        // shows up as soon as it returns.
        boolean granted = FeatureGate.hasUsageAccess(this);
        findViewById(R.id.v_grant_usage).setVisibility(granted ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_content).setVisibility(granted ? View.VISIBLE : View.GONE);
        if (granted && !isActive) {
            isActive = true;
            // Rebinding both pages reruns their loads now that usage data can be read.
            adapter.notifyDataSetChanged();
        }
    }

    /** Asks for usage access, which the diary reads. */
    public static class ExactAlarmDialog extends ThinkDialogFragment.ActivityDialogFragment<AppDiaryActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.title_app_diary);
            builder.setMessage(R.string.text_grant_usage_access);
            builder.setPositiveButton(com.ironsource.sdk.mediation.R.string.grant, new AppsDialogClickListener(this, 1));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            return builder.create();
        }
    }

    /** Two pages: 0 today, 1 this year; each lists the apps by screen time. */
    public static final class DiaryPagerAdapter extends RecyclerView.Adapter<PageHolder> {
        public final Context context;

        public DiaryPagerAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_app_diary_page, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            // Both pages build on this start; page 0 uses it unchanged.
            long start = StatsLoader.toTimeRange(2).first;
            // For page 1 the same instant moves to day 1 of its year; Calendar keeps the time of
            // day, so only the date part changes.
            if (position == 1) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(start);
                calendar.set(Calendar.DAY_OF_YEAR, 1);
                start = calendar.getTimeInMillis();
            }
            // Copied into an effectively final local because start is reassigned above and the
            // lambda cannot capture it.
            long from = start;
            new Thread(() -> {
                StatsLoader loader = new StatsLoader(context);
                // Sessions run from the page's start to the moment of loading and are summed by
                // app before leaving the worker thread.
                List<AppUsage> usages = loader.sumByApp(loader.loadSessions(from, System.currentTimeMillis()));
                // Posted through the page's view so that show runs on the UI thread, where the
                // text and list updates must happen.
                holder.itemView.post(() -> holder.show(usages));
            }).start();
        }

        @Override
        public int getItemCount() {
            // Fixed at two pages: position 0 is today's range and position 1 the year's.
            return 2;
        }
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final TextView totalTimeView;
        public final View emptyView;
        /**
         * The ListAdapter diffs each submitted list with AppUsage.DiffCallback, so rows that stay
         * the same are not rebound.
         */
        public final ListAdapter<AppUsage, RecyclerView.ViewHolder> listAdapter = new ListAdapter<AppUsage, RecyclerView.ViewHolder>(new AppUsage.DiffCallback()) {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_app_diary, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                AppUsage usage = getItem(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_app_name)).setText(usage.appName);
                ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(FormatHelper.formatDuration(usage.duration));
                // The AppUsage object itself is the load model for the icon.
                GlideRequests.with(holder.itemView).load(usage).into((ImageView) holder.itemView.findViewById(R.id.iv_app_logo));
            }
        };

        public PageHolder(View view) {
            super(view);
            totalTimeView = view.findViewById(R.id.tv_total_time);
            emptyView = view.findViewById(R.id.v_empty);
            RecyclerView list = view.findViewById(R.id.rv_apps);
            list.setLayoutManager(new LinearLayoutManager(view.getContext()));
            list.setAdapter(listAdapter);
        }

        /**
         * The total is the plain sum of durations, which is 0 for an empty list; that case also
         * shows the empty view. The list is submitted either way, so an empty result clears the
         * old rows.
         */
        public void show(List<AppUsage> usages) {
            long total = 0;
            for (AppUsage usage : usages) {
                total += usage.duration;
            }
            totalTimeView.setText(FormatHelper.formatDuration(total));
            emptyView.setVisibility(usages.isEmpty() ? View.VISIBLE : View.GONE);
            listAdapter.submitList(usages);
        }
    }
}
