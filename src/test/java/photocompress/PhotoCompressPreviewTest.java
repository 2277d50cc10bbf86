/*
 * Covers the photo compress feature. The tests check month grouping and a low-quality preview that
 * comes out smaller than the source file. They check that the feature key leads from the welcome
 * screen to the picker. They also run the picker loaded from a stubbed media provider through
 * select-all and confirm into the compressing screen, and check the picker with storage access
 * refused. Presenters report back through small view implementations that record their arguments.
 * Asynchronous work is awaited by sleeping and idling the main looper for up to about 3 s.
 * storageAccess sets the all-files app op and clears the TaskExecutor singleton before each picker
 * test.
 */
package photocompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import compress.PhotoSelectFragment;
import ora.lib.photocompress.ui.activity.PhotoCompressingActivity;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import app.main.FeatureRouter;
import ora.lib.photocompress.ui.activity.PhotoCompressSelectActivity;
import ora.lib.photocompress.ui.activity.PhotoCompressWelcomeActivity;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import bs.LoadGroupsTask;
import images.ImageInfo;
import mu.GalleryView;
import mu.PreviewView;
import ora.lib.photocompress.ui.presenter.PhotoCompressGalleryPresenter;
import ora.lib.photocompress.ui.presenter.PhotoCompressPreviewPresenter;
import photos.PhotoGroup;

import static org.robolectric.Shadows.shadowOf;

/** Photo compress gallery and preview: photos grouped by month; the preview at a low quality is smaller than the photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCompressPreviewTest {
    @Test
    public void groupsAndPreview() throws Exception {
        // Random red values plus x/y gradients make an image that does not compress to almost
        // nothing. The fixed seed of 1 keeps the file the same on every run.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), x % 256, y % 256));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Saved at quality 95, so a quality-10 preview should come out clearly smaller.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The first two timestamps are 172,800,000 ms (two days) apart and fall in one month
        // group. The third lands in another month, giving 2 groups.
        ImageInfo march = new ImageInfo("1", file.getAbsolutePath(), file.length(), "p", 1710072000000L, file.getAbsolutePath(), 300, 200);
        ImageInfo marchToo = new ImageInfo("2", file.getAbsolutePath(), file.length(), "q", 1710244800000L, file.getAbsolutePath(), 300, 200);
        ImageInfo may = new ImageInfo("3", file.getAbsolutePath(), file.length(), "r", 1715000000000L, file.getAbsolutePath(), 300, 200);

        PhotoCompressGalleryPresenter gallery = new PhotoCompressGalleryPresenter();
        List<List<PhotoGroup>> shown = new ArrayList<>();
        gallery.view = new GalleryView() {
            public void showLoading() { }
            // Records each group list the presenter shows.
            public void showPhotoGroups(List<PhotoGroup> groups) { shown.add(groups); }
        };
        // accept runs synchronously here, because the result is read right after it.
        new LoadGroupsTask(gallery, 1).accept(Arrays.asList(march, marchToo, may));
        assertEquals(2, shown.get(0).size());
        // The first group holds the two photos taken two days apart.
        assertEquals(2, shown.get(0).get(0).photos.size());

        PhotoCompressPreviewPresenter preview = new PhotoCompressPreviewPresenter();
        // -1 means the preview callback has not run yet.
        long[] result = {-1};
        preview.view = new PreviewView() {
            // Asks for quality 10 while the source was saved at 95.
            public int getCompressQuality() { return 10; }
            public void showCompressed(int position, Bitmap after, long compressedSize) { result[0] = compressedSize; }
        };
        preview.showPreview(march, 0, true);
        for (int i = 0; i < 300 && result[0] < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The compressed size must be positive and below the size of the quality-95 file.
        assertTrue(result[0] > 0 && result[0] < file.length());
    }

    @Test
    public void featureKeyOpensTheWelcomeAndStartOpensThePicker() {
        Application app = RuntimeEnvironment.getApplication();
        // Adds an external volume and allows all-files access, so the welcome screen enables its
        // start button.
        ShadowEnvironment.addExternalDir("sdcard");
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FeatureRouter.routeFeature(home, "photo_compress", null);
        // Built from the intent the feature key started.
        PhotoCompressWelcomeActivity welcome = Robolectric.buildActivity(PhotoCompressWelcomeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(welcome.startButton.isEnabled());
        welcome.startButton.performClick();
        assertEquals(PhotoCompressSelectActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryFromMediaStoreSelectAllPreviewAndConfirmStartCompressing() throws Exception {
        storageAccess(AppOpsManager.MODE_ALLOWED);
        // MediaStore's date_added is in seconds, so the rows below are one second apart and fall
        // in the same month group.
        MatrixCursor images = new MatrixCursor(new String[]{"_id", "_data", "_size", "date_added", "title", "width", "height"});
        for (int i = 1; i <= 2; i++) {
            // Creates 120×80 JPEG files with the helper from PhotoCompressingPresenterTest.
            File photo = PhotoCompressingPresenterTest.photo("g" + i + ".jpg", 120, 80, android.media.ExifInterface.ORIENTATION_NORMAL);
            images.addRow(new Object[]{String.valueOf(i), photo.getPath(), photo.length(), 1710072000L + i, "g" + i, 120, 80});
        }
        // Registers the stub under the "media" authority. Every query returns the same two-row
        // cursor.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) { return images; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String s, String[] a) { return 0; }
            public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        PhotoCompressSelectActivity select = Robolectric.buildActivity(PhotoCompressSelectActivity.class).setup().get();
        PhotoSelectFragment gallery = (PhotoSelectFragment) select.getSupportFragmentManager().findFragmentByTag("gallery_fragment");
        // Waits until the background load fills allGroups.
        for (int i = 0; i < 300 && gallery.allGroups.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, gallery.allGroups.get(0).photos.size());

        // Select-all followed by continue passes both photos to the activity's selection.
        gallery.selectAllCheckBox.performClick();
        gallery.continueButton.performClick();
        assertEquals(2, select.selectedItems.size());
        // The compress button shows a confirmation dialog. The idle lets it appear before its
        // positive button1 is clicked.
        select.findPreviewFragment().compressButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent compressing = shadowOf(select).getNextStartedActivity();
        assertEquals(PhotoCompressingActivity.class.getName(), compressing.getComponent().getClassName());
        // The selected photos travel as a serializable list extra.
        assertEquals(2, ((List<?>) compressing.getSerializableExtra("photocompressor://imagelist")).size());
        // No quality was chosen in this test, and the started intent carries 50.
        assertEquals(50, compressing.getIntExtra("CompressQuality", 0));
    }

    @Test
    public void galleryWithoutStorageAccessStopsLoadingAndShowsNoPhotos() throws Exception {
        // MODE_ERRORED refuses all-files access.
        storageAccess(AppOpsManager.MODE_ERRORED);
        PhotoCompressSelectActivity select = Robolectric.buildActivity(PhotoCompressSelectActivity.class).setup().get();
        PhotoSelectFragment gallery = (PhotoSelectFragment) select.getSupportFragmentManager().findFragmentByTag("gallery_fragment");
        for (int i = 0; i < 300 && gallery.loadingView.getVisibility() != android.view.View.GONE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With access refused, loading still ends: the spinner hides and no groups load.
        assertEquals(android.view.View.GONE, gallery.loadingView.getVisibility());
        assertTrue(gallery.allGroups.isEmpty());
    }

    /** All-files access in the given mode, and a fresh executor on this test's Application. */
    private static void storageAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
        // Without this reset the singleton would keep the executor built in an earlier test.
        ReflectionHelpers.setStaticField(app.task.TaskExecutor.class, "instance", null);
    }
}
