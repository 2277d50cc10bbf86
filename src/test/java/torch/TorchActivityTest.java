/*
 * Adds a back-facing camera "0" with flash to the shadow CameraManager, routes the "torch" key
 * from a plain activity and builds TorchActivity from the intent it started. Torch mode must be on
 * after launch, off and on again after two taps, and off after the screen is paused, stopped and
 * destroyed. A subscriber on the default EventBus records every TorchEvent, which must come as
 * true, false, true, false.
 */
package torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.ArrayList;
import java.util.List;

import app.main.FeatureRouter;
import battery.clean.master.antivirus.ora.R;
import ora.lib.torch.ui.activity.TorchActivity;
import torchstate.TorchEvent;

/** The "torch" key opens the torch screen: the light comes on, the button turns it off, and leaving turns it off. */
@RunWith(RobolectricTestRunner.class)
public class TorchActivityTest {
    public static class Events {
        final List<Boolean> states = new ArrayList<>();

        @Subscribe
        public void onTorch(TorchEvent event) {
            states.add(event.torchOn);
        }
    }

    @Test
    public void torchTurnsOnTogglesAndGoesOffOnLeaving() {
        Context app = RuntimeEnvironment.getApplication();
        CameraManager cameras = app.getSystemService(CameraManager.class);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        // The camera reports a flash and faces back, so it is the kind of camera the torch screen
        // can turn on.
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(cameras).addCamera("0", back);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // Any activity will do as the router's caller; its shadow records the started intent.
            Activity home = Robolectric.buildActivity(Activity.class).setup().get();
            FeatureRouter.routeFeature(home, "torch", null);
            ActivityController<TorchActivity> torch = Robolectric.buildActivity(TorchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
            assertTrue(shadowOf(cameras).getTorchMode("0"));

            torch.get().findViewById(R.id.iv_torch_button).performClick();
            assertFalse(shadowOf(cameras).getTorchMode("0"));
            torch.get().findViewById(R.id.iv_torch_button).performClick();
            assertTrue(shadowOf(cameras).getTorchMode("0"));

            // Torch mode is read only after destroy, so this shows the light is off after leaving,
            // not which step turned it off.
            torch.pause().stop().destroy();
            assertFalse(shadowOf(cameras).getTorchMode("0"));
            assertEquals(List.of(true, false, true, false), events.states);
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving the subscriber on the
            // shared default bus.
            EventBus.getDefault().unregister(events);
        }
    }
}
