package app.whatsapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ora.lib.whatsappcleaner.model.FileInfo;

/** The files of one WhatsApp media type, as a grid or a list; a tap selects a file. */
public final class JunkFileAdapter extends RecyclerView.Adapter<JunkFileAdapter.FileViewHolder> {
    public final List<FileInfo> files = new ArrayList<>();
    public final HashSet<FileInfo> selectedItems = new HashSet<>();
    public final int layoutRes;
    public Runnable selectionListener;

    public JunkFileAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public final Set<FileInfo> getSelectedItems() {
        return selectedItems;
    }

    public final void setFiles(List<FileInfo> newFiles) {
        files.clear();
        files.addAll(newFiles);
        selectedItems.retainAll(files);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        FileInfo file = files.get(position);
        holder.nameView.setText(file.fileName);
        holder.checkBox.setChecked(selectedItems.contains(file));
        Glide.with(holder.itemView).load(file.file).placeholder(R.drawable.ic_vector_default_placeholder).into(holder.thumbView);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public final class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView thumbView;
        public final TextView nameView;
        public final CheckBox checkBox;

        public FileViewHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.iv_thumbnail);
            nameView = view.findViewById(R.id.tv_name);
            checkBox = view.findViewById(R.id.cb_select);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            FileInfo file = files.get(position);
            if (!selectedItems.remove(file)) {
                selectedItems.add(file);
            }
            notifyItemChanged(position);
            if (selectionListener != null) {
                selectionListener.run();
            }
        }
    }
}
