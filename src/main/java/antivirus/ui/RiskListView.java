/*
 * View contract for listing risky apps: the whole list, one added item, or an empty state.
 */
package antivirus.ui;

import android.content.Context;

import java.util.List;

import appinfo.AppItem;

import view.BaseView;

public interface RiskListView extends BaseView {
    Context getContext();

    void showRiskItems(List<AppItem> riskItems);

    void showEmpty();

    void showRiskItem(AppItem riskItem);
}
