/*
 * Opens one photo from the similar photo recycle bin. The intent's recycled_photo_uuid extra names
 * the file inside the recycle bin folder, Glide loads it into a zoomable PhotoView, and a tap on
 * the photo closes the screen.
 */
package ora.lib.similarphoto.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import app.glide.GlideRequests;
import app.main.RecycleBinDirs;
import battery.clean.master.antivirus.ora.R;
import com.github.chrisbanes.photoview.PhotoView;

/** A photo in the similar photo recycle bin (extra "recycled_photo_uuid"); a tap closes it. */
public class RecycledPhotoPreviewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycled_photo_preview);
        PhotoView photoView = findViewById(R.id.photo_view);
        // Photos in the bin are stored under their uuid, not their old name, so the file is found
        // by the uuid inside the bin folder.
        File file = new File(RecycleBinDirs.getSimilarPhotoRecycleBin(this), getIntent().getStringExtra("recycled_photo_uuid"));
        GlideRequests.with(this).load(file).into(photoView);
        photoView.setOnClickListener(v -> finish());
    }
}
