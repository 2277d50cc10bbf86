/*
 * Shows the game passed in the "start_game_app" extra with its label and icon and spins the boost
 * image two full turns. It then starts the game's launcher activity and finishes. Without the
 * extra the activity closes at once. onDestroy removes the listener before cancelling the
 * animation, so a cancelled animation cannot launch the game.
 */
package ora.lib.gameassistant.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import battery.clean.master.antivirus.ora.R;
import logging.Logger2;
import ora.lib.gameassistant.model.GameApp;

/** Boost animation for the game in extra "start_game_app", then the game's launch intent. */
public class GameAssistantAnimActivity extends AppCompatActivity {
    public static final Logger2 LOG = new Logger2("GameAssistantAnimActivity");
    public ObjectAnimator animator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_assistant_anim);
        GameApp game = getIntent().getParcelableExtra("start_game_app");
        // With no game there is nothing to show or launch.
        if (game == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_label)).setText(game.getLabel(this));
        // getApplicationIcon throws when the package is not found. The logo then keeps whatever
        // the layout gives it, and only a debug line is logged.
        try {
            ((ImageView) findViewById(R.id.iv_logo)).setImageDrawable(getPackageManager().getApplicationIcon(game.packageName));
        } catch (Exception e) {
            LOG.debug("no icon " + game.packageName);
        }
        // 0 to 720 degrees is two full turns in 1500 ms.
        animator = ObjectAnimator.ofFloat(findViewById(R.id.iv_boost), "rotation", 0f, 720f).setDuration(1500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Null for packages without a launcher activity. The screen still finishes.
                Intent launch = getPackageManager().getLaunchIntentForPackage(game.packageName);
                if (launch != null) {
                    startActivity(launch);
                }
                finish();
            }
        });
        animator.start();
    }

    @Override
    protected void onDestroy() {
        if (animator != null) {
            // Listeners go first, because cancel() calls onAnimationEnd, which would start the
            // game while the activity is being destroyed.
            animator.removeAllListeners();
            animator.cancel();
        }
        super.onDestroy();
    }
}
