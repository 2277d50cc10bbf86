package ora.lib.main.ui.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import battery.clean.master.antivirus.ora.R;

import messages.SideMessageHelper;

/**
 * A message at the side of the home tab. Collapsed, only its leading edge shows; a click on the
 * notification message opens the app's notification settings.
 */
public class SideMessageView extends FrameLayout {
    public interface Callback {
    }

    public final TextView messageText;
    public Callback callback;
    public SideMessageAnimation messageAnimation;
    public int type;
    private boolean collapsed;

    public SideMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageText = new TextView(context);
        messageText.setBackgroundResource(R.color.colorPrimary);
        messageText.setTextColor(0xffffffff);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        messageText.setPadding(padding, padding, padding, padding);
        addView(messageText);
        setVisibility(GONE);
        setOnClickListener(v -> {
            if (type == SideMessageHelper.TYPE_NOTIFICATION_PERMISSION) {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
                getContext().startActivity(intent);
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setType(int type) {
        this.type = type;
        if (type == SideMessageHelper.TYPE_NOTIFICATION_PERMISSION) {
            messageText.setText(R.string.enable_notification_permission_desc);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void collapse() {
        if (!collapsed) {
            collapsed = true;
            slideTo(getWidth() * 0.75f);
        }
    }

    public void expand() {
        if (collapsed) {
            collapsed = false;
            slideTo(0);
        }
    }

    private void slideTo(float translationX) {
        if (messageAnimation != null) {
            messageAnimation.cancel();
        }
        messageAnimation = new SideMessageAnimation(this, translationX);
    }
}
