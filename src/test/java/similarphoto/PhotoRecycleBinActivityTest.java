/*
 * Drives PhotoRecycleBinActivity with two DCIM photos put into the bin through PhotoRecycleBinDao.
 * It waits for both to show in one group, then checks that clicking a row opens a preview with
 * that photo's uuid. It then restores one photo to its path and deletes the other after a
 * confirmation dialog. Loading, restoring and deleting finish off the test thread, so every step
 * waits through await.
 */
package similarphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import ora.lib.similarphoto.ui.activity.PhotoRecycleBinActivity;
import photorecyclebin.PhotoRecycleBinDao;

import static org.robolectric.Shadows.shadowOf;

/** Similar photo recycle bin screen: lists a cleaned photo, restores it to its place, deletes another for good after a confirmation in bold. */
@RunWith(RobolectricTestRunner.class)
public class PhotoRecycleBinActivityTest {
    /**
     * Polls up to 200 times at 10 ms, about two seconds, idling the main looper each round so
     * posted results reach the adapter; the final assert fails the test if the condition never
     * became true.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void restoreAndDelete() throws Exception {
        // Clears the DAO's database singleton so rows left by an earlier test's application don't
        // show up.
        org.robolectric.util.ReflectionHelpers.setStaticField(PhotoRecycleBinDao.Database.class, "instance", null);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File kept = new File(dir, "a.jpg");
        File dropped = new File(dir, "b.jpg");
        Files.write(kept.toPath(), new byte[]{1});
        Files.write(dropped.toPath(), new byte[]{2});
        ActivityController<PhotoRecycleBinActivity> controller = Robolectric.buildActivity(PhotoRecycleBinActivity.class).setup();
        PhotoRecycleBinActivity activity = controller.get();
        PhotoRecycleBinDao dao = new PhotoRecycleBinDao(activity);
        // moveToRecycleBin returns true on success and takes the file away from its source path.
        assertTrue(dao.moveToRecycleBin(kept));
        assertTrue(dao.moveToRecycleBin(dropped));
        // Reloads after the moves so the adapter reflects the two new bin entries.
        activity.presenterDelegate.getPresenter().loadPhotos();
        await(() -> activity.photoAdapter.groups.size() == 1 && activity.photoAdapter.groups.get(0).items.size() == 2);
        assertFalse(kept.exists());

        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(battery.clean.master.antivirus.ora.R.id.trv_recycled_photos);
        junkclean.CleanScreens.row(list, 0).performClick();
        // The started preview carries the uuid of the group's first item, which ties row 1 to that
        // photo.
        junkclean.CleanScreens.row(list, 1).performClick();
        android.content.Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ora.lib.similarphoto.ui.activity.RecycledPhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(((ora.lib.similarphoto.model.RecycledPhoto) activity.photoAdapter.groups.get(0).items.get(0)).uuid, preview.getStringExtra("recycled_photo_uuid"));
        Robolectric.buildActivity(ora.lib.similarphoto.ui.activity.RecycledPhotoPreviewActivity.class, preview).setup();

        // Selects the photo whose sourcePath is a.jpg; updateSelectedState then lets the restore
        // button act on the selection.
        activity.photoAdapter.selectedPhotos.add(activity.photoAdapter.groups.get(0).items.stream()
                .filter(p -> ((ora.lib.similarphoto.model.RecycledPhoto) p).sourcePath.equals(kept.getAbsolutePath())).findFirst().get());
        activity.updateSelectedState();
        activity.findViewById(battery.clean.master.antivirus.ora.R.id.btn_restore).performClick();
        await(kept::exists);
        // Restoring puts a.jpg back and leaves one entry in the bin.
        await(() -> dao.getRecycledPhotos().size() == 1);

        await(() -> activity.photoAdapter.groups.size() == 1 && activity.photoAdapter.groups.get(0).items.size() == 1);
        activity.photoAdapter.selectedPhotos.add(activity.photoAdapter.groups.get(0).items.get(0));
        activity.updateSelectedState();
        activity.findViewById(battery.clean.master.antivirus.ora.R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation shows "permanently" in bold, not as markup.
        androidx.fragment.app.DialogFragment confirm = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConfirmDeletePhotosPermanentlyDialogFragment");
        CharSequence message = ((android.widget.TextView) confirm.getDialog().findViewById(android.R.id.message)).getText();
        assertFalse(message.toString().contains("<b>"));
        // Exactly one StyleSpan covers the bold word, and the check above shows no literal <b> tag
        // remains in the text.
        assertEquals(1, ((android.text.Spanned) message).getSpans(0, message.length(), android.text.style.StyleSpan.class).length);
        junkclean.CleanScreens.clickDialog(activity, "ConfirmDeletePhotosPermanentlyDialogFragment", android.content.DialogInterface.BUTTON_POSITIVE);
        await(() -> dao.getRecycledPhotos().isEmpty());
        // The permanent delete leaves the bin empty and does not bring b.jpg back to DCIM.
        assertFalse(dropped.exists());
    }
}
