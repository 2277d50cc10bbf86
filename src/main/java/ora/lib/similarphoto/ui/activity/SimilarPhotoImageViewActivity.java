/*
 * Shows one photo full screen from the absolute path given in the photo_path extra, using Glide
 * and a zoomable PhotoView; a tap finishes the screen.
 */
package ora.lib.similarphoto.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import app.glide.GlideRequests;
import battery.clean.master.antivirus.ora.R;
import com.github.chrisbanes.photoview.PhotoView;

/** One similar photo full screen (extra "photo_path"); a tap closes it. */
public class SimilarPhotoImageViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the recycle bin preview layout, which holds the photo_view this screen needs.
        setContentView(R.layout.activity_recycled_photo_preview);
        PhotoView photoView = findViewById(R.id.photo_view);
        GlideRequests.with(this).load(new File(getIntent().getStringExtra("photo_path"))).into(photoView);
        photoView.setOnClickListener(v -> finish());
    }
}
