/*
 * Shows one recycle-bin screenshot full screen. onCreateDialog resolves the item passed as
 * "svf:current_item" to a file in the screenshot recycle-bin directory, loads it into a zoomable
 * PhotoView with Glide and shows the file's formatted size. onCreateView then gives the dialog
 * window a transparent background and no decor padding, and onStart sizes the content view to the
 * display's real size in pixels, which needs the view that onCreateDialog stored.
 */
package ora.calvovia.ui;

import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.text.t_2;
import androidx.fragment.app.FragmentActivity;

import battery.clean.master.antivirus.ora.R;

import com.github.chrisbanes.photoview.PhotoView;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;

import commonutil.Formatter;

import app.ui.listener2.ActionClickListener;
import logging.Logger2;
import app.glide.GlideRequests;
import recyclebin.RecycledImage;
import app.main.RecycleBinDirs;
import app.callback.TaggedClickListener;

import java.io.File;

public class RecycleBinScreenshotDialog extends ThinkDialogFragment.ActivityDialogFragment<FragmentActivity> {
    public static final int DEFAULT_CODE = 0;
    /**
     * Found once in onCreateDialog; null until then.
     */
    public View titleBar;
    /**
     * Set in onCreateDialog and read again in onStart, so onStart relies on the dialog having been
     * built first.
     */
    public View contentView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme has to be set here, before onCreateDialog runs, for the dialog to pick it up.
        setStyle(1, R.style.FullscreenDialog);
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(@Nullable Bundle bundle) {
        FragmentActivity requireActivity = requireActivity();
        this.contentView = View.inflate(requireContext(), R.layout.fragment_recycle_bin_screenshot_view, null);
        this.titleBar = this.contentView.findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        PhotoView photoView = (PhotoView) this.contentView.findViewById(R.id.photo_view);
        this.contentView.findViewById(R.id.iv_back).setOnClickListener(new ActionClickListener(this, 9));
        Bundle arguments = getArguments();
        // Without arguments no image is loaded and the size text is left as the layout sets it.
        if (arguments != null) {
            // The item's key is taken as the file name inside the screenshot recycle-bin
            // directory.
            String str = ((RecycledImage) arguments.getSerializable("svf:current_item")).key;
            Logger2 logger2 = RecycleBinDirs.logger;
            File file = new File(RecycleBinDirs.getScreenshotRecycleBin(requireActivity), str);
            ((GlideRequests) com.bumptech.glide.Glide.with(requireActivity)).load(file).into(photoView);
            photoView.setOnClickListener(new TaggedClickListener(this, 12));
            ((TextView) this.contentView.findViewById(R.id.tv_size)).setText(Formatter.formatSize(1, file.length()));
        }
        ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(requireActivity);
        builder.titleVisibility = 8;
        builder.customView = this.contentView;
        return builder.create();
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The dialog already exists here, because DialogFragment builds it before it creates the
        // view.
        Window window = getDialog().getWindow();
        // A transparent background and zero decor padding let the content reach the window edges
        // with no frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = -1;
        attributes.height = -1;
        window.setAttributes(attributes);
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes2 = window.getAttributes();
            t_2.c(attributes2);
            window.setAttributes(attributes2);
        }
        getDialog().getWindow().getDecorView().setSystemUiVisibility(5888);
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // getRealSize counts the whole physical screen, including areas taken by system bars, so
        // the content covers all of it.
        Display display = ((WindowManager) requireContext().getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        // Explicit pixel sizes override whatever size the dialog gave the content view.
        ViewGroup.LayoutParams layoutParams = this.contentView.getLayoutParams();
        layoutParams.height = point.y;
        layoutParams.width = point.x;
        this.contentView.setLayoutParams(layoutParams);
    }
}
