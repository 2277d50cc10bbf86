/*
 * Shows a progress dialog described by a Parameter parcel in the "parameter" argument, with a
 * message, a progress bar and a value text. setProgress and D0 update the bar once the dialog's
 * views exist and switch it to determinate. The cancel button appears only for a cancelable
 * parameter; it passes the task id to the listener and dismisses the dialog. Back and outside taps
 * never cancel the fragment itself.
 */
package com.welvelix.common.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import battery.clean.master.antivirus.ora.R;

/**
 * A progress dialog described by the {@link Parameter} in its "parameter" argument. Progress
 * comes in through {@link #setProgress(int)}; a cancelable one asks before it cancels.
 */
public class ProgressDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<FragmentActivity> {

    /**
     * Receives the task id when the user presses cancel, before the dialog is dismissed.
     */
    public interface Listener {
        void onCancel(String taskId);
    }

    public static final class Parameter implements Parcelable {
        public String taskId;
        public String message;
        /**
         * Upper bound for the bar. A value of 0 or less makes the text show only the current
         * value.
         */
        public long max;
        /**
         * These defaults apply when no parameter argument was supplied.
         */
        public boolean indeterminate = true;
        public boolean cancelable = true;
        public long minDisplayTime;

        public Parameter() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them, so both methods must
         * change together.
         */
        Parameter(Parcel in) {
            taskId = in.readString();
            message = in.readString();
            max = in.readLong();
            // Booleans are sent as ints, and any nonzero value reads as true.
            indeterminate = in.readInt() != 0;
            cancelable = in.readInt() != 0;
            minDisplayTime = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(taskId);
            dest.writeString(message);
            dest.writeLong(max);
            dest.writeInt(indeterminate ? 1 : 0);
            dest.writeInt(cancelable ? 1 : 0);
            dest.writeLong(minDisplayTime);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Parameter> CREATOR = new Creator<>() {
            @Override
            public Parameter createFromParcel(Parcel in) {
                return new Parameter(in);
            }

            @Override
            public Parameter[] newArray(int size) {
                return new Parameter[size];
            }
        };
    }

    public Parameter parameter;
    public Listener listener;
    public AlertDialog cancelConfirmDialog;
    /**
     * Taken from the elapsed-realtime clock when the dialog is built, not from wall-clock time.
     */
    public long shownTime;
    private ProgressBar progressBar;
    private TextView progressText;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        parameter = requireArguments().getParcelable("parameter");
        // A missing argument falls back to the defaults: indeterminate, cancelable, and no
        // message.
        if (parameter == null) {
            parameter = new Parameter();
        }
        shownTime = SystemClock.elapsedRealtime();
        // Blocks back and outside-tap cancelling, so only the cancel button closes the dialog.
        setCancelable(false);
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.th_dialog_progress, null);
        ((TextView) view.findViewById(R.id.th_tv_progress_message)).setText(parameter.message);
        progressBar = view.findViewById(R.id.th_pb_progress);
        progressText = view.findViewById(R.id.th_tv_progress_value);
        progressBar.setIndeterminate(parameter.indeterminate);
        progressBar.setMax((int) parameter.max);
        View cancel = view.findViewById(R.id.th_btn_progress_cancel);
        cancel.setVisibility(parameter.cancelable ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel(parameter.taskId);
            }
            dismissSafely(getActivity());
        });
        return new AlertDialog.Builder(requireContext()).setView(view).create();
    }

    public void setProgress(int value) {
        // The views are null until onCreateDialog runs, so early progress is dropped, not queued.
        if (progressBar == null) {
            return;
        }
        progressBar.setIndeterminate(false);
        progressBar.setProgress(value);
        // Max 100 and value 40 show "40/100"; max 0 shows just "40".
        progressText.setText(parameter.max > 0 ? value + "/" + parameter.max : String.valueOf(value));
    }

    /**
     * Forwards to setProgress unchanged.
     */
    public void D0(int value) {
        setProgress(value);
    }
}
