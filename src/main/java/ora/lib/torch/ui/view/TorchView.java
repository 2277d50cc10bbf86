/*
 * Custom frame layout that inflates the flashlight layout into itself and exposes its glow image
 * and button image so the activity can restyle them. Button taps are forwarded to a
 * ClickDispatcher bound to this view. TorchListener is an empty marker type that setListener
 * simply stores.
 */
package ora.lib.torch.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import battery.clean.master.antivirus.ora.R;

import ui.listeners.ClickDispatcher;

@SuppressWarnings("unused")
public class TorchView extends FrameLayout
{
    public final ImageView lightView;
    public final ImageView buttonView;
    public TorchListener listener;

    public interface TorchListener
    {
    }

    public TorchView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs, 0);
        // Inflating with this view as the root attaches the layout as its children, so lookups on
        // the returned view search this frame.
        View view = LayoutInflater.from(context).inflate(R.layout.view_torch, this);

        lightView = view.findViewById(R.id.iv_torch_light);
        buttonView = view.findViewById(R.id.iv_torch_button);
        buttonView.setOnClickListener(new ClickDispatcher(this,11));
    }

    public void setListener(TorchListener listener) {
        this.listener = listener;
    }
}
