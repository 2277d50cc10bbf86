/*
 * Lists purchasable products with price and period text, and marks one row as selected. Until a
 * row is tapped, the selection falls back to the recommended product at displayConfig.index, or
 * index 0 without a config. A tap stores the position, rebinds every row and reports the product.
 * Binding highlights whatever getSelectedProduct returns, so the highlight follows the same
 * fallback.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import battery.clean.master.antivirus.ora.R;
import billing.PriceDisplayConfig;
import billing.ProductInfo;
import pricing.PriceFormatter;

/**
 * Rows of the upgrade screens' product options; the row at the display config's index is the
 * recommended one and is preselected, and tapping a row selects it.
 */
public class UpgradeOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public List<ProductInfo> products;
    public PriceDisplayConfig displayConfig;
    public Listener listener;
    /**
     * -1 means no row has been tapped. Any index outside products also falls back to the
     * recommended product.
     */
    public int selectedIndex = -1;

    public interface Listener {
        void onOptionSelected(ProductInfo product);
    }

    public UpgradeOptionsAdapter(Activity activity) {
        this.activity = activity;
    }

    public ProductInfo getRecommendedProduct() {
        if (products == null || products.isEmpty()) {
            return null;
        }
        int index = displayConfig == null ? 0 : displayConfig.index;
        // An out-of-range index gives null, e.g. index 3 with two products, and then no row is
        // highlighted.
        return index >= 0 && index < products.size() ? products.get(index) : null;
    }

    public ProductInfo getSelectedProduct() {
        if (selectedIndex >= 0 && products != null && selectedIndex < products.size()) {
            return products.get(selectedIndex);
        }
        return getRecommendedProduct();
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the sku's hashCode. RecyclerView uses them only when stable ids are
        // enabled, and two skus with equal hashes would share an id.
        return products.get(position).sku.hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_upgrade_option, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductInfo product = products.get(position);
        OptionViewHolder viewHolder = (OptionViewHolder) holder;
        viewHolder.priceView.setText(PriceFormatter.formatPrice(activity, product.period, product.getPrice().formattedPrice));
        viewHolder.periodView.setText(PriceFormatter.getPeriodText(activity, product.period));
        // The row is compared by reference with the product from getSelectedProduct.
        viewHolder.itemView.setSelected(product == getSelectedProduct());
    }

    public final class OptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView priceView;
        public final TextView equivalentPriceView;
        public final TextView discountView;
        public final TextView periodView;

        public OptionViewHolder(View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.tv_price);
            equivalentPriceView = itemView.findViewById(R.id.tv_price_desc);
            discountView = itemView.findViewById(R.id.tv_discount);
            periodView = itemView.findViewById(R.id.tv_period);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selectedIndex = position;
            // Every row is rebound because the previously highlighted row must lose its highlight,
            // and its position is not kept.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onOptionSelected(products.get(position));
            }
        }
    }
}
