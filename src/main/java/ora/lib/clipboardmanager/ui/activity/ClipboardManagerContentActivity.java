/*
 * Shows a single clipboard entry passed in the Intent extra "clip_board_content", with its time as
 * a relative date and its full text. Its copy, delete and settings buttons are wired to listener
 * classes that take this activity. finishCallback closes the screen whenever a delete result
 * arrives. onDestroy detaches and cancels any copy or delete task still held before the base
 * teardown.
 */
package ora.lib.clipboardmanager.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.common.util.FormatHelper;

import mvp.BaseMvpActivity;

import battery.clean.master.antivirus.ora.R;

import task.clipboard.CopyClipTask;
import task.clipboard.DeleteClipTask;

import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import app.clipboard.listeners.ExportClickListener;
import app.clipboard.listeners.FinishClickListener;
import app.clipboard.listeners.OpenSettingsListener;
import app.clipboard.listeners.ShareClickListener;

import ora.lib.clipboardmanager.model.ClipContent;

import permission.PermissionAware;

public class ClipboardManagerContentActivity extends BaseMvpActivity implements PermissionAware {
    public ClipContent clipContent;

    public DeleteClipTask deleteTask;
    public CopyClipTask copyTask;
    /**
     * A callback instance that ignores both copy results and cancellation.
     */
    public final EmptyCallback emptyCallback = new EmptyCallback();

    public final DeleteClipTask.DeleteCallback finishCallback = new DeleteClipTask.DeleteCallback() {

        @Override
        public final void onResult(boolean by) {
            finish();
        }

        @Override
        public final void onCancelled() {

        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // forbid screen shot
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_clipboard_manager_content);

        Intent intent = getIntent();
        if (intent != null) {
            clipContent = intent.getParcelableExtra("clip_board_content");
            // Without a clip there is nothing to show, so the screen finishes and returns before
            // the layout is filled.
            if (clipContent == null) {
                finish();
                return;
            }
        }

        ArrayList<TitleBar.ButtonItem> items = new ArrayList<TitleBar.ButtonItem>();
        items.add(new TitleBar.ButtonItem(
                new TitleBar.IconRes(R.drawable.ic_vector_setting),
                new TitleBar.TextRes(R.string.settings),
                new OpenSettingsListener(this)));

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.e(R.string.title_clipboard_manager);
        configure.g(new FinishClickListener(this));
        configure.this$0.buttonItems = items;
        configure.d(1);
        configure.c(true);
        configure.a();

        TextView txtTime = findViewById(R.id.tv_time);
        TextView txtContent = findViewById(R.id.tv_content);
        Button btnCopy = findViewById(R.id.btn_copy);
        Button btnDelete = findViewById(R.id.btn_delete);

        // The stored time is formatted relative to now, not as a fixed date.
        txtTime.setText(FormatHelper.formatRelativeDateTime(this, clipContent.time));
        txtContent.setText(clipContent.text);

        btnCopy.setOnClickListener(new ShareClickListener(this));
        btnDelete.setOnClickListener(new ExportClickListener(this));
    }

    @Override
    public final void onDestroy() {

        if (deleteTask != null) {
            // The callback is cleared before cancelling, so the task no longer holds this
            // activity's callback.
            deleteTask.callback = null;
            deleteTask.cancel(true);
            deleteTask = null;
        }

        if (copyTask != null) {
            copyTask.callback = null;
            copyTask.cancel(true);
            copyTask = null;
        }

        super.onDestroy();
    }
}
