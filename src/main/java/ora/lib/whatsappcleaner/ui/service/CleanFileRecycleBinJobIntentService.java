package ora.lib.whatsappcleaner.ui.service;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.main.AppBase;

import logging.Logger2;

import whatsappclean.WhatsAppJunkCleaner;

/** Job 191111: deletes the files that stayed in the file recycle bin past their keep time. */
public class CleanFileRecycleBinJobIntentService extends AppBase {
    public static final Logger2 LOG = new Logger2("CleanFileRecycleBinJobIntentService");

    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        int count = new WhatsAppJunkCleaner(this).deleteExpiredFiles();
        LOG.debug("Expired recycled files deleted: " + count);
    }
}
