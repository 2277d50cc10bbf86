/*
 * Drives the clipboard feature through real clicks under Robolectric. Each test resets the
 * singletons, starts the controller monitoring the system clipboard and copies text so that the
 * listener stores rows. It then opens ClipboardManagerActivity and acts on rows, confirmation
 * dialogs, title-bar buttons and the content and settings screens. Results of background work
 * reach the screen through the main looper, so assertions wait in await, which alternates sleeping
 * and idling until the condition holds. ClipboardMonitorTest reuses resetSingletons.
 */
package clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import app.main.FeatureRouter;
import battery.clean.master.antivirus.ora.R;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;
import dao.ClipContentDao;
import ora.lib.clipboardmanager.model.ClipContent;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerSettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The clipboard screen lists monitored copies newest first; copy, delete, clear-all, the content screen and the monitor setting act on the table. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardManagerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Unregisters the earlier controller's listener before dropping the controller, because
     * nulling the field alone would leave that listener attached to the clipboard. It also nulls
     * the database helper singleton, looked up by its nested-class binary name, so the table is
     * opened for this test's application.
     */
    static void resetSingletons() throws Exception {
        // The start re-armed the controller of an earlier test's application: its listener would store each copy twice.
        ClipboardController stale = ReflectionHelpers.getStaticField(ClipboardController.class, "instance");
        if (stale != null) {
            stale.clipboardManager.removePrimaryClipChangedListener(stale.clipChangedListener);
        }
        ReflectionHelpers.setStaticField(ClipboardController.class, "instance", null);
        ReflectionHelpers.setStaticField(Class.forName("dao.ClipContentDao$DbHelper"), "instance", null);
    }

    private List<String> texts(List<ClipContent> clips) {
        List<String> texts = new ArrayList<>();
        clips.forEach(clip -> texts.add(clip.text));
        return texts;
    }

    /**
     * Polls up to 300 times, sleeping 10 ms and then draining the main looper each round. That
     * gives background work about three seconds to post its result. The final assertTrue fails the
     * test if the condition still doesn't hold.
     */
    private void await(Supplier<Boolean> done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.get());
    }

    /**
     * Resets before startMonitoring so that only one listener is registered. Each setPrimaryClip
     * then fires it once, storing the texts in call order. Called with no texts, it only starts
     * monitoring.
     */
    private ClipboardManager monitorAndCopy(String... texts) throws Exception {
        resetSingletons();
        ClipboardController.getInstance(app).startMonitoring();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        for (String text : texts) {
            cm.setPrimaryClip(ClipData.newPlainText("t", text));
        }
        return cm;
    }

    /**
     * A RecyclerView in a test activity has no child views until it is measured and laid out. The
     * fixed 1080x1920 bounds give the rows room. With no scrolling, child index row is that list
     * position.
     */
    private static View row(ClipboardManagerActivity activity, int row) {
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        return activity.recyclerView.getChildAt(row);
    }

    /**
     * Idles first so the committed dialog fragment is attached and has built its dialog before it
     * is looked up by tag.
     */
    private static AlertDialog dialog(ClipboardManagerActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * Each row button only opens a confirmation dialog, and the action runs when its positive
     * button is clicked. That dialog is taken as the most recently shown one.
     */
    private static void confirmRowButton(ClipboardManagerActivity activity, int row, int buttonId) {
        row(activity, row).findViewById(buttonId).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void copyDeleteAndClearAllActOnTheRightClips() throws Exception {
        monitorAndCopy("first", "second");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the screen the way the app does, through the feature key, then builds the activity
        // from the intent that routing started.
        FeatureRouter.routeFeature(home, "clipboard_manager", null);
        ClipboardManagerActivity activity = Robolectric.buildActivity(ClipboardManagerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // "second" was copied last, so it is row 0. The content text shows the current clipboard
        // text.
        assertEquals(Arrays.asList("second", "first"), texts(activity.adapter.items));
        assertEquals("second", activity.contentText.getText().toString());

        // Copying row 1 ("first") makes it the current clip again. The list reorders to first,
        // second with no duplicate row, and the table matches it.
        confirmRowButton(activity, 1, R.id.btn_copy);
        await(() -> texts(activity.adapter.items).equals(Arrays.asList("first", "second")));
        assertEquals("first", ClipboardController.getInstance(app).getCurrentText());
        assertEquals(Arrays.asList("first", "second"), texts(new ClipContentDao(app).getAll()));

        // Row 1 is now "second". Deleting it removes only that row, and the clipboard text stays
        // "first".
        confirmRowButton(activity, 1, R.id.btn_delete);
        await(() -> activity.adapter.getItemCount() == 1);
        assertEquals(Arrays.asList("first"), texts(new ClipContentDao(app).getAll()));
        assertEquals("first", ClipboardController.getInstance(app).getCurrentText());

        ((TitleBar) activity.findViewById(R.id.title_bar)).buttonItems.get(1).onMenuItemClick();
        // Title-bar button 1 opened the clear-all confirmation. Confirming empties both the table
        // and the adapter, after which the empty view is visible.
        dialog(activity, "ConfirmDeleteAllDialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> new ClipContentDao(app).getAll().isEmpty() && activity.adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
    }

    @Test
    public void editWithAnEmptyClipboardOpensAnEmptyEditorAndSetsTheTypedText() throws Exception {
        // With nothing copied there is no stored clip: the editor opens empty and applying sets the typed text as the clipboard text.
        monitorAndCopy();
        // Built directly rather than through routing. The screen still opens with no intent
        // extras.
        ClipboardManagerActivity activity = Robolectric.buildActivity(ClipboardManagerActivity.class).setup().get();
        activity.editButton.performClick();
        AlertDialog edit = dialog(activity, "edit_current");
        EditText field = edit.findViewById(R.id.et_clip_content);
        assertEquals("", field.getText().toString());
        field.setText("typed");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "typed".equals(ClipboardController.getInstance(app).getCurrentText()));
    }

    @Test
    public void editThenARowOpensItsContentWhichDeletesItAndSettingsStopMonitoring() throws Exception {
        // One copy leaves a single stored row. After the edit is applied, the list holds only
        // "edited", so the edit replaced that row rather than adding one.
        ClipboardManager cm = monitorAndCopy("kept");
        ActivityController<ClipboardManagerActivity> controller = Robolectric.buildActivity(ClipboardManagerActivity.class).setup();
        ClipboardManagerActivity activity = controller.get();
        activity.editButton.performClick();
        AlertDialog edit = dialog(activity, "edit_current");
        ((EditText) edit.findViewById(R.id.et_clip_content)).setText("edited");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> texts(activity.adapter.items).equals(Arrays.asList("edited")));
        assertEquals("edited", ClipboardController.getInstance(app).getCurrentText());

        // Clicking the row starts the content screen, which is built from the started intent so
        // that it shows the clip. Its delete button removes the row and finishes that screen.
        row(activity, 0).performClick();
        ClipboardManagerContentActivity content = Robolectric.buildActivity(ClipboardManagerContentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("edited", ((TextView) content.findViewById(R.id.tv_content)).getText().toString());
        content.findViewById(R.id.btn_delete).performClick();
        await(content::isFinishing);
        assertTrue(new ClipContentDao(app).getAll().isEmpty());

        ((TitleBar) activity.findViewById(R.id.title_bar)).buttonItems.get(0).onMenuItemClick();
        // Title-bar button 0 started the settings screen. Clicking the first list row there stops
        // monitoring, as the next copy shows by not being stored.
        ClipboardManagerSettingsActivity settings = Robolectric.buildActivity(ClipboardManagerSettingsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((ThinkList) settings.findViewById(R.id.tl_main)).getChildAt(0).performClick();
        cm.setPrimaryClip(ClipData.newPlainText("t", "ignored"));
        assertTrue(new ClipContentDao(app).getAll().isEmpty());
        // After the main screen goes through the pause-to-resume round trip, it shows its enable
        // layout, the state it takes when monitoring is off.
        controller.pause().stop().restart().resume();
        assertEquals(View.VISIBLE, activity.enableLayout.getVisibility());
    }
}
