/*
 * Lists break-in reports from a cursor wrapped in BreakInReportCursor, whose stored column indexes
 * are used to read package name, timestamp and photo path. Binding moves the shared cursor to the
 * row, then shows the app label (or the package name when no label loads), the date and time, and
 * the photo file. In edit mode a tap toggles the report's id in selectedItems and passes the map
 * to selectionListener. Otherwise a tap starts the detail activity with the row's time, photo path
 * and package name.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.HashMap;

import applock.BreakInReportCursor;
import applockmodel.AppInfo;
import battery.clean.master.antivirus.ora.R;
import ora.lib.applock.ui.activity.BreakInAlertDetailActivity;

/**
 * The break-in reports over a BreakInReportCursor. In edit mode a tap selects a report
 * (selectedItems: report id to photo path); otherwise it opens the report's detail screen.
 */
public final class BreakInAlertAdapter extends RecyclerView.Adapter<BreakInAlertAdapter.ViewHolder> {
    public boolean inEditMode;
    public HashMap<Long, String> selectedItems;
    public BreakInReportCursor reportCursor;
    public SelectionCallback selectionListener;

    /**
     * The old wrapper is closed only when it wraps a different cursor, so passing the same cursor
     * again rewraps it without closing. No notify method is called.
     */
    public void swapCursor(Cursor cursor) {
        if (reportCursor != null && reportCursor.cursor != null && reportCursor.cursor != cursor) {
            reportCursor.close();
        }
        reportCursor = new BreakInReportCursor(cursor);
    }

    @Override
    public int getItemCount() {
        // Zero when no cursor has been swapped in, or when the swapped cursor is null.
        return reportCursor == null || reportCursor.cursor == null ? 0 : reportCursor.cursor.getCount();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_break_in_alert, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // One cursor serves every row, so it is repositioned before each read; onClick does the
        // same.
        reportCursor.moveToPosition(position);
        Cursor cursor = reportCursor.cursor;
        AppInfo app = new AppInfo(cursor.getString(reportCursor.packageNameIndex));
        app.loadLabel(context);
        holder.nameView.setText(app.label == null ? app.packageName : app.label);
        holder.timeView.setText(DateUtils.formatDateTime(context, cursor.getLong(reportCursor.timestampIndex), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        Glide.with(context).load(new File(cursor.getString(reportCursor.photoPathIndex))).into(holder.photoView);
        holder.checkBox.setVisibility(inEditMode ? View.VISIBLE : View.GONE);
        // selectedItems must be set before the first bind, because every row reads it here.
        holder.checkBox.setChecked(selectedItems.containsKey(cursor.getLong(cursor.getColumnIndexOrThrow("_id"))));
    }

    public interface SelectionCallback {
        void onSelectionChanged(HashMap selected);
    }

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView photoView;
        public final TextView nameView;
        public final TextView timeView;
        public final CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            checkBox = itemView.findViewById(R.id.cb_select);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            // Rejects NO_POSITION (-1) and positions past the current count, e.g. a click that
            // arrives after a smaller cursor was swapped in.
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            reportCursor.moveToPosition(position);
            Cursor cursor = reportCursor.cursor;
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            if (inEditMode) {
                // remove returns the stored path when the id was selected, so one call both
                // unselects and detects. Only a null result adds the id with its photo path.
                if (selectedItems.remove(id) == null) {
                    selectedItems.put(id, cursor.getString(reportCursor.photoPathIndex));
                }
                notifyItemChanged(position);
                if (selectionListener != null) {
                    // The listener receives the live map, not a copy.
                    selectionListener.onSelectionChanged(selectedItems);
                }
                return;
            }
            Context context = v.getContext();
            Intent intent = new Intent(context, BreakInAlertDetailActivity.class);
            intent.putExtra("time", cursor.getLong(reportCursor.timestampIndex));
            intent.putExtra("photo_path", cursor.getString(reportCursor.photoPathIndex));
            intent.putExtra("package_name", cursor.getString(reportCursor.packageNameIndex));
            context.startActivity(intent);
        }
    }
}
