package ora.lib.wifisecurity.ui.activity;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import wifiresult.ScanResultInfo;

/**
 * Adapter over the list it is given, kept by reference without copying. Changes to that list
 * appear only after a notify call. Elements must be ScanResultInfo, or binding throws
 * ClassCastException.
 */
public final class RiskListAdapter extends RecyclerView.Adapter<WifiSecurityMainActivity.RiskMessageViewHolder> {

    public final List<ScanResultInfo> items;

    public RiskListAdapter(ArrayList items) {
        super();
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull WifiSecurityMainActivity.RiskMessageViewHolder holder, int position) {
        final ScanResultInfo riskItem = items.get(position);
        final String message = riskItem.message;
        holder.messageText.setText(message);
    }

    @NonNull
    @Override
    public final WifiSecurityMainActivity.RiskMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WifiSecurityMainActivity.RiskMessageViewHolder(parent);
    }
}
