package imaging;

import com.bumptech.glide.load.Key;

/** An image-loader model whose picture is the icon of an installed package. */
public interface PackageKey extends Key {
    String getPackageName();
}
