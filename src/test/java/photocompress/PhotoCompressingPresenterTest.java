/*
 * Robolectric tests, run with native graphics, drive the photo-compress presenters against real
 * JPEG and PNG files written to the DCIM directory. The nested View stands in for the screen. When
 * asked to start, it hands the list back to the presenter at quality 40, and it records the totals
 * the presenter reports. Tests then poll those fields through waitFor, which idles the main looper
 * between checks. The first test covers in-place re-encoding, EXIF rotation and a missing path.
 * The second ties the preview's size estimate to the real compressed size. The third runs the
 * whole compressing activity and reads its space-freed text.
 */
package photocompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.content.Intent;

import java.time.Duration;

import battery.clean.master.antivirus.ora.R;
import commonutil.Formatter;
import locale.LocaleHelper;
import ora.lib.photocompress.ui.activity.PhotoCompressingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import compressui.PhotoCompressingView;
import ora.lib.photocompress.ui.presenter.PhotoCompressingPresenter;
import mu.PreviewView;
import ora.lib.photocompress.ui.presenter.PhotoCompressPreviewPresenter;
import photos.Photo;
import photos.PhotoItem;

/** Photos are re-encoded in place at the chosen quality, turned upright, and the bytes saved reported. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCompressingPresenterTest {
    /**
     * The presenter field must be set before takeView, because startCompress calls straight back
     * into that presenter with quality 40. The other callbacks only store what they receive.
     */
    static class View implements PhotoCompressingView {
        PhotoCompressingPresenter presenter;
        /**
         * -1 means nothing has been reported yet. Tests wait for compressed to reach 0 or more,
         * which shows that onCompressFinished has run.
         */
        int started = -1;
        int compressed = -1;
        /**
         * Total bytes before and after compression, as passed to onCompressFinished.
         */
        long before;
        long after;

        public void startCompress(List<PhotoItem> images) {
            presenter.compress(40, images);
        }

        public void onCompressStart(int total) {
            started = total;
        }

        public void showProgress(int current, int total) {
        }

        public void onCompressFinished(long sizeBefore, int compressedCount, int total, long sizeAfter) {
            before = sizeBefore;
            after = sizeAfter;
            compressed = compressedCount;
        }

        public void startCompleteAnimation() {
        }

        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    }

    /**
     * Writes a busy JPEG so that re-encoding at quality 40 has something to shrink. It draws 400
     * random circles from a generator seeded with the name's hash, so each name always yields the
     * same picture, and saves it at quality 100. The pixels stay w by h. Any orientation other
     * than normal is then added only as the EXIF orientation tag.
     */
    static File photo(String name, int w, int h, int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Random random = new Random(name.hashCode());
        Paint paint = new Paint();
        for (int i = 0; i < 400; i++) {
            paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            canvas.drawCircle(random.nextInt(w), random.nextInt(h), 3 + random.nextInt(20), paint);
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        file.getParentFile().mkdirs();
        // The JPEG is encoded into memory first, and the file is written only once encoding has
        // finished.
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
        // A normal orientation leaves the file without any orientation tag.
        if (orientation != ExifInterface.ORIENTATION_NORMAL) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return file;
    }

    /**
     * Polls up to 1000 times. Each round idles the main looper so posted results are delivered,
     * then sleeps 10 ms so background work can advance, giving about 10 seconds at most. The final
     * assertTrue fails the test if the condition never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void compressesInPlaceKeepingRotation() throws Exception {
        File upright = photo("a.jpg", 320, 200, ExifInterface.ORIENTATION_NORMAL);
        // The same 320x200 size as the first photo, but tagged to be shown rotated by 90 degrees.
        File turned = photo("b.jpg", 320, 200, ExifInterface.ORIENTATION_ROTATE_90);
        long uprightSize = upright.length();
        long turnedSize = turned.length();

        PhotoCompressingPresenter presenter = new PhotoCompressingPresenter();
        View view = new View();
        view.presenter = presenter;
        presenter.takeView(view);
        ArrayList<PhotoItem> items = new ArrayList<>();
        items.add(new PhotoItem(upright.getPath(), uprightSize));
        items.add(new PhotoItem(turned.getPath(), turnedSize));
        // A path with no file behind it. started and compressed both expect 2, so this entry must
        // be dropped before counting.
        items.add(new PhotoItem(new File(upright.getParentFile(), "gone.jpg").getPath(), 10));
        presenter.setImages(items);
        waitFor(() -> view.compressed >= 0);

        assertEquals(2, view.started);
        assertEquals(2, view.compressed);
        assertTrue(upright.length() < uprightSize);
        assertTrue(turned.length() < turnedSize);
        // The size before counts only the two real photos, so the missing entry's 10 bytes are
        // left out.
        assertEquals(uprightSize + turnedSize, view.before);
        assertEquals(upright.length() + turned.length(), view.after);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Decodes bounds only. A 320x200 picture tagged ROTATE_90 must now read 200 wide and 320
        // high, so the rotation was applied to the stored pixels.
        BitmapFactory.decodeFile(turned.getPath(), bounds);
        assertEquals(200, bounds.outWidth);
        assertEquals(320, bounds.outHeight);
        // Only a.jpg and b.jpg remain in DCIM, so each compressed file replaced its original
        // rather than being saved beside it.
        assertEquals(2, upright.getParentFile().list().length);
    }

    @Test
    public void aPngWithAlphaIsPreviewedAtTheSizeItIsCompressedTo() throws Exception {
        // A fresh ARGB_8888 bitmap starts fully transparent. Only the left half, columns 0 to 159,
        // gets random pixels, so the PNG keeps real alpha content on its right side.
        Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        Random random = new Random(3);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 200; y++) {
                // ORing with 0xFF000000 forces full opacity on every random pixel.
                bitmap.setPixel(x, y, random.nextInt() | 0xFF000000);
            }
        }
        File png = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "alpha.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoCompressPreviewPresenter preview = new PhotoCompressPreviewPresenter();
        // A one-element array lets the anonymous view write the estimate back; it stays -1 until
        // showCompressed runs.
        long[] estimated = {-1};
        preview.view = new PreviewView() {
            public int getCompressQuality() { return 40; }
            public void showCompressed(int position, Bitmap after, long compressedSize) { estimated[0] = compressedSize; }
        };
        preview.showPreview(new Photo(png.getPath(), png.length(), 320, 200), 0, true);
        waitFor(() -> estimated[0] >= 0);

        PhotoCompressingPresenter presenter = new PhotoCompressingPresenter();
        View view = new View();
        view.presenter = presenter;
        presenter.takeView(view);
        ArrayList<PhotoItem> items = new ArrayList<>();
        items.add(new PhotoItem(png.getPath(), png.length()));
        presenter.setImages(items);
        waitFor(() -> view.compressed >= 0);
        assertEquals(1, view.compressed);
        // Both paths use quality 40, and the PNG was overwritten in place. The size the preview
        // predicted must therefore equal the file's length after real compression.
        assertEquals(png.length(), estimated[0]);
    }

    @Test
    public void compressingScreenShowsTheSpaceFreed() throws Exception {
        // With the choreographer paused, frames advance only when the looper clock moves, which
        // the idleFor calls below do explicitly.
        ShadowChoreographer.setPaused(true);
        File a = photo("c.jpg", 320, 200, ExifInterface.ORIENTATION_NORMAL);
        File b = photo("d.jpg", 320, 200, ExifInterface.ORIENTATION_NORMAL);
        long before = a.length() + b.length();
        ArrayList<PhotoItem> items = new ArrayList<>();
        items.add(new PhotoItem(a.getPath(), a.length()));
        items.add(new PhotoItem(b.getPath(), b.length()));
        // The photo list and quality 30 travel to the activity as intent extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCompressingActivity.class)
                .putExtra("photocompressor://imagelist", items).putExtra("CompressQuality", 30);
        PhotoCompressingActivity screen = Robolectric.buildActivity(PhotoCompressingActivity.class, intent).setup().get();

        // Up to 100 rounds, each a 20 ms real sleep for the compression work plus 200 ms of looper
        // time for the screen, until the result text is filled in.
        for (int i = 0; i < 100 && screen.resultText.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // The space freed is recomputed from the files left on disk, so it must match the sum the
        // screen shows.
        long saved = before - a.length() - b.length();
        assertTrue(saved > 0);
        // The expected text is built with the current locale and Formatter.formatSize(3, saved),
        // so any change to that formatting changes this string.
        assertEquals(String.format(LocaleHelper.getCurrentLocale(), screen.getString(R.string.space_freed), Formatter.formatSize(3, saved)),
                screen.resultText.getText().toString());
        // The counter shows both items done out of two.
        assertEquals("2/2", screen.countText.getText().toString());
    }
}
