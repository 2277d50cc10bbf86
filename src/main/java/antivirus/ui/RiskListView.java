package antivirus.ui;

import android.content.Context;

import java.util.List;

import scan.RiskItem;

import mvp.BaseView;

public interface RiskListView extends BaseView {
    Context getContext();

    void showRiskItems(List<RiskItem> riskItems);

    void showEmpty();

    void showRiskItem(RiskItem riskItem);
}
