/*
 * Drives the similar-photo screen end to end under Robolectric with native graphics, so bitmaps
 * are really encoded and compared. Three JPEGs are written: a sharp one of a scene, a degraded one
 * of the same scene and one of a different scene. The screen is opened through the
 * "similar_photos" route, and the test checks that only the degraded copy is preselected. It then
 * opens the viewer for one row, confirms a clean and waits for that copy to leave the disk and
 * appear in the photo bin. Last, the title bar's first button must open the bin screen.
 */
package similarphoto;

import static junkclean.CleanScreens.clickDialog;
import static junkclean.CleanScreens.launch;
import static junkclean.CleanScreens.next;
import static junkclean.CleanScreens.route;
import static junkclean.CleanScreens.row;
import static junkclean.CleanScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import app.photo.similar.PhotoFile;
import com.welvelix.common.ui.view.TitleBar;
import battery.clean.master.antivirus.ora.R;
import ora.lib.similarphoto.ui.activity.PhotoRecycleBinActivity;
import ora.lib.similarphoto.ui.activity.SimilarPhotoImageViewActivity;
import ora.lib.similarphoto.ui.activity.SimilarPhotoMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import photorecyclebin.PhotoRecycleBinDao;

/** Similar photos from "similar_photos": the re-encoded copy is preselected, cleaned into the photo bin on confirm, and the title button opens that bin. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimilarPhotoScreenTest {
    @Test
    public void cleanMovesTheUnkeptCopyToTheBin() throws Exception {
        // The database singleton is static and outlives each test's Application; clearing it makes
        // the DAO open one for this test before the single recycled row is counted.
        ReflectionHelpers.setStaticField(PhotoRecycleBinDao.Database.class, "instance", null);
        Bitmap original = SimilarPhotoScanTest.scene(false);
        File sharp = SimilarPhotoScanTest.save(original, "a.jpg", 95);
        // Shrinking to 100x75, scaling up to 400x300 and saving at quality 40 gives a blurred copy
        // of the scene saved at 95, so this is the file the scan should leave unkept.
        File copy = SimilarPhotoScanTest.save(Bitmap.createScaledBitmap(Bitmap.createScaledBitmap(original, 100, 75, true), 400, 300, true), "b.jpg", 40);
        // scene(true) draws a different picture, which must not be grouped and must survive the
        // clean.
        File other = SimilarPhotoScanTest.save(SimilarPhotoScanTest.scene(true), "c.jpg", 90);

        SimilarPhotoMainActivity main = launch(route("similar_photos"));
        // The scan fills the adapter later, so rows are read only after waitFor sees them.
        waitFor(() -> !main.photoAdapter.rows.isEmpty());
        assertEquals(3, main.photoAdapter.rows.size());
        assertEquals(1, main.photoAdapter.selected.size());
        PhotoFile unkept = main.photoAdapter.selected.iterator().next();
        assertEquals(copy, unkept.file);

        // Tapping the thumbnail of row 1 must start the viewer with that row's path in
        // "photo_path"; launching the intent checks that the viewer can start from it.
        row(main.findViewById(R.id.rv_photos), 1).findViewById(R.id.iv_photo).performClick();
        Intent view = next(main);
        assertEquals(SimilarPhotoImageViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(((PhotoFile) main.photoAdapter.rows.get(1)).file.getAbsolutePath(), view.getStringExtra("photo_path"));
        launch(view);

        // The clean button only shows the confirm dialog fragment; the positive button starts
        // moving the selected copy.
        main.cleanButton.performClick();
        clickDialog(main, "ConfirmCleanPhotosDialogFragment", AlertDialog.BUTTON_POSITIVE);
        PhotoRecycleBinDao dao = new PhotoRecycleBinDao(main);
        // The move finishes asynchronously, so the test waits for both the file to disappear and
        // the bin to hold one row.
        waitFor(() -> !copy.exists() && dao.getRecycledPhotos().size() == 1);
        assertTrue(sharp.exists());
        assertTrue(other.exists());
        assertEquals(copy.getAbsolutePath(), dao.getRecycledPhotos().get(0).sourcePath);

        ((TitleBar) main.findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).buttonItems.get(0).buttonListener.onTitleButtonClick();
        // The bin screen is started on top; main is not finishing, so it stays under the bin.
        Intent bin = next(main);
        assertEquals(PhotoRecycleBinActivity.class.getName(), bin.getComponent().getClassName());
        assertFalse(main.isFinishing());
    }
}
