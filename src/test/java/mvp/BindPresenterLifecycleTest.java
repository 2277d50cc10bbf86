/*
 * Checks that a presenter named by @BindPresenter is created by the base MVP activity, is given
 * the activity as its view and follows the activity's lifecycle. The first test drives a small
 * HomeView host through create, start/resume, pause/stop and destroy with an ActivityController.
 * At each step it checks the presenter's view, its pushed battery percentage and its EventBus
 * registration. The second test runs a real screen through the same lifecycle and checks its
 * presenter's type and view.
 */
package mvp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.model.LongPair;

import contract.HomeView;

import ora.battery.ui.presenter.HomePresenter;
import ora.lib.junkclean.ui.activity.JunkCleanDeveloperActivity;
import ora.lib.junkclean.ui.presenter.JunkCleanDeveloperPresenter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The first commit's HomePresenter, named by @BindPresenter, gets its view and lifecycle through
 * the base MVP activity; so does a first-commit screen's own presenter.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPresenterLifecycleTest {
    /**
     * Minimal HomeView host. Only the battery percentage is recorded; every other update is
     * ignored.
     */
    @BindPresenter(HomePresenter.class)
    public static class HomeHostActivity extends BaseMvpActivity<HomePresenter> implements HomeView {
        /**
         * Boxed so that null means the presenter has not yet pushed a percentage.
         */
        Float percent;

        @Override
        public Context getContext() {
            return this;
        }

        @Override
        public void updateBatteryPercentage(float percent) {
            this.percent = percent;
        }

        @Override
        public void updateScreenOnTime(long millis) {
        }

        @Override
        public void updateStandbyTime(long millis) {
        }

        @Override
        public void updateBatteryIsCharging(boolean isCharging) {
        }

        @Override
        public void updateTemperature(float temperature) {
        }

        @Override
        public void updateNetworkSpeed(LongPair networkSpeed) {
        }
    }

    @Test
    public void presenterGetsViewAndLifecycle() {
        // Only create() runs here, so the presenter and its view must already be in place before
        // start or resume.
        ActivityController<HomeHostActivity> controller = Robolectric.buildActivity(HomeHostActivity.class).create();
        HomeHostActivity activity = controller.get();
        HomePresenter presenter = activity.presenterDelegate.getPresenter();
        assertNotNull(presenter);
        assertSame(activity, presenter.view);
        assertNotNull(presenter.batteryInfo);

        // Resuming must both push a battery percentage to the view and register the presenter on
        // the default EventBus.
        controller.start().resume();
        assertNotNull(activity.percent);
        assertTrue(EventBus.getDefault().isRegistered(presenter));

        // Pause and stop run together, so this shows the presenter is unregistered by the end of
        // stop, not which of the two steps does it.
        controller.pause().stop();
        assertFalse(EventBus.getDefault().isRegistered(presenter));

        // The presenter object outlives the activity, so its view field is read after destroy to
        // show the link was cleared.
        controller.destroy();
        assertNull(presenter.view);
    }

    @Test
    public void firstCommitScreenGetsItsBoundPresenter() {
        ActivityController<JunkCleanDeveloperActivity> controller =
                Robolectric.buildActivity(JunkCleanDeveloperActivity.class).setup();
        JunkCleanDeveloperActivity activity = controller.get();
        Object presenter = activity.presenterDelegate.getPresenter();
        assertTrue(presenter instanceof JunkCleanDeveloperPresenter);
        assertSame(activity, ((JunkCleanDeveloperPresenter) presenter).view);

        // setup() ran the activity through resume, so the teardown follows the same pause, stop,
        // destroy order before the view is checked.
        controller.pause().stop().destroy();
        assertNull(((JunkCleanDeveloperPresenter) presenter).view);
    }
}
