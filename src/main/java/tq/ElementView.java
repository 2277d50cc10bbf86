package tq;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import model.style.BaseElement;

import taskresult.TaskCard;

/**
 * A row of the task-result list showing one element; refresh redraws it from its data.
 */
public abstract class ElementView<T extends BaseElement> extends FrameLayout implements TaskCard {
    public T data;

    public ElementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
    }

    public abstract void refresh();

    @Override
    public void stop() {
    }
}
