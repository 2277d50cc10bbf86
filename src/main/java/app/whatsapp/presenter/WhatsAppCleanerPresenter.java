/*
 * Presenter that, on start, scans each WhatsApp media type on a background thread. It collects the
 * non-empty types as JunkItems and delivers them to the view on the main thread. openItem starts
 * the junk message screen for one type.
 */
package app.whatsapp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.whatsapp.model.JunkItem;

import mvp.BasePresenter;

import ora.lib.whatsappcleaner.model.FileInfo;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerJunkMessageActivity;

import view.BaseView;

import whatsappclean.WhatsAppFileScanner;

/** Scans the WhatsApp media folders type by type and opens a type's files. */
public class WhatsAppCleanerPresenter extends BasePresenter<WhatsAppCleanerPresenter.View> {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public interface View extends BaseView {
        void showJunkItems(List<JunkItem> items);

        Context getContext();
    }

    @Override
    public void onStart() {
        // Each onStart starts a new thread, so two starts in a row run two scans, and each scan
        // delivers its own result.
        new Thread(() -> {
            List<JunkItem> items = new ArrayList<>();
            for (int type = WhatsAppFileScanner.TYPE_IMAGE; type <= WhatsAppFileScanner.TYPE_JUNK; type++) {
                List<FileInfo> files = WhatsAppFileScanner.scan(type);
                // Types with no files get no JunkItem, so the view never shows an empty row.
                if (!files.isEmpty()) {
                    items.add(new JunkItem(type, files));
                }
            }
            // The view is checked again on the main thread because it may have detached while the
            // scan ran.
            handler.post(() -> {
                if (view != null) {
                    view.showJunkItems(items);
                }
            });
        }).start();
    }

    /**
     * The activity receives only the type, in EXTRA_TYPE, and none of the files already scanned.
     */
    public final void openItem(JunkItem item) {
        if (view != null) {
            Context context = view.getContext();
            context.startActivity(new Intent(context, WhatsAppCleanerJunkMessageActivity.class)
                    .putExtra(WhatsAppCleanerJunkMessageActivity.EXTRA_TYPE, item.type));
        }
    }
}
