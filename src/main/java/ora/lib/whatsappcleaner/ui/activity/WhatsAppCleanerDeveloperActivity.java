/*
 * Developer-only screen offering a single "Create Junks" list item whose clicks go to a
 * ClickDispatcher. The static lists hold WhatsApp media and junk folder paths under two layouts:
 * the top-level /WhatsApp folder and /Android/media/com.whatsapp/WhatsApp. preallocateFile can
 * create a fixed-size file. onCreate itself reads none of the lists.
 */
package ora.lib.whatsappcleaner.ui.activity;

import android.os.Bundle;

import mvp.BaseMvpActivity;

import battery.clean.master.antivirus.ora.R;

import app.callbacks.ClickDispatcher;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import navigation.BackClickAction;

import com.welvelix.common.ui.thinklist.ThinkItem;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ValueThinkItem;

import commonutil.ConfigStore;

public class WhatsAppCleanerDeveloperActivity extends BaseMvpActivity {
    public static final Logger log = Logger.create(WhatsAppCleanerDeveloperActivity.class);
    /**
     * Each list is an anonymous ArrayList subclass filled in its initializer. The fields are final
     * but the lists stay mutable. Most categories carry one path per layout; images add Profile
     * Photos under the Android/media layout only.
     */
    public static final List<String> imagePaths = new ArrayList<String>() {
        {
            add("/WhatsApp/Media/WhatsApp Images");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Profile Photos");
        }
    };
    public static final List<String> videoPaths = new ArrayList<String>() {
        {
            add("/WhatsApp/Media/WhatsApp Video");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video");
        }
    };
    public static final List<String> voiceNotePaths = new ArrayList<String>() {
        {
            add("/WhatsApp/Media/WhatsApp Voice Notes");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Voice Notes");
        }
    };
    public static final List<String> audioPaths = new ArrayList<String>() {
        {
            add("/WhatsApp/Media/WhatsApp Audio");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Audio");
        }
    };
    public static final List<String> documentPaths = new ArrayList<String>() {
        {
            add("/WhatsApp/Media/WhatsApp Documents");
            add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Documents");
        }
    };
    /**
     * Concatenates 4 top-level /WhatsApp entries and then 8 Android/media entries, in that order,
     * giving 12 paths.
     */
    public static final List<String> junkPaths = new ArrayList<String>() {
        {
            addAll(new ArrayList<String>() {
                {
                    add("/WhatsApp/.trash");
                    add("/WhatsApp/.Shared");
                    add("/WhatsApp/Media/wallpaper");
                    add("/WhatsApp/Backups/wallpaper.bkup");
                }
            });
            addAll(new ArrayList<String>() {
                {
                    add("/Android/media/com.whatsapp/WhatsApp/.Shared");
                    add("/Android/media/com.whatsapp/WhatsApp/.Thumbs");
                    add("/Android/media/com.whatsapp/WhatsApp/.trash");
                    add("/Android/media/com.whatsapp/WhatsApp/Media/.Links");
                    add("/Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
                    add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Stickers");
                    add("/Android/media/com.whatsapp/WhatsApp/Media/WallPaper");
                    add("/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Animated Gifs");
                }
            });
        }
    };
    /**
     * One shared listener for the list items; the 9 is passed through to ClickDispatcher
     * unchanged.
     */
    public final ClickDispatcher itemClickListener = new ClickDispatcher(this, 9);

    // Sets the file's length to 10 MB, creating it if needed.
    public static void preallocateFile(File file) {
        // Kept outside the try block so the finally block can close whatever was opened.
        RandomAccessFile randomAccessFile = null;
        try {
            // Mode "rw" creates the file if it is absent.
            randomAccessFile = new RandomAccessFile(file, "rw");
            // 10485760 is 10 × 1024 × 1024. setLength grows a smaller file and truncates a larger
            // one to exactly this size.
            randomAccessFile.setLength(10485760L);
        } catch (IOException e) {
            // Failures are only logged. The caller gets no signal and may be left with a missing
            // or partly sized file.
            log.error(null, e);
        } finally {
            // The null check covers the case where opening itself threw, leaving nothing to close.
            if (randomAccessFile != null) {
                ConfigStore.closeQuietly(randomAccessFile);
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_simple_developer);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        // The title is a literal string rather than a resource.
        configure.f("WhatsApp Developer");
        configure.g(new BackClickAction(this, 14));
        configure.a();
        ArrayList arrayList = new ArrayList<>();
        // The single list entry has id 1, and its clicks go to itemClickListener.
        ThinkItem item = new ValueThinkItem(this, 1, "Create Junks");
        item.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(item);
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(arrayList));
    }
}
