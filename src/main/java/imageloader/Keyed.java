package imageloader;

import com.bumptech.glide.load.Key;

/** An image-loader model whose picture is the icon inside an APK file. */
public interface Keyed extends Key {
    String getApkPath();
}
