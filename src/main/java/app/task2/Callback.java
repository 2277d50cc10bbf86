package app.task2;

import android.view.View;

import app.widget.WidgetLayoutListener;

/** Merged runnable, built as new Callback(target, code): shows the widget preview once it is drawn. */
public final class Callback implements Runnable {
    public final Object target;
    public final int code;

    public Callback(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        ((WidgetLayoutListener) target).activity.widgetView.setVisibility(View.VISIBLE);
    }
}
