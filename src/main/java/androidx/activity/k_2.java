package androidx.activity;

import ora.lib.videocompress.ui.activity.VideoCompressMainActivity;

/** App code placed in an AndroidX package: merged runnable (target, code); case 14: redraws the screenshot recycle bin after its selection changed; case 15: refreshes the video grid's pick badges after missing files were dropped. */
public final class k_2 implements Runnable {
    public final Object target;
    public final int code;

    public k_2(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 14) {
            ora.lib.calvovia.ui.activity.ScreenshotRecycleBinActivity activity = (ora.lib.calvovia.ui.activity.ScreenshotRecycleBinActivity) target;
            activity.adapter.notifyDataSetChanged();
            activity.updateButtons();
        }
        if (code == 15) {
            VideoCompressMainActivity activity = (VideoCompressMainActivity) target;
            androidx.recyclerview.widget.ListAdapter adapter = activity.adapter;
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }
}
