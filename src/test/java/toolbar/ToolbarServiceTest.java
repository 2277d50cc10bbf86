/*
 * Two checks on ToolbarService. The first takes the start recorded by the app start, runs it
 * through create and startCommand, and expects notification 180702 to be posted. The second
 * creates the service directly, checks its foreground notification's id, "toolbar" channel and
 * torch-off icon, then posts a TorchEvent with torchOn and expects notification 180702 to show the
 * torch-on icon. Icons are compared by inflating the notification's remote views.
 */
package toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import battery.clean.master.antivirus.ora.R;
import ora.lib.toolbar.service.ToolbarService;
import torchstate.TorchEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.TimeUnit;

/**
 * The app start starts the toolbar service, which shows its foreground notification and redraws the
 * torch button on a torch event.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolbarServiceTest {
    /**
     * Applies the notification's RemoteViews into a throwaway parent and returns the resource the
     * torch button's drawable came from, so icons compare as R.drawable ids.
     */
    private static int torchIcon(Application app, Notification notification) {
        ImageView torch = notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.keep_iv_switch_torch);
        return shadowOf(torch.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theAppStartWithDefaultSettingsPostsTheToolbarNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // All recorded starts are searched, taking the first whose component is ToolbarService,
        // whatever else the app start started.
        Intent started = shadowOf(app).getAllStartedServices().stream()
                .filter(i -> ToolbarService.class.getName().equals(i.getComponent().getClassName())).findFirst().orElse(null);
        assertNotNull(started);
        // The recorded intent is replayed with flags 0 and start id 1.
        ServiceController<ToolbarService> service = Robolectric.buildService(ToolbarService.class, started).create().startCommand(0, 1);
        assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(180702));
        service.destroy();
    }

    @Test
    public void showsNotificationAndFollowsTorch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ToolbarService service = Robolectric.buildService(ToolbarService.class).create().get();

        assertEquals(180702, shadowOf(service).getLastForegroundNotificationId());
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("toolbar", shown.getChannelId());
        assertEquals(R.drawable.keep_ic_vector_toolbar_torch_off, torchIcon(app, shown));

        TorchEvent event = new TorchEvent();
        event.torchOn = true;
        // EventBus delivers the event to the service, whose redraw goes to mExecutor; shutdown
        // lets queued tasks finish and awaitTermination waits up to five seconds, so the
        // notification is read after the redraw.
        EventBus.getDefault().post(event);
        service.mExecutor.shutdown();
        service.mExecutor.awaitTermination(5, TimeUnit.SECONDS);

        // The redraw goes through NotificationManager under the same id 180702, replacing the
        // foreground notification.
        Notification updated = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(180702);
        assertNotNull(updated);
        assertEquals(R.drawable.keep_ic_vector_toolbar_torch_on, torchIcon(app, updated));
        service.onDestroy();
    }
}
