// Stand-in for media3 PlayerControlView's private internals (obfuscated c_2: player, settings popup, adapters and
// their view holders), which have no public equivalent, as the merged dispatchers' player cases call them.
package androidx.media3.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

public class c_2 extends FrameLayout {
    public androidx.media3.common.Player j0;
    public PopupWindow m;
    public View B;
    public RecyclerView.Adapter<?> i;
    public RecyclerView.Adapter<?> k;
    public final h_2 h = new h_2();

    public c_2(Context context) {
        super(context);
    }

    public static void a(c_2 view) {
    }

    public void e(RecyclerView.Adapter<?> adapter, View anchorView) {
    }

    public static class h_2 {
        public final String[] j = new String[2];
    }

    public static class a_2 {
        public c_2 this$0$;
    }

    public static class i_2 {
        public c_2 this$0$;
    }

    public static class f_2 extends RecyclerView.ViewHolder {
        public c_2 this$0;

        public f_2(View itemView) {
            super(itemView);
        }
    }
}
