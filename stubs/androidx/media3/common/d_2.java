// Stand-in for media3's Bundleable (obfuscated d_2; gone from the media3 on the class path): the Creator the merged
// dispatcher case implements.
package androidx.media3.common;

import android.os.Bundle;

public interface d_2 {
    interface a_2 {
        d_2 f(Bundle bundle);
    }
}
