package exif;

import android.media.ExifInterface;

import java.io.IOException;

/** The platform's ExifInterface under the name the photo compressor uses. */
public final class ExifAttributes extends ExifInterface {
    public ExifAttributes(String path) throws IOException {
        super(path);
    }
}
