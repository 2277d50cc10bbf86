/*
 * Feeds a RecyclerView of photo albums headed by one extra "recently" row. The constructor sums
 * every album's count into totalCount, which the first row shows next to the thumbnail of the
 * selection photo; the rows after it are the albums shifted by one place. Each row's root view
 * gets a click listener built from its holder, and album rows use ItemClickListener type 0, which
 * reads the holder's adapter and that adapter's listener field.
 */
package app.gallery.adapter;

import actions.HolderClickListener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import app.glide.GlideRequests;

import java.util.List;
import java.util.Locale;

import photos.Album;
import photos.Photo;

public final class AlbumAdapter extends RecyclerView.Adapter {
    public final Photo selection;
    public final List<Album> albums;
    public Listener listener;
    /**
     * Sum of album counts taken once at construction, e.g. albums of 3 and 5 give 8; later changes
     * to the list don't update it.
     */
    public int totalCount = 0;

    public AlbumAdapter(List<Album> list, Photo selection) {
        this.albums = list;
        this.selection = selection;
        for (Album album : list) {
            this.totalCount += album.count;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        List<Album> list = this.albums;
        if (list != null) {
            // One slot more than the albums for the leading "recently" row; a null list gives an
            // empty view.
            return list.size() + 1;
        }
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) viewHolder;
        if (position == 0) {
            albumViewHolder.nameText.setText(albumViewHolder.nameText.getResources().getText(R.string.recently));
            // Locale.US keeps the count in ASCII digits whatever the device locale.
            albumViewHolder.countText.setText(String.format(Locale.US, "%d", new Object[]{Integer.valueOf(albumViewHolder.adapter.totalCount)}));

            ImageView imageView = albumViewHolder.albumImage;
            GlideRequests.with(imageView.getContext()).load(albumViewHolder.adapter.selection.thumbnail).into(imageView);

            albumViewHolder.rootView.setOnClickListener(new HolderClickListener(albumViewHolder, 12));
            return;
        }
        // Rows from 1 on map back one place, so position 3 shows albums.get(2).
        Album album = this.albums.get(position - 1);
        albumViewHolder.getClass();
        albumViewHolder.nameText.setText(album.name);
        albumViewHolder.countText.setText(String.format(Locale.US, "%d", new Object[]{Integer.valueOf(album.count)}));

        ImageView imageView2 = albumViewHolder.albumImage;
        GlideRequests.with(imageView2.getContext()).load(album.cover.thumbnail).into(imageView2);

        // Type 0 tells ItemClickListener to treat the holder and data as an album row.
        albumViewHolder.rootView.setOnClickListener(new ItemClickListener(albumViewHolder, album, 0));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new AlbumViewHolder(o_2.c(viewGroup, R.layout.grid_item_list_album, viewGroup, false));
    }

    public final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final TextView countText;
        public final TextView nameText;
        public final ImageView albumImage;
        public final View rootView;
        // The adapter that created this holder, read by the click listeners.
        public final AlbumAdapter adapter = AlbumAdapter.this;

        public AlbumViewHolder(@NonNull View view) {
            super(view);
            this.albumImage = view.findViewById(R.id.iv_album);
            this.nameText = view.findViewById(R.id.tv_name_album);
            this.countText = view.findViewById(R.id.tv_count_item_album);
            // This is the view that receives the click listeners in onBindViewHolder.
            this.rootView = view.getRootView();
        }
    }

    public interface Listener {

    }
}
