package androidx.emoji2.text;

import android.graphics.Bitmap;

import app.gallery.adapter.BitmapTargetCallback;

/** App code placed in an AndroidX package: merged runnable; case 6: the "before" photo of the compress preview is loaded. */
public final class g_2 implements Runnable {
    public final Object target;
    public final Object item;
    public final Bitmap bitmap;
    public final int code;

    public g_2(Object target, Object item, Bitmap bitmap, int code) {
        this.target = target;
        this.item = item;
        this.bitmap = bitmap;
        this.code = code;
    }

    @Override
    public void run() {
        ((BitmapTargetCallback) target).owner.layout.setBeforeImage(bitmap);
    }
}
