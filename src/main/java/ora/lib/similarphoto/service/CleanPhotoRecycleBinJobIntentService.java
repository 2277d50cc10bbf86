package ora.lib.similarphoto.service;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.main.AppBase;

import logging.Logger2;

import photorecyclebin.PhotoRecycleBinDao;

/** Job 180907: deletes the photos that stayed in the similar photo recycle bin past their keep time. */
public class CleanPhotoRecycleBinJobIntentService extends AppBase {
    public static final Logger2 LOG = new Logger2("CleanPhotoRecycleBinJobIntentService");

    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        LOG.debug("Expired recycled photos deleted: " + new PhotoRecycleBinDao(this).deleteExpiredPhotos());
    }
}
