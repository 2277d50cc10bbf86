package compressor;

import android.content.Context;

/** State of one photo compress run: the context for the media scan and the cancel flag. */
public final class PhotoCompressor {
    public final Context context;
    public volatile boolean cancelled;

    public PhotoCompressor(Context context) {
        this.context = context.getApplicationContext();
    }
}
