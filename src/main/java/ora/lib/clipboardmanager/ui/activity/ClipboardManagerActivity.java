/*
 * Screen that shows the current clipboard text and the saved clip history, bound to
 * ClipboardManagerPresenter through the presenter delegate. The presenter pushes a ClipboardData
 * into setListener, which fills the current-text area, records the shown clip in clipContent and
 * swaps the history list into the adapter. Row buttons open an action dialog whose choice goes
 * back to the presenter as a copy or a remove. The title bar opens settings or a confirmation
 * dialog for clearing all history. Clearing shows a progress dialog through showMessage, which
 * dismissView later closes, so showMessage must come first.
 */
package ora.lib.clipboardmanager.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.common.util.FormatHelper;

import mvp.BaseMvpActivity;

import battery.clean.master.antivirus.ora.R;

import clipadapter.ClipContentAdapter;

import clipboard.ClipboardBaseView;
import clipboard.ClipboardContentView;

import clipdata.ClipboardData;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import compat.ColorResources;

import ui.dialog.DialogClickRouter;

import dialogs.ClipActionDialog;
import dialogs.DialogResult;

import dialogtasks.DismissProgressRunnable;

import java.util.ArrayList;

import app.clipboard.listeners.ClearAllClickListener;
import app.clipboard.listeners.RenameClickListener;

import mvp.BindPresenter;

import ora.lib.clipboardmanager.model.ClipContent;
import ora.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;

import permission.PermissionAware;

@BindPresenter(ClipboardManagerPresenter.class)
public class ClipboardManagerActivity extends BaseMvpActivity<ClipboardContentView> implements ClipboardBaseView, PermissionAware {
    public static final int NO_VALUE = 0;
    public TextView contentText;
    public Button clearButton;
    public Button editButton;
    public ThinkRecyclerView recyclerView;
    public ClipContentAdapter adapter;
    public View emptyView;
    public LinearLayout enableLayout;
    /**
     * The clip currently shown at the top. It is null while the clipboard is empty, and it is the
     * value passed to copyClip and to the edit dialog.
     */
    public ClipContent clipContent;

    /**
     * Set by showMessage and read by dismissView to close the same dialog.
     */
    public ProgressDialogFragment progressDialog;

    public final ClipContentAdapter.ItemListener adapterListener = new ClipContentAdapter.ItemListener() {
        @Override
        public void onButtonsClick(ClipContent clipContent, int buttonId) {
            ClipActionDialog.newInstance(clipContent, buttonId).show(ClipboardManagerActivity.this, action -> {
                // Action id 1 copies the clip, and any other id removes it; for example, an id of
                // 2 removes the row's clip from history.
                if (action.id == 1) {
                    ((ClipboardContentView) presenterDelegate.getPresenter()).copyClip(clipContent);
                } else {
                    ((ClipboardContentView) presenterDelegate.getPresenter()).removeClip(clipContent);
                }
            });
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // forbid screen shot
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_clipboard_manager);
        ArrayList<TitleBar.ButtonItem> items = new ArrayList<>();
        items.add(new TitleBar.ButtonItem(
                new TitleBar.IconRes(R.drawable.ic_vector_setting),
                new TitleBar.TextRes(R.string.settings),
                view -> {
                    Intent intent = new Intent(ClipboardManagerActivity.this, ClipboardManagerSettingsActivity.class);
                    startActivity(intent);
                }));
        // This button only asks for confirmation; the actual clear starts from
        // ClearAllClickListener inside ClearHistoryDialog.
        items.add(new TitleBar.ButtonItem(new TitleBar.IconRes(), new TitleBar.TextRes(R.string.clear_all), view -> {
            ClearHistoryDialog dialog = new ClearHistoryDialog();
            dialog.show(getSupportFragmentManager(), "ConfirmDeleteAllDialog");
        }));

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.e(R.string.title_clipboard_manager);
        configure.g(view -> onBackPressed());
        configure.this$0.buttonItems = items;
        configure.d(2);
        configure.c(true);
        configure.a();

        contentText = findViewById(R.id.tv_current_clipboard);
        // Scrolling movement lets long clipboard text scroll inside the text view instead of being
        // cut off.
        contentText.setMovementMethod(new ScrollingMovementMethod());
        clearButton = findViewById(R.id.btn_clear);
        // setListener disables this button while the clipboard is empty, which is exactly when
        // clipContent is null.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //copy this clip
                presenterDelegate.getPresenter().copyClip(clipContent);
            }
        });

        recyclerView = findViewById(R.id.rv_main);
        // A fixed size lets the list skip re-measuring itself when its items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ClipContentAdapter();
        adapter.context = this;

        adapter.listener = adapterListener;

        recyclerView.setAdapter(adapter);
        emptyView = findViewById(R.id.v_empty_view);

        editButton = findViewById(R.id.btn_edit);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditClipContentDialog dialog = new EditClipContentDialog();
                Bundle bundle = new Bundle();
                // The key "current_clip_content" must match the one EditClipContentDialog reads
                // back. With no stored clip the dialog opens empty and the typed text is set
                // directly.
                bundle.putString("current_clip_content", clipContent == null ? null : clipContent.text);
                dialog.setArguments(bundle);
                dialog.S(ClipboardManagerActivity.this, "edit_current");
            }
        });

        enableLayout = findViewById(R.id.ll_enable);
        Button enableButton = findViewById(R.id.btn_enable);
        enableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ClipboardManagerActivity.this, ClipboardManagerSettingsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public final void onDestroy() {
        if (adapter != null) {
            // Releases the history list the adapter holds before the base teardown runs.
            adapter.items = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // A missing value counts as enabled, the same default the settings
        // screen uses.
        SharedPreferences sharedPreferences = this.getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
        boolean settingsEnable = sharedPreferences != null ? sharedPreferences.getBoolean("clipboard_manager_enabled", true) : true;
        // Because this check runs on every onStart, coming back from the settings screen with the
        // manager switched off shows the enable prompt right away.
        if (!settingsEnable) {
            //show the prompt to enable the clipboard manager
            enableLayout.setVisibility(View.VISIBLE);
        } else {
            enableLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final Context getContext() {
        // The activity serves as its own context for the presenter.
        return this;
    }


    @Override
    public final void setListener(ClipboardData data) {
        // TextUtils.isEmpty treats both null and a zero-length string as no content, so either
        // case shows the gray placeholder and leaves clipContent null.
        if (TextUtils.isEmpty(data.text)) {
            clipContent = null;
            contentText.setText(getString(R.string.text_no_clipboard_content));
            contentText.setTextColor(ColorResources.ContextColors.getColor(this, R.color.th_text_gray));
            //disable copy button
            clearButton.setEnabled(false);
        } else {
            // clipContent is taken from data.clipContent rather than built from data.text, so copy
            // and edit act on the presenter's record.
            clipContent = data.clipContent;
            contentText.setText(data.text);
            contentText.setTextColor(ColorResources.ContextColors.getColor(this, R.color.text_title));
            //enable copy button
            clearButton.setEnabled(true);
            editButton.setEnabled(true);
        }
        // The presenter is told the data was shown after the top area is filled but before the
        // history list is swapped in.
        presenterDelegate.getPresenter().onClipboardDataShown();
        // The adapter takes data.history by reference and is then redrawn in full. The history
        // must not be null, because its size is read just after.
        adapter.items = data.history;
        adapter.notifyDataSetChanged();
        // A history of zero entries hides the list and shows the empty view, while one or more
        // entries does the reverse.
        if (data.history.size() <= 0) {
            //hide recyclerView show text: no clipboard history
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void dismissView() {
        ProgressDialogFragment dialog = progressDialog;
        String message = getString(R.string.dialog_msg_clear_all_history_complete);
        DialogResult result = DialogResult.SUCCESS;
        // The runnable carries the completion message and a success result for the progress
        // dialog.
        DismissProgressRunnable dismissRunnable = new DismissProgressRunnable(dialog, message, result, null, 4);
        // delay the dismissal while the dialog has been visible for less than the configured time
        if (dialog.parameter.minDisplayTime > 0L) {
            long shownTime = SystemClock.elapsedRealtime() - dialog.shownTime;
            // For example, with minDisplayTime at 1000 ms and the dialog shown 300 ms ago,
            // dismissal is posted 700 ms later. At 1200 ms elapsed, or with an elapsed time that
            // is not positive, it runs at once.
            if (shownTime > 0L && shownTime < dialog.parameter.minDisplayTime) {
                new Handler().postDelayed(dismissRunnable, dialog.parameter.minDisplayTime - shownTime);
            } else {
                dismissRunnable.run();
            }
        } else {
            dismissRunnable.run();
        }
        // The ad call is made right away and does not wait for a delayed dismissal.
        FormatHelper.showInterstitialAd(this, "I_ClipBoard", null);
    }

    @Override
    public final void showMessage(String msg) {
        Context context = getApplicationContext();
        ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
        parameter.message = context.getString(R.string.clearing);
        // The msg argument becomes the task id, while the text shown in the dialog is always the
        // clearing string.
        parameter.taskId = msg;
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("parameter", parameter);
        fragment.setArguments(bundle);
        fragment.listener = null;
        progressDialog = fragment;
        progressDialog.S(this, "dialog_clear_all_clip_record");
    }

    @Override
    public final void finish() {
        // The failure and completion callbacks both call performFinish, so the activity closes
        // whether or not the ad is shown.
        FormatHelper.showInterstitialAd(this, "I_ClipBoard", new FormatHelper.InterstitialListener() {
            @Override
            public final void onFailed(Activity context) {
                performFinish();
            }

            @Override
            public final void onComplete() {
                performFinish();
            }
        });
    }

    /**
     * Dialog for editing the current clip text, opened by the edit button with the text passed
     * under current_clip_content.
     */
    public static class EditClipContentDialog extends com.welvelix.common.ui.dialog.ThinkDialogFragment.ActivityDialogFragment<ClipboardManagerActivity> {
        public static final int DEFAULT_VALUE = 0;
        @NonNull
        @Override
        public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            final Bundle bundle = getArguments();
            // This key must match the one the edit button puts in the arguments, and a null value
            // leaves the field empty.
            String currentText = bundle.getString("current_clip_content");

            @SuppressLint("InflateParams") View view = View.inflate(getContext(), R.layout.dialog_edit_current_clip_content, null);
            final EditText editText = view.findViewById(R.id.et_clip_content);
            editText.setText(currentText);

            com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder builder = new com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder(getContext());
            builder.customView = view;
            builder.g(R.string.edit);
            builder.d(R.string.cancel, new DialogClickRouter(this, 1));
            builder.e(R.string.apply, new RenameClickListener(this, editText));
            return builder.a();
        }
    }

    /**
     * Confirmation dialog opened from the clear-all title-bar button; clearing starts only through
     * its delete button.
     */
    public static class ClearHistoryDialog extends com.welvelix.common.ui.dialog.ThinkDialogFragment.ActivityDialogFragment<ClipboardManagerActivity> {
        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder builder = new com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder(getContext());
            builder.g(R.string.dialog_title_confirm_to_delete);
            // The message string is parsed as HTML, so markup inside it is rendered.
            builder.message = Html.fromHtml(getString(R.string.dialog_msg_delete_all_history));
            builder.d(R.string.cancel, null);
            builder.e(R.string.delete, new ClearAllClickListener(this));
            return builder.a();
        }
    }
}
