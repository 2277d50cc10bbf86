/*
 * Wraps DialogFragment with show and dismiss calls that do nothing once the host is finishing or
 * destroyed, or has saved its fragment state. It also provides a Builder that collects the title,
 * message, list, buttons and size and turns them into an AppCompat AlertDialog. Subclasses fill a
 * Builder in onCreateDialog and return create(). Every show alias goes through showSafely and the
 * dismiss alias through dismissSafely. Button colors and the big width are applied in an on-show
 * listener, because the buttons can be looked up only once the dialog exists.
 */
package com.welvelix.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import battery.clean.master.antivirus.ora.R;

/**
 * The app's dialog fragment: a {@link Builder} over AppCompat's AlertDialog and show/dismiss calls
 * that do nothing once the host activity is gone or has saved its state.
 */
public class ThinkDialogFragment<H> extends DialogFragment {

    /**
     * BIG sets the window width to th_dialog_big_width once the dialog is shown. NORMAL keeps
     * AlertDialog's default width.
     */
    public enum DialogSize { NORMAL, BIG }

    /** A fragment bound to a host activity of type H. */
    public static class ActivityDialogFragment<H> extends ThinkDialogFragment<H> {
    }

    /** What the host still has to handle for this dialog before it closes it. */
    public static final class DialogStateHelper {
        /**
         * The fragment that owns this helper, fixed when the helper is created.
         */
        public final DialogFragment dialogFragment;
        public String pendingTag;

        DialogStateHelper(DialogFragment dialogFragment) {
            this.dialogFragment = dialogFragment;
        }
    }

    /**
     * Each fragment gets one helper, created along with it.
     */
    public final DialogStateHelper stateHelper = new DialogStateHelper(this);

    /** A row of a list dialog. */
    public static final class ListItem {
        public final CharSequence text;
        /**
         * In create, the last checked item becomes the single preselected choice.
         */
        public boolean checked;

        public ListItem(CharSequence text) {
            this.text = text;
        }
    }

    public void showSafely(FragmentActivity activity, String tag) {
        // A finishing or destroyed host gets no dialog and no error.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        // Showing after onSaveInstanceState would throw IllegalStateException from the fragment
        // commit, so the dialog is skipped instead.
        if (!manager.isStateSaved()) {
            show(manager, tag);
        }
    }

    /** For a dialog that cannot be built (its arguments are gone): closes the fragment. */
    public android.app.Dialog G() {
        // Schedules the fragment's removal and still returns a plain Dialog, because
        // onCreateDialog must not return null.
        dismissAllowingStateLoss();
        return super.onCreateDialog(null);
    }

    public void S(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    public void show(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    public void showIn(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    public void showInActivity(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    public void showDialog(FragmentActivity activity, String tag) {
        showSafely(activity, tag);
    }

    public void dismissSafely(FragmentActivity activity) {
        // A fragment that is not added was never shown or is already gone, so there is nothing to
        // dismiss.
        if (activity == null || !isAdded()) {
            return;
        }
        // Once state is saved, dismiss would throw. The loss-tolerant variant is used instead, and
        // the dismissal is then not recorded in saved state.
        if (getParentFragmentManager().isStateSaved()) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    public void dismissDialog(FragmentActivity activity) {
        dismissSafely(activity);
    }

    /** Builds the AlertDialog of a dialog fragment. */
    public static class Builder {

        public interface ViewBinder {
            void bindView(View view);
        }

        public final Context context;
        public CharSequence title;
        public CharSequence message;
        /**
         * -1 sends the message through AlertDialog.setMessage. Any other value shows it in the
         * th_dialog_message layout with that gravity.
         */
        public int messageGravity = -1;
        /**
         * Any value other than VISIBLE drops the plain title; a custom title view is still set.
         */
        public int titleVisibility = View.VISIBLE;
        /**
         * A nonzero id is inflated as the custom title and takes precedence over titleImage.
         */
        public int titleLayoutId;
        public ViewBinder titleViewCustomizer;
        public Drawable titleImage;
        public DialogSize dialogSize = DialogSize.NORMAL;
        public View customView;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        /**
         * A color is applied only when its flag is true, since 0 is also a valid color value.
         */
        public boolean positiveButtonColorSet;
        public int positiveButtonColor;
        public boolean negativeButtonColorSet;
        public int negativeButtonColor;
        /**
         * When set, this wins over itemTexts: items become single-choice rows, while itemTexts
         * gives a plain list.
         */
        public List<ListItem> items;
        public DialogInterface.OnClickListener onItemClickListener;
        private CharSequence[] itemTexts;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleRes) {
            return setTitle(context.getString(titleRes));
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int messageRes) {
            return setMessage(context.getString(messageRes));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Resolves the string at once, so the context must be able to load resources when this is
         * called.
         */
        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            positiveButtonText = context.getString(textRes);
            positiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            negativeButtonText = context.getString(textRes);
            negativeButtonListener = listener;
            return this;
        }

        public Builder setItems(CharSequence[] texts, DialogInterface.OnClickListener listener) {
            itemTexts = texts;
            onItemClickListener = listener;
            return this;
        }

        public Builder setView(View view) {
            customView = view;
            return this;
        }

        public void g(int titleRes) {
            setTitle(titleRes);
        }

        public void c(int messageRes) {
            setMessage(messageRes);
        }

        public void e(int textRes, DialogInterface.OnClickListener listener) {
            setPositiveButton(textRes, listener);
        }

        public void d(int textRes, DialogInterface.OnClickListener listener) {
            setNegativeButton(textRes, listener);
        }

        public void b(CharSequence[] texts, DialogInterface.OnClickListener listener) {
            setItems(texts, listener);
        }

        public AlertDialog a() {
            return create();
        }

        public AlertDialog build() {
            return create();
        }

        /**
         * Builds in a fixed order: custom title, title, body, list, buttons, then the on-show
         * adjustments. Calling it twice builds two dialogs from the same fields, and customView
         * moves to the newer one.
         */
        public AlertDialog create() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (titleLayoutId != 0 || titleImage != null) {
                // A layout id wins over an image when both are set.
                View titleView = titleLayoutId != 0
                        ? LayoutInflater.from(context).inflate(titleLayoutId, null)
                        : createTitleImage();
                if (titleViewCustomizer != null) {
                    titleViewCustomizer.bindView(titleView);
                }
                builder.setCustomTitle(titleView);
            }
            if (titleVisibility == View.VISIBLE && title != null) {
                builder.setTitle(title);
            }
            // Uses only one body, chosen in this order: customView, then a message view with
            // gravity, then a plain message.
            if (customView != null) {
                // Adding a view that still has a parent, for example from an earlier create, would
                // throw, so it is detached first.
                if (customView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                builder.setView(customView);
            } else if (message != null && messageGravity != -1) {
                TextView messageView = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.th_dialog_message, null);
                messageView.setText(message);
                messageView.setGravity(messageGravity);
                builder.setView(messageView);
            } else if (message != null) {
                builder.setMessage(message);
            }
            if (items != null) {
                CharSequence[] texts = new CharSequence[items.size()];
                // Stays -1 when nothing is checked, which AlertDialog reads as no selection. With
                // several items checked, the last one wins.
                int checked = -1;
                for (int i = 0; i < texts.length; i++) {
                    texts[i] = items.get(i).text;
                    if (items.get(i).checked) {
                        checked = i;
                    }
                }
                builder.setSingleChoiceItems(texts, checked, onItemClickListener);
            } else if (itemTexts != null) {
                builder.setItems(itemTexts, onItemClickListener);
            }
            if (positiveButtonText != null) {
                builder.setPositiveButton(positiveButtonText, positiveButtonListener);
            }
            if (negativeButtonText != null) {
                builder.setNegativeButton(negativeButtonText, negativeButtonListener);
            }
            AlertDialog dialog = builder.create();
            // Buttons are looked up when the dialog is shown because getButton returns null before
            // the dialog is created.
            dialog.setOnShowListener(d -> {
                Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (positiveButtonColorSet && positive != null) {
                    positive.setTextColor(positiveButtonColor);
                }
                Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (negativeButtonColorSet && negative != null) {
                    negative.setTextColor(negativeButtonColor);
                }
                // Changes only the width; the height still wraps the content.
                if (dialogSize == DialogSize.BIG && dialog.getWindow() != null) {
                    dialog.getWindow().setLayout(
                            context.getResources().getDimensionPixelSize(R.dimen.th_dialog_big_width),
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            });
            return dialog;
        }

        private View createTitleImage() {
            ImageView imageView = new ImageView(context);
            // Keeps the drawable's aspect ratio when the image view is sized.
            imageView.setAdjustViewBounds(true);
            imageView.setImageDrawable(titleImage);
            return imageView;
        }
    }
}
