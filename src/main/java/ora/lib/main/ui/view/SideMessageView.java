/*
 * A message strip that is hidden until setType selects the notification-permission message.
 * collapse and expand slide it sideways with SideMessageAnimation, cancelling any slide already in
 * progress. The collapsed flag keeps repeated calls in the same direction from restarting the
 * slide.
 */
package ora.lib.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import battery.clean.master.antivirus.ora.R;

import messages.SideMessageHelper;

/**
 * A message at the side of the home tab. Collapsed, only its leading edge shows; a click goes to
 * the callback's action (merged listener com.vungle.ads.p0_2, case 10).
 */
public class SideMessageView extends FrameLayout {
    public interface Callback {
        void onDismissed();
    }

    /** The callback whose action a click on the message runs. */
    public abstract static class DefaultCallback implements Callback {
        public abstract void onActionClick();
    }

    public interface Listener {
    }

    /** Told when the message is closed (merged listeners ActionClickListener 9, ActivityActionClickListener 13). */
    public abstract static class DefaultListener implements Listener {
        public abstract void onMessageClosed();
    }

    public final TextView messageText;
    public Callback callback;
    public Listener listener;
    /**
     * This holds the running slide, so the next slide can cancel it before starting.
     */
    public SideMessageAnimation messageAnimation;
    public int type;
    private boolean collapsed;

    public SideMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        messageText = new TextView(context);
        messageText.setBackgroundResource(R.color.colorPrimary);
        messageText.setTextColor(0xffffffff);
        // 8 dp of padding converted to pixels; at a density of 3.0 that is 24 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        messageText.setPadding(padding, padding, padding, padding);
        addView(messageText);
        // The view starts hidden; only setType with the notification-permission type makes it
        // visible.
        setVisibility(GONE);
        setOnClickListener(new com.vungle.ads.p0_2(this, 10));
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * This only hides the view. The collapsed flag and the current offset are kept.
     */
    public void dismiss() {
        hide();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setType(int type) {
        this.type = type;
        // Any type other than the notification-permission one hides the view and leaves the old
        // text in place.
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
            // The view slides right by three quarters of its width, leaving one quarter visible;
            // for a 400 px wide view, the offset is 300 px.
            slideTo(getWidth() * 0.75f);
        }
    }

    public void expand() {
        if (collapsed) {
            collapsed = false;
            slideTo(0);
        }
    }

    /**
     * Cancelling the previous slide first stops two animators from setting the offset at the same
     * time.
     */
    private void slideTo(float translationX) {
        if (messageAnimation != null) {
            messageAnimation.cancel();
        }
        messageAnimation = new SideMessageAnimation(this, translationX);
    }
}
