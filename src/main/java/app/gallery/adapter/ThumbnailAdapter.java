/*
 * Lists photos as plain image views loaded with Glide through the given activity context. Every
 * holder created gets the adapter's single ClickHandler as its listener, and each holder's image
 * view carries an ActionClickListener2 built from the holder.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.o_2;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import app.callback.ActionClickListener2;

import app.glide.GlideRequests;

import java.util.List;

import ora.lib.photocompress.ui.activity.PhotoCompressSelectActivity;

import photos.Photo;

public final class ThumbnailAdapter extends RecyclerView.Adapter {

    public final List<Photo> thumbnails;

    public Listener listener;

    /**
     * One handler, created with the adapter and shared by all its holders.
     */
    public final EmptyListener emptyListener = new ClickHandler(this);
    public final Context context;

    public ThumbnailAdapter(PhotoCompressSelectActivity context, List list) {

        this.thumbnails = list;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // One row per photo, with no header or footer.
        return this.thumbnails.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
        Photo photo = this.thumbnails.get(position);
        // Loads from photo.source into the holder's image; the same activity context serves every
        // load.
        GlideRequests.with(this.context).load(photo.source).into(holder.image);

    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = o_2.c(viewGroup, R.layout.item_scroller_view, viewGroup, false);
        ThumbnailViewHolder thumbnailViewHolder = new ThumbnailViewHolder(view);
        // Set right after construction, so every holder this adapter creates has the shared
        // handler before it is bound.
        thumbnailViewHolder.listener = emptyListener;
        return thumbnailViewHolder;
    }

    public interface EmptyListener {

    }

    /** The holders' click listener: knows the adapter, whose listener leads to the preview. */
    public static final class ClickHandler implements EmptyListener {
        public final ThumbnailAdapter thumbnailAdapter;

        public ClickHandler(ThumbnailAdapter thumbnailAdapter) {
            this.thumbnailAdapter = thumbnailAdapter;
        }
    }

    public interface Listener {

    }

    public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public EmptyListener listener;
        public final ImageView image;

        public ThumbnailViewHolder(View view) {
            super(view);

            // The inflated item view must itself be an ImageView, or this cast fails.
            this.image = (ImageView) view;
            this.image.setOnClickListener(new ActionClickListener2(this, 8));
        }
    }
}
