package clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import dao.ClipContentDao;
import events.ClipContentChangedEvent;
import logging.Logger2;

import org.greenrobot.eventbus.EventBus;

import ora.lib.clipboardmanager.model.ClipContent;

/**
 * The clipboard monitor: while monitoring, each new primary clip text is stored in clip_content
 * and a ClipContentChangedEvent is posted.
 */
public final class ClipboardController {
    public static final Logger2 logger = Logger2.createLogger(ClipboardController.class);
    public static final Logger2 LOG = logger;
    private static volatile ClipboardController instance;

    public final Context context;
    public final ClipboardManager clipboardManager;
    public boolean monitoring;
    public final ClipboardManager.OnPrimaryClipChangedListener clipChangedListener = this::onPrimaryClipChanged;

    private ClipboardController(Context context) {
        this.context = context.getApplicationContext();
        this.clipboardManager = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardController getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardController.class) {
                if (instance == null) {
                    instance = new ClipboardController(context);
                }
            }
        }
        return instance;
    }

    public void start() {
        startMonitoring();
    }

    public void startMonitoring() {
        if (!monitoring && clipboardManager != null) {
            clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
            monitoring = true;
        }
    }

    public String getCurrentText() {
        ClipData clip = clipboardManager == null ? null : clipboardManager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    private void onPrimaryClipChanged() {
        String text = getCurrentText();
        if (text == null || text.isEmpty()) {
            return;
        }
        ClipContent content = new ClipContent(System.currentTimeMillis(), text);
        if (!new ClipContentDao(context).insert(content)) {
            LOG.error("Fail to insert clip content, " + content, null);
        } else {
            EventBus.getDefault().post(new ClipContentChangedEvent());
        }
    }
}
