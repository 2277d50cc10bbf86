/*
 * Full-screen preview of one recycled image. It reads a UUID from the "recycled_photo_uuid" extra,
 * resolves it to a file in the recycle bin, shows that file's size and loads it with Glide into a
 * zoomable PhotoView. Taps on the photo and the back icon go to listener classes that receive this
 * activity. fullScreen and titleBarVisible only get their starting values here.
 */
package ora.lib.whatsappcleaner.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import mvp.BaseMvpActivity;

import battery.clean.master.antivirus.ora.R;

import com.github.chrisbanes.photoview.PhotoView;

import app.glide.GlideRequests;

import java.io.File;

import recyclebin.PhotoClickListener;
import recyclebin.PreviewBackClickListener;

import app.main.RecycleBinDirs;

import commonutil.Formatter;

public class RecycledFilePreviewActivity extends BaseMvpActivity {
    public ViewGroup titleBar;
    public String recycledFileUuid;
    public boolean fullScreen = false;
    public boolean titleBarVisible = true;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Full-screen window
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_recycled_photo_preview);
        // The UUID is the only input; everything shown below is derived from the file it resolves
        // to.
        this.recycledFileUuid = getIntent().getStringExtra("recycled_photo_uuid");
        this.titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        findViewById(R.id.iv_back).setOnClickListener(new PreviewBackClickListener(this));
        TextView sizeView = findViewById(R.id.tv_size);
        // If nothing exists at the resolved path, File.length() returns 0, so the size text shows
        // zero.
        File file = RecycleBinDirs.getRecycleBinFile(this, this.recycledFileUuid);
        sizeView.setText(Formatter.formatSize(1, file.length()));
        PhotoView photoView = findViewById(R.id.photo_view);
        photoView.setOnClickListener(new PhotoClickListener(this));
        ((GlideRequests) com.bumptech.glide.Glide.with(this)).load(file).into(photoView);
    }
}
