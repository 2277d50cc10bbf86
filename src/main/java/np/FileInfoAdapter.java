package np;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A file list whose rows report clicks by position to the adapter's listener. */
public abstract class FileInfoAdapter extends RecyclerView.Adapter<FileInfoAdapter.FileInfoViewHolder> {
    public Object listener;
    public List<?> fileInfos;

    public abstract void onItemClick(int position);

    public abstract static class FileInfoViewHolder extends RecyclerView.ViewHolder {
        public FileInfoAdapter ownerAdapter;

        public FileInfoViewHolder(android.view.View itemView) {
            super(itemView);
        }
    }
}
