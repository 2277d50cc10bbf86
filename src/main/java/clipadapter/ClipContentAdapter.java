package clipadapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.common.util.FormatHelper;
import battery.clean.master.antivirus.ora.R;
import ora.lib.clipboardmanager.model.ClipContent;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerContentActivity;

/** History rows: text and time; tap opens the clip, the buttons copy (1) or delete (2) it. */
public final class ClipContentAdapter extends RecyclerView.Adapter<ClipContentAdapter.Holder> {
    public Context context;
    public ItemListener listener;
    public List<ClipContent> items;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_clip_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ClipContent clip = items.get(position);
        holder.text.setText(clip.text);
        holder.time.setText(FormatHelper.formatRelativeDateTime(context, clip.time));
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, ClipboardManagerContentActivity.class).putExtra("clip_board_content", clip)));
        holder.copy.setOnClickListener(v -> listener.onButtonsClick(clip, 1));
        holder.delete.setOnClickListener(v -> listener.onButtonsClick(clip, 2));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView time;
        final View copy;
        final View delete;

        Holder(View view) {
            super(view);
            text = view.findViewById(R.id.tv_content);
            time = view.findViewById(R.id.tv_time);
            copy = view.findViewById(R.id.btn_copy);
            delete = view.findViewById(R.id.btn_delete);
        }
    }

    public interface ItemListener {
        void onButtonsClick(ClipContent clipContent, int buttonId);
    }
}
