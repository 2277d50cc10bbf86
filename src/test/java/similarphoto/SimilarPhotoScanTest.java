/*
 * Writes synthetic JPEGs under DCIM/Camera and runs SimilarPhotoFinder over three files. Only a
 * blurred, low-quality copy should group with its source, and the sharper source should be the
 * group's best photo. The other photo in the group then goes into the similar-photo bin, and
 * CleanPhotoRecycleBinJobIntentService runs once before and once after its deleted_time is
 * back-dated, so only the expired entry is purged. NATIVE graphics mode makes drawing, scaling and
 * JPEG encoding produce real pixels.
 */
package similarphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.photo.similar.PhotoFile;
import app.photo.similar.PhotoGroup;
import app.main.RecycleBinDirs;
import ora.lib.similarphoto.model.RecycledPhoto;
import ora.lib.similarphoto.service.CleanPhotoRecycleBinJobIntentService;
import photorecyclebin.PhotoRecycleBinDao;

/** Similar photo finder and its recycle bin: a re-encoded copy of a photo is grouped with it, a different photo is not; the clearest is kept. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimilarPhotoScanTest {
    /**
     * With false: eight vertical 50 px bands in a colour ramp, from rgb(0,255,128) to
     * rgb(210,45,128) at i = 7, plus a red circle at x = 100. With true: eight horizontal black
     * and white stripes of 38 px, 8 × 38 = 304 so the last one overruns the 300 px height, plus a
     * circle at x = 300.
     */
    static Bitmap scene(boolean stripes) {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int i = 0; i < 8; i++) {
            paint.setColor(stripes ? (i % 2 == 0 ? Color.BLACK : Color.WHITE) : Color.rgb(30 * i, 255 - 30 * i, 128));
            if (stripes) {
                canvas.drawRect(0, i * 38, 400, (i + 1) * 38, paint);
            } else {
                canvas.drawRect(i * 50, 0, (i + 1) * 50, 300, paint);
            }
        }
        paint.setColor(Color.RED);
        canvas.drawCircle(stripes ? 300 : 100, 150, 60, paint);
        return bitmap;
    }

    /**
     * Encodes to memory at the given JPEG quality first, then writes the bytes to the file and
     * returns it; mkdirs creates Camera if absent.
     */
    static File save(Bitmap bitmap, String name, int quality) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name);
        file.getParentFile().mkdirs();
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
        return file;
    }

    @Test
    public void groupsReencodedCopyOnly() throws Exception {
        Bitmap original = scene(false);
        File sharp = save(original, "a.jpg", 95);
        // Shrinking to 100×75 and scaling back to 400×300 drops fine detail, and quality 40 adds
        // heavier compression; the copy should still match a.jpg but lose to it as best photo.
        File copy = save(Bitmap.createScaledBitmap(Bitmap.createScaledBitmap(original, 100, 75, true), 400, 300, true), "b.jpg", 40);
        File other = save(scene(true), "c.jpg", 90);

        List<File> files = new ArrayList<>();
        files.add(sharp);
        files.add(copy);
        files.add(other);
        List<PhotoGroup> groups = new SimilarPhotoFinder().findSimilarPhotos(files);

        assertEquals(1, groups.size());
        List<File> grouped = new ArrayList<>();
        for (PhotoFile photo : groups.get(0).photos) {
            grouped.add(photo.file);
        }
        assertEquals(2, grouped.size());
        assertTrue(grouped.contains(sharp));
        assertTrue(grouped.contains(copy));
        assertFalse(grouped.contains(other));
        PhotoFile best = groups.get(0).getBestPhoto();
        assertEquals(sharp, best.file);

        // Cleaning the other photo of the group moves it to the recycle bin; the purge job
        // deletes it once expired.
        ArrayList<PhotoFile> toClean = new ArrayList<>(groups.get(0).photos);
        toClean.remove(best);
        Context context = RuntimeEnvironment.getApplication();
        PhotoRecycleBinDao dao = new PhotoRecycleBinDao(context);
        for (PhotoFile photo : toClean) {
            assertTrue(dao.moveToRecycleBin(photo.file));
        }
        // Only the copy moved: a.jpg stays, and the single bin entry records b.jpg's absolute
        // path.
        assertFalse(copy.exists());
        assertTrue(sharp.exists());
        assertEquals(1, dao.getRecycledPhotos().size());
        RecycledPhoto recycled = dao.getRecycledPhotos().get(0);
        assertEquals(copy.getAbsolutePath(), recycled.sourcePath);
        // The binned file is stored in the similar-photo bin directory under its uuid as the name.
        File stored = new File(RecycleBinDirs.getSimilarPhotoRecycleBin(context), recycled.uuid);
        assertTrue(stored.exists());

        // A fresh entry is within the keep window, so the first run leaves the stored file in
        // place.
        Robolectric.buildService(CleanPhotoRecycleBinJobIntentService.class).get().onHandleWork(new Intent());
        assertTrue(stored.exists());
        // Back-dates every row by 31 days: 31 × 86,400,000 ms = 2,678,400,000 ms. The L suffix
        // keeps the product from overflowing int, whose maximum is 2,147,483,647.
        PhotoRecycleBinDao.Database.getInstance(context).getWritableDatabase().execSQL(
                "UPDATE photo_recycle_bin SET deleted_time = ?", new Object[]{System.currentTimeMillis() - 31L * 86400000L});
        // With the entry expired, this run deletes both the stored file and its row.
        Robolectric.buildService(CleanPhotoRecycleBinJobIntentService.class).get().onHandleWork(new Intent());
        assertFalse(stored.exists());
        assertTrue(dao.getRecycledPhotos().isEmpty());
    }
}
