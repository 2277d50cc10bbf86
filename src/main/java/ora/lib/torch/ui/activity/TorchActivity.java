/*
 * Full-screen flashlight screen that switches the camera flash on when it is first opened and
 * flips it again on each new launch intent. Every switch goes through toggleTorch. It asks
 * FlashlightController to flip, reads back the controller's torchOn flag, restyles the TorchView
 * button and glow to match, and posts a TorchEvent on the default EventBus. Closing the screen
 * goes through an interstitial ad before the activity really ends, and destroying it turns a lit
 * flash off.
 */
package ora.lib.torch.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import battery.clean.master.antivirus.ora.R;

import app.common.util.FormatHelper;

import mvp.BaseMvpActivity;

import compat.ColorResources;

import app.billing.ActivityActionHandler;

import org.greenrobot.eventbus.EventBus;

import app.camera.flash.FlashlightController;

import logging.Logger2;

import ui.view.ActivityView;

import ora.lib.torch.ui.view.TorchView;

import torchstate.TorchEvent;

@SuppressWarnings("deprecation")
public class TorchActivity extends BaseMvpActivity<ActivityView>
{
    public static final Logger2 logger = new Logger2("TorchActivity");

    public Vibrator vibrator;
    public FlashlightController torchController;
    public TorchView torchView;

    /**
     * Both outcomes of the exit ad end the same way, so the activity closes whether or not the ad
     * was shown.
     */
    public class ExitAdListener implements FormatHelper.InterstitialListener
    {
        @Override
        public final void onComplete() {
            TorchActivity.this.finishDirectly();
        }

        @Override
        public final void onFailed(Activity activity) {
            TorchActivity.this.finishDirectly();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_torch);

        getWindow().setStatusBarColor(ColorResources.Api23.getColor(this, R.color.bg_torch));

        torchView = findViewById(R.id.torch_view);
        torchView.setListener(new ActivityActionHandler(this, 15));

        torchController = new FlashlightController(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // The flash is switched only on a first creation, so an activity recreated with saved
        // state does not flip it again.
        if (savedInstanceState == null) {
            toggleTorch();
        }
    }

    @Override
    public final void onDestroy()
    {
        // A flash that is still lit is turned off so it does not stay on after the screen is gone.
        // hasFlash keeps devices without a flash out of toggleTorch.
        if (torchController.hasFlash() && torchController.torchOn)
            toggleTorch();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // A repeated launch while this instance exists acts like a tap and switches the flash to
        // the opposite state.
        toggleTorch();
    }

    /* toggle flash light on and off */
    public final void toggleTorch()
    {
        if (torchController.hasFlash()) {
            torchController.toggleTorch();
            // The state is read back after the toggle, so the view and the posted event follow the
            // controller rather than an assumed flip.
            boolean isTorchOn = torchController.torchOn;

            if (isTorchOn) {
                // The 200 ms buzz happens only when the flash turns on.
                vibrator.vibrate(200L);
                TorchView view = this.torchView;
                view.buttonView.setImageResource(R.drawable.img_vector_torch_button_on);
                view.lightView.animate().alpha(1.0F).start();
            } else {
                TorchView view = this.torchView;
                view.buttonView.setImageResource(R.drawable.img_vector_torch_button_off);
                view.lightView.animate().alpha(0.0F).start();
            }
            TorchEvent event = new TorchEvent();
            event.torchOn = isTorchOn;
            EventBus.getDefault().post(event);
        } else {
            // Without a flash, nothing is toggled, restyled or posted.
            logger.warning("No flashlight");
        }
    }

    /* on exit screen show an interstitial ad, then close */
    @Override
    public final void finish()
    {
        // This replaces the normal close: the activity only ends once ExitAdListener hears back
        // from the ad.
        FormatHelper.showInterstitialAd(this, "I_Torch", new ExitAdListener());
    }
}
