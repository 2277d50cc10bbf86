/*
 * Main screen of the notification cleaner, backed by NotificationCleanMainPresenter. Each onStart
 * checks whether this app holds notification listener access and either shows the guide or asks
 * the presenter for records, which come back into the adapter and then showNotifications.
 * Intercepted notifications arrive as EventBus events on the main thread and trigger a reload only
 * while the list is shown and no clean is running. cleanAll sets three counters, lets the
 * presenter clear the store and posts a step to the main handler; showCleanResult resets the
 * counters and empties the list.
 */
package ora.lib.notificationclean.ui.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;

import androidx.activity.n_2;
import app.callback.ActionClickListener;
import app.callback.TaggedClickListener;
import app.listeners.ActivityClickListener;
import battery.clean.master.antivirus.ora.R;
import cleaner.Cleaner;
import entity.NotificationRecord;
import events.NotificationInterceptedEvent;
import logging.Logger;
import logging.Logger2;
import mvp.BaseMvpActivity;
import mvp.BindPresenter;
import notificationcleanui.NotificationListAdapter;
import ora.lib.notificationclean.ui.presenter.NotificationCleanMainPresenter;

/**
 * Without notification access: a guide with a grant button. With it: the intercepted
 * notifications (a tap fires the stored content intent) and "Clean all", which takes the rows away
 * one by one (n_2 case 13) before showing the result.
 */
@BindPresenter(NotificationCleanMainPresenter.class)
public class NotificationCleanMainActivity extends BaseMvpActivity<NotificationCleanMainPresenter> {
    public static final Logger2 LOG = Logger2.forClass(NotificationCleanMainActivity.class);
    public static final Logger logger = LOG;

    /**
     * Main-looper handler for the posted clean step. onDestroy removes everything still queued on
     * it, so nothing runs against a destroyed activity.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public NotificationListAdapter adapter;
    /**
     * Non-zero from cleanAll until showCleanResult resets it; while it is non-zero, interception
     * events do not reload the list.
     */
    public int pendingRemoveCount;
    public int removedCount;
    /**
     * Row count taken when Clean all is tapped and kept for the result toast.
     */
    public int cleanCount;
    public View guideView;
    public View progressView;
    public View emptyView;
    public View cleanButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean_main);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.e(R.string.title_notification_clean);
        configure.g(new TaggedClickListener(this, 9));
        ArrayList<TitleBar.ButtonItem> buttons = new ArrayList<>();
        buttons.add(new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_setting), new TitleBar.TextRes(R.string.settings), new ActionClickListener(this, 11)));
        titleBar.buttonItems = buttons;
        configure.a();

        RecyclerView recyclerView = findViewById(R.id.rv_notifications);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotificationListAdapter();
        adapter.listener = this::openNotification;
        recyclerView.setAdapter(adapter);
        guideView = findViewById(R.id.v_guide);
        progressView = findViewById(R.id.v_progress);
        emptyView = findViewById(R.id.tv_empty_view);
        cleanButton = findViewById(R.id.btn_clean_all);
        cleanButton.setOnClickListener(v -> cleanAll());
        findViewById(R.id.btn_grant).setOnClickListener(new ActivityClickListener(this, 11));
        // Registered here and unregistered in onDestroy, so events keep reaching the activity
        // across stop and start for as long as it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, so returning from the system settings with access just granted
        // or revoked updates the screen; while access holds, the list is reloaded on each start.
        if (NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
            guideView.setVisibility(View.GONE);
            loadData();
        } else {
            guideView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the notification access settings (request 101): with access granted the cleaner
        // is turned on.
        if (requestCode == 101 && NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
            Cleaner.getInstance(this).setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationIntercepted(NotificationInterceptedEvent event) {
        // While the guide is visible there is no access. While pendingRemoveCount is non-zero a
        // clean is running, and a reload could put back rows that are being taken away.
        if (guideView.getVisibility() != View.VISIBLE && pendingRemoveCount == 0) {
            loadData();
        }
    }

    public void loadData() {
        presenterDelegate.getPresenter().loadRecords();
    }

    public void showNotifications() {
        // The empty state follows the adapter, so this must run after the adapter's data is set.
        // With no rows, the empty text shows and Clean all is disabled.
        boolean empty = adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        cleanButton.setEnabled(!empty);
    }

    public void openNotification(NotificationRecord record) {
        // Stored content intents are keyed by the record id as a string, e.g. id 42 under "42". A
        // record without an entry is only removed.
        PendingIntent intent = Cleaner.getInstance(this).pendingIntents.get(String.valueOf(record.id));
        if (intent != null) {
            try {
                // A canceled intent is only logged, and the record is removed anyway below.
                intent.send();
            } catch (PendingIntent.CanceledException e) {
                LOG.error("Content intent canceled", e);
            }
        }
        presenterDelegate.getPresenter().removeRecord(record);
    }

    public void cleanAll() {
        int count = adapter.getItemCount();
        // An empty list returns early, leaving the counters and the button as they are.
        if (count == 0) {
            return;
        }
        // Disabled so a second tap cannot start another clean while this one runs. It is enabled
        // again only through showNotifications, and only when rows exist.
        cleanButton.setEnabled(false);
        // With 5 rows, pendingRemoveCount becomes 5, removedCount 0 and cleanCount 5, and the
        // toast later reports 5.
        pendingRemoveCount = count;
        removedCount = 0;
        cleanCount = count;
        presenterDelegate.getPresenter().cleanAll();
        // Posted rather than run inline, so the step starts after this click handling returns.
        handler.post(new n_2(this, 13));
    }

    public void showCleanResult() {
        // Counted when "Clean all" was tapped: an interception after the last row went reloads the
        // list from the emptied table.
        int cleaned = cleanCount;
        // Setting the counters back to zero lets interception events reload the list again.
        pendingRemoveCount = 0;
        removedCount = 0;
        // The list is emptied directly rather than reloaded, matching the deleteAll the presenter
        // queued.
        adapter.setData(Collections.emptyList());
        showNotifications();
        Toast.makeText(this, getString(R.string.text_notifications_cleaned, cleaned), Toast.LENGTH_SHORT).show();
    }

    public void handleNoticeConfirmed() {
        // Reuses the grant button's listener with tag 11, passing the guide view as the clicked
        // view.
        new ActivityClickListener(this, 11).onClick(guideView);
    }
}
