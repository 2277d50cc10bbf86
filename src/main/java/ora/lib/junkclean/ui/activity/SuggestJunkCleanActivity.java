/*
 * Reminder screen that offers a junk clean for a size passed in the junk_size_to_clean extra.
 * onCreate wires the three buttons to onClick and finishes at once when the extra is missing or
 * empty, so the screen never shows without a size. Clean now logs an analytics event, opens
 * PrepareScanJunkActivity and closes this screen; the more button opens
 * DisableReminderDialogFragment; close only finishes.
 */
package ora.lib.junkclean.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import analytics.Analytics;

import mvp.BaseMvpActivity;

import compat.ColorResources;

import ui.click.JunkReminderDialogClickListener;

public class SuggestJunkCleanActivity extends BaseMvpActivity implements View.OnClickListener {

    public TextView messageView;

    /**
     * Confirmation dialog for turning the reminder off. JunkReminderDialogClickListener handles
     * the Disable button, while Not now has no listener and its text is tinted with the gray text
     * color.
     */
    public static class DisableReminderDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<SuggestJunkCleanActivity> {
        public static final int RESERVED;

        static {
            RESERVED = 0;
        }

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = getActivity();
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(context);
            builder.setTitle(R.string.title_junk_clean);
            builder.message = context.getString(R.string.desc_disable_junk_clean_remind);
            builder.setPositiveButton(R.string.disable, new JunkReminderDialogClickListener(this, 1));
            builder.setNegativeButton(R.string.not_now, null);
            FragmentActivity activity = getActivity();
            Object colorLock = ColorResources.LOCK;
            int textColor = ColorResources.Impl.getColor(activity, R.color.th_text_gray);
            builder.negativeButtonColorSet = true;
            builder.negativeButtonColor = textColor;
            return builder.create();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_clean_now) {
            Analytics.getInstance().logEvent("click_clean_in_junk_reminder", null);
            startActivity(new Intent(this, PrepareScanJunkActivity.class));
            finish();
        } else if (id == R.id.btn_more) {
            // This screen stays open under the dialog; only the Disable action's listener acts on
            // the reminder.
            new DisableReminderDialogFragment().showSafely(this, "DisableJunkCleanReminderDialogFragment");
        } else if (id == R.id.btn_close) {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_junk_clean);
        messageView = findViewById(R.id.tv_msg);
        ImageView closeButton = findViewById(R.id.btn_close);
        ImageView moreButton = findViewById(R.id.btn_more);
        Button cleanButton = findViewById(R.id.btn_clean_now);
        cleanButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        // The size arrives as text that is already formatted. It is inserted into an HTML string
        // resource, whose markup Html.fromHtml then renders.
        String junkSizeStr = getIntent().getStringExtra("junk_size_to_clean");
        if (!TextUtils.isEmpty(junkSizeStr)) {
            messageView.setText(Html.fromHtml(getString(R.string.msg_remind_auto_junk_clean, junkSizeStr)));
        } else {
            finish();
        }
    }
}
