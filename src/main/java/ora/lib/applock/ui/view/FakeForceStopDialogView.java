package ora.lib.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import battery.clean.master.antivirus.ora.R;

/**
 * The disguise lock's fake "has stopped" dialog. OK tells the listener to leave the app; a long
 * press on OK tells it to show the real lock.
 */
public class FakeForceStopDialogView extends FrameLayout {
    public Listener listener;
    public final TextView messageView;
    public final Button okButton;

    public FakeForceStopDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_fake_force_stop_dialog, this);
        messageView = findViewById(R.id.tv_message);
        okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        okButton.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onUnlockRequested();
            }
            return true;
        });
    }

    /** Shows the message for the app with this label. */
    public void setAppName(CharSequence appName) {
        messageView.setText(getContext().getString(R.string.dialog_message_fake_force_stop, appName));
    }

    public interface Listener {
        void onConfirm();

        void onUnlockRequested();
    }
}
