/*
 * Opens a full-screen dialog for one recycled screenshot when its list row is tapped.
 */
package imageclicks;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import ora.calvovia.ui.RecycleBinScreenshotDialog;

/** Case 1: opens a recycled screenshot full screen. */
public final class ImageClickListener implements View.OnClickListener {
    public final int code;
    public final RecyclerView.ViewHolder holder;
    public final Serializable image;

    /**
     * The code is stored but onClick never reads it, so every click behaves the same.
     */
    public ImageClickListener(int code, RecyclerView.ViewHolder holder, Serializable image) {
        this.code = code;
        this.holder = holder;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        RecycleBinScreenshotDialog dialog = new RecycleBinScreenshotDialog();
        Bundle bundle = new Bundle();
        // The image travels in the dialog's arguments Bundle, which is why it is typed
        // Serializable.
        bundle.putSerializable("svf:current_item", image);
        dialog.setArguments(bundle);
        // The holder's context is cast to FragmentActivity, so the list must sit inside one; the
        // tag string identifies this dialog when shown.
        dialog.showSafely((FragmentActivity) holder.itemView.getContext(), "RecycleBinScreenshotDialog");
    }
}
