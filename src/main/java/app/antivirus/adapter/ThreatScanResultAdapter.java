/*
 * Shows scan results as a sectioned list on top of SectionedRecyclerAdapter. setSections keeps the
 * sections that have rows and passes them to the base as items. Binding and clicks turn each flat
 * position into a group index and a child index through getSection, then into a ThreatSection and
 * one of its threats. Group rows show a section's title and icon. Child rows show either a risk
 * threat, whose count picks its colors, title source and action button, or a safety threat, which
 * has no buttons. Clicks on a risk row's buttons go to the listener's activity presenter, a delete
 * confirmation dialog or an action popup.
 */
package app.antivirus.adapter;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.recycler.SectionedRecyclerAdapter;

import battery.clean.master.antivirus.ora.R;

import commonutil.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import logging.CrashReporter;
import logging.Logger;

import ora.lib.antivirus.model.AppVirusRiskThreatData;
import ora.lib.antivirus.model.RiskThreatData;
import ora.lib.antivirus.model.SafetyThreatData;
import ora.lib.antivirus.model.VirusRiskThreatData;
import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.antivirus.ui.activity.ThreatActionListener;
import ora.lib.antivirus.ui.activity.ThreatDefaultActionListener;

import antivirus.ui.ThreatListView;
import popup.ActionPopup;

public final class ThreatScanResultAdapter extends SectionedRecyclerAdapter {
    public static final Logger logger = Logger.create(ThreatScanResultAdapter.class);
    public final FragmentActivity activity;
    /**
     * Clicks cast this to AntivirusMainActivity.ThreatClickListener to reach its activity; while
     * it is null, button clicks are ignored.
     */
    public OnThreatClickListener listener;
    /**
     * Every section passed to setSections, empty ones included.
     */
    public List<ThreatSection> sections;
    /**
     * The non-empty sections in their original order; this is the list the base adapter indexes as
     * items.
     */
    public ArrayList visibleSections;

    public ThreatScanResultAdapter(FragmentActivity fragmentActivity) {
        super(null);
        this.activity = fragmentActivity;
        // Works with getItemId below, which derives ids from titles rather than from positions.
        setHasStableIds(true);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return new ApplockHeaderViewHolder(o_2.c(viewGroup, R.layout.view_applock_items_header, viewGroup, false));
    }

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        ApplockHeaderViewHolder applockHeaderViewHolder = (ApplockHeaderViewHolder) viewHolder;
    }

    @Override
    public final int getChildCount(Object obj) {
        // Sizes each group for the base adapter's position mapping; a section whose threats list
        // is null counts as zero rows.
        return ((ThreatSection) obj).getItemCount();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup viewGroup) {
        return new SectionHeaderViewHolder(o_2.c(viewGroup, R.layout.view_header_virus_scan_result, viewGroup, false));
    }

    @Override
    public final void onBindGroupViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) viewHolder;
        // i indexes the visible sections only. Once empty sections are dropped, group 0 is the
        // first non-empty section, not necessarily the first one passed to setSections.
        ThreatSection threatSection = (ThreatSection) this.items.get(i);
        sectionHeaderViewHolder.title.setText(threatSection.title);
        sectionHeaderViewHolder.icon.setImageResource(threatSection.iconResId);
        // The section more icon never shows here.
        sectionHeaderViewHolder.moreIcon.setVisibility(View.GONE);
        View divider = sectionHeaderViewHolder.divider;
        // The first section has no divider above it. Later ones show it.
        if (i == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        return new ThreatViewHolder(o_2.c(viewGroup, R.layout.list_item_threat, viewGroup, false));
    }

    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, int i, int i2) {
        ThreatViewHolder threatViewHolder = (ThreatViewHolder) viewHolder;
        // i is the group index and i2 the child index within that section's threats.
        ThreatSection threatSection = (ThreatSection) this.items.get(i);
        boolean z = threatSection instanceof RiskThreatSection;
        FragmentActivity fragmentActivity = this.activity;
        if (z) {
            RiskThreatSection riskThreatSection = (RiskThreatSection) threatSection;
            RiskThreatData riskThreatData = (RiskThreatData) riskThreatSection.threats.get(i2);
            // Virus threats paint the title, sub details and action text red. The other branch
            // restores titleColors, because a recycled holder would otherwise keep the red from an
            // earlier virus row.
            if (riskThreatData instanceof VirusRiskThreatData) {
                VirusRiskThreatData virusRiskThreatData = (VirusRiskThreatData) riskThreatData;
                threatViewHolder.subtitle.setText(virusRiskThreatData.title);
                threatViewHolder.subtitle.setVisibility(View.VISIBLE);
                // With count 8 the title is used as a file path and only its last segment shows,
                // e.g. "/storage/emulated/0/Download/a.apk" shows "a.apk". Any other count passes
                // the title to AppContext.getAppLabel, the same lookup AppAddAdapter makes with
                // package names.
                if (riskThreatData.count == 8) {
                    threatViewHolder.title.setText(new File(virusRiskThreatData.title).getName());
                } else {
                    threatViewHolder.title.setText(AppContext.getAppLabel(fragmentActivity, virusRiskThreatData.title));
                }
                threatViewHolder.subDetails.setText(virusRiskThreatData.subDetails);
                threatViewHolder.subDetails.setVisibility(View.VISIBLE);
                threatViewHolder.title.setTextColor(androidx.core.content.ContextCompat.getColor(fragmentActivity, R.color.main_red));
                threatViewHolder.subDetails.setTextColor(androidx.core.content.ContextCompat.getColor(fragmentActivity, R.color.main_red));
                threatViewHolder.actionButton.setTextColor(androidx.core.content.ContextCompat.getColor(fragmentActivity, R.color.main_red));
            } else {
                threatViewHolder.title.setText(riskThreatData.title);
                threatViewHolder.title.setTextColor(threatViewHolder.titleColors);
                threatViewHolder.subDetails.setVisibility(View.GONE);
                threatViewHolder.subtitle.setVisibility(View.GONE);
                threatViewHolder.actionButton.setTextColor(androidx.core.content.ContextCompat.getColor(fragmentActivity, R.color.colorPrimary));
            }
            threatViewHolder.details.setText(riskThreatData.summary);
            threatViewHolder.moreButton.setVisibility(View.VISIBLE);
            // AppVirusRiskThreatData rows give Glide the threat object itself; every other risk
            // row, and every safety row, loads by level.
            if (riskThreatData instanceof AppVirusRiskThreatData) {
                com.bumptech.glide.Glide.with(fragmentActivity).load(riskThreatData).into(threatViewHolder.icon);
            } else {
                com.bumptech.glide.Glide.with(fragmentActivity).load(riskThreatData.level).into(threatViewHolder.icon);
            }
            // count picks the action label: 0 enable, 1 clean, 9 solve, 2 uninstall, 8 remove, and
            // any other value hides the action button. ThreatViewHolder.onClick dispatches on the
            // same values, so the two must change together. The cancel button is hidden in every
            // case.
            int i3 = riskThreatData.count;
            View cancelButton = threatViewHolder.cancelButton;
            Button actionButton = threatViewHolder.actionButton;
            if (i3 == 0) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.enable);
                cancelButton.setVisibility(View.GONE);
            } else if (i3 == 1) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.clean);
                cancelButton.setVisibility(View.GONE);
            } else if (i3 == 9) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.solve);
                cancelButton.setVisibility(View.GONE);
            } else if (i3 == 2) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.uninstall);
                cancelButton.setVisibility(View.GONE);
            } else if (i3 == 8) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.remove);
                cancelButton.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
            }
            View divider = threatViewHolder.divider;
            // The last row of a section gets an INVISIBLE divider, which keeps its space but
            // hides the line.
            if (riskThreatSection.threats.size() <= 0 || riskThreatSection.threats.size() - 1 != i2) {
                // Example: with three threats, children 0 and 1 land here and child 2 takes the
                // INVISIBLE branch.
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.INVISIBLE);
            }
        } else if (threatSection instanceof SafetyThreatSection) {
            SafetyThreatSection safetyThreatSection = (SafetyThreatSection) threatSection;
            SafetyThreatData safetyThreatData = safetyThreatSection.threats.get(i2);
            // Safety rows show only a title, summary and level icon. Sub lines, buttons and the
            // more icon are hidden, and text colors are reset because the holder may last have
            // been bound to a risk row.
            threatViewHolder.subDetails.setVisibility(View.GONE);
            threatViewHolder.subtitle.setVisibility(View.GONE);
            threatViewHolder.actionButton.setTextColor(androidx.core.content.ContextCompat.getColor(fragmentActivity, R.color.colorPrimary));
            threatViewHolder.title.setText(safetyThreatData.title);
            threatViewHolder.title.setTextColor(threatViewHolder.titleColors);
            threatViewHolder.details.setText(safetyThreatData.summary);
            threatViewHolder.moreButton.setVisibility(View.GONE);
            com.bumptech.glide.Glide.with(fragmentActivity).load(safetyThreatData.level).into(threatViewHolder.icon);
            threatViewHolder.actionButton.setVisibility(View.GONE);
            threatViewHolder.cancelButton.setVisibility(View.GONE);
            View divider2 = threatViewHolder.divider;
            // Same last-row divider rule as for risk rows.
            if (safetyThreatSection.threats.size() <= 0 || safetyThreatSection.threats.size() - 1 != i2) {
                divider2.setVisibility(View.VISIBLE);
            } else {
                divider2.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public final long getItemId(int i) {
        // Fixed stable id for the list header
        if (getItemType(i) == 1) {
            return -2137403731;
        }
        // getSection works on positions counted after the optional list header, so one is
        // subtracted when the header exists: with a header, flat position 3 is looked up as 2.
        SectionedRecyclerAdapter.SectionPosition section = getSection(i - (hasHeader() ? 1 : 0));
        ThreatSection threatSection = (ThreatSection) this.items.get(section.groupIndex);
        int i2 = section.childIndex;
        // A child index of -1 marks the section's own header row, which takes its title's hash as
        // id.
        if (i2 == -1) {
            return (long) threatSection.title.hashCode();
        }
        // Child rows take their threat title's hash, so a row keeps its id when rows above it are
        // added or removed.
        if (threatSection instanceof RiskThreatSection) {
            return (long) ((RiskThreatData) ((RiskThreatSection) threatSection).threats.get(i2)).title.hashCode();
        }
        if (threatSection instanceof SafetyThreatSection) {
            return (long) ((SafetyThreatSection) threatSection).threats.get(i2).title.hashCode();
        }
        // Any other section type falls back to the base adapter's id.
        logger.debug("use super.getItemId");
        return super.getItemId(i);
    }

    /**
     * Only sections with at least one row become visible, so no header shows for an empty section.
     * Example: sections with 2, 0 and 3 threats give two groups, and group index 1 then refers to
     * the third section. A null list yields an empty item list rather than null. Visibility is
     * decided only here, so a section whose threats change later keeps or lacks its header until
     * this runs again.
     */
    public final void setSections(List<ThreatSection> list) {
        this.sections = list;
        this.visibleSections = new ArrayList();
        List<ThreatSection> list2 = this.sections;
        if (list2 != null) {
            for (int i = 0; i < this.sections.size(); i++) {
                if (((ThreatSection) this.sections.get(i)).getItemCount() != 0) {
                    this.visibleSections.add((ThreatSection) this.sections.get(i));
                }
            }
        }
        setItems(this.visibleSections);
    }

    public interface OnThreatClickListener {
        void onDeleteBtnClick(RiskThreatData threatData);

        void onItemClick(ora.lib.antivirus.model.ThreatData threatData);
    }

    public static final class ApplockHeaderViewHolder extends RecyclerView.ViewHolder {
        public ApplockHeaderViewHolder(View view) {
            super(view);
        }
    }

    public static final class SectionHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View divider;
        public final ImageView icon;
        public final ImageView moreIcon;
        public final TextView title;

        public SectionHeaderViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.iv_header);
            this.title = view.findViewById(R.id.tv_header);
            this.moreIcon = view.findViewById(R.id.iv_more);
            this.divider = view.findViewById(R.id.v_divider);
            this.moreIcon.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
        }
    }

    /**
     * One holder type serves both risk and safety rows, so binding sets the visibility and colors
     * it needs on each call.
     */
    public final class ThreatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final Button actionButton;
        public final Button cancelButton;
        public final TextView details;
        public final View divider;
        public final ImageView icon;
        public final ImageView moreButton;
        public final TextView subDetails;
        public final TextView subtitle;
        public final TextView title;
        public final ColorStateList titleColors;

        public ThreatViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.iv_icon);
            this.title = view.findViewById(R.id.tv_title);
            // Captured before any bind changes the title color, giving non-virus rows the layout's
            // original colors to restore.
            this.titleColors = this.title.getTextColors();
            this.subtitle = view.findViewById(R.id.tv_subtitle);
            this.subDetails = view.findViewById(R.id.tv_sub_details);
            this.details = view.findViewById(R.id.tv_details);
            Button button = view.findViewById(R.id.btn_action);
            this.actionButton = button;
            this.cancelButton = view.findViewById(R.id.btn_cancel);
            this.divider = view.findViewById(R.id.v_divider);
            ImageView imageView = view.findViewById(R.id.iv_more);
            this.moreButton = imageView;
            // One listener serves all three views; onClick tells them apart by identity.
            button.setOnClickListener(this);
            this.cancelButton.setOnClickListener(this);
            imageView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            if (view == this.actionButton) {
                // Each branch takes the same path: the binding position, minus the list header if
                // present, becomes a section and a child index, followed by a bounds check on that
                // section's threats.
                int bindingAdapterPosition = getBindingAdapterPosition();
                ThreatScanResultAdapter threatScanResultAdapter = ThreatScanResultAdapter.this;
                SectionedRecyclerAdapter.SectionPosition sectionPosition = threatScanResultAdapter.getSection(bindingAdapterPosition - (threatScanResultAdapter.hasHeader() ? 1 : 0));
                ThreatSection threatSection = (ThreatSection) threatScanResultAdapter.items.get(sectionPosition.groupIndex);
                Logger threatLogger = ThreatScanResultAdapter.logger;
                threatLogger.debug("==> onItemClicked: " + threatSection.title + " " + threatSection.getItemCount());
                // Only risk sections react; safety rows hide these buttons when bound.
                if (threatSection instanceof RiskThreatSection) {
                    RiskThreatSection riskThreatSection = (RiskThreatSection) threatSection;
                    // The bounds check rejects a negative child index and any index past the end
                    // of threats. Such a click is logged and reported to CrashReporter as an
                    // IllegalStateException without being thrown, and nothing else happens.
                    if (sectionPosition.childIndex >= 0 && riskThreatSection.threats.size() > sectionPosition.childIndex) {
                        RiskThreatData riskThreatData = (RiskThreatData) riskThreatSection.threats.get(sectionPosition.childIndex);
                        OnThreatClickListener clickListener = threatScanResultAdapter.listener;
                        if (clickListener == null) {
                            return;
                        }
                        AntivirusMainActivity mainActivity = ((AntivirusMainActivity.ThreatClickListener) clickListener).activity;
                        // count picks the presenter call: 0 removed, 1 ignored, 9 show, 2 fixed,
                        // and 8 opens a delete confirmation dialog; other values do nothing.
                        int i = riskThreatData.count;
                        if (i == 0) {
                            ((ThreatListView) mainActivity.presenterDelegate.getPresenter()).showRiskThreatRemoved(riskThreatData);
                            return;
                        } else if (i == 1) {
                            ((ThreatListView) mainActivity.presenterDelegate.getPresenter()).showRiskThreatIgnored(riskThreatData);
                            return;
                        } else if (i != 8) {
                            if (i == 9) {
                                ((ThreatListView) mainActivity.presenterDelegate.getPresenter()).showRiskThreat(riskThreatData);
                                return;
                            } else if (i == 2) {
                                ((ThreatListView) mainActivity.presenterDelegate.getPresenter()).showRiskThreatFixed(riskThreatData);
                                return;
                            } else {
                                return;
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            // Storing the threat as a Parcelable in the fragment's arguments lets
                            // the dialog get it back after the fragment is recreated.
                            bundle.putParcelable("threat_data", riskThreatData);
                            AntivirusMainActivity.ConfirmDeleteThreatDialogFragment confirmDeleteThreatDialogFragment = new AntivirusMainActivity.ConfirmDeleteThreatDialogFragment();
                            confirmDeleteThreatDialogFragment.setArguments(bundle);
                            confirmDeleteThreatDialogFragment.showDialog(mainActivity, "ConfirmRemoveFileDialogFragment");
                            return;
                        }
                    }
                    String str = "IllegalArgument, riskThreatItemsSection.threats size: " + riskThreatSection.threats.size()
                            + " ,position.child: " + sectionPosition.childIndex;
                    threatLogger.error(str, null);
                    CrashReporter.getInstance().reportException(new IllegalStateException(str));
                }
            } else if (view == this.cancelButton) {
                // Same position mapping as the action button; a valid row goes to
                // showThreatIgnored whatever its count.
                int bindingAdapterPosition2 = getBindingAdapterPosition();
                ThreatScanResultAdapter threatScanResultAdapter2 = ThreatScanResultAdapter.this;
                SectionedRecyclerAdapter.SectionPosition sectionPosition2 = threatScanResultAdapter2.getSection(bindingAdapterPosition2 - (threatScanResultAdapter2.hasHeader() ? 1 : 0));
                ThreatSection threatSection2 = (ThreatSection) threatScanResultAdapter2.items.get(sectionPosition2.groupIndex);
                Logger threatLogger2 = ThreatScanResultAdapter.logger;
                threatLogger2.debug("==> onItemClicked: " + threatSection2.title + " " + threatSection2.getItemCount());
                if (threatSection2 instanceof RiskThreatSection) {
                    RiskThreatSection riskThreatSection2 = (RiskThreatSection) threatSection2;
                    if (sectionPosition2.childIndex >= 0 && riskThreatSection2.threats.size() > sectionPosition2.childIndex) {
                        RiskThreatData riskThreatData2 = (RiskThreatData) riskThreatSection2.threats.get(sectionPosition2.childIndex);
                        OnThreatClickListener clickListener2 = threatScanResultAdapter2.listener;
                        if (clickListener2 != null) {
                            ((ThreatListView) ((AntivirusMainActivity.ThreatClickListener) clickListener2).activity.presenterDelegate.getPresenter()).showThreatIgnored(riskThreatData2);
                        }
                        return;
                    }
                    String str2 = "IllegalArgument, riskThreatItemsSection.threats size: " + riskThreatSection2.threats.size()
                            + " ,position.child: " + sectionPosition2.childIndex;
                    threatLogger2.error(str2, null);
                    CrashReporter.getInstance().reportException(new IllegalStateException(str2));
                }
            } else if (view == this.moreButton) {
                int bindingAdapterPosition3 = getBindingAdapterPosition();
                ThreatScanResultAdapter threatScanResultAdapter3 = ThreatScanResultAdapter.this;
                SectionedRecyclerAdapter.SectionPosition sectionPosition3 = threatScanResultAdapter3.getSection(bindingAdapterPosition3 - (threatScanResultAdapter3.hasHeader() ? 1 : 0));
                ThreatSection threatSection3 = (ThreatSection) threatScanResultAdapter3.items.get(sectionPosition3.groupIndex);
                Logger threatLogger3 = ThreatScanResultAdapter.logger;
                threatLogger3.debug("==> onItemClicked: " + threatSection3.title + " " + threatSection3.getItemCount());
                if (threatSection3 instanceof RiskThreatSection) {
                    RiskThreatSection riskThreatSection3 = (RiskThreatSection) threatSection3;
                    if (sectionPosition3.childIndex >= 0 && riskThreatSection3.threats.size() > sectionPosition3.childIndex) {
                        RiskThreatData riskThreatData3 = (RiskThreatData) riskThreatSection3.threats.get(sectionPosition3.childIndex);
                        OnThreatClickListener clickListener3 = threatScanResultAdapter3.listener;
                        if (clickListener3 == null) {
                            return;
                        }
                        AntivirusMainActivity.ThreatClickListener threatClickListener = (AntivirusMainActivity.ThreatClickListener) clickListener3;
                        AntivirusMainActivity mainActivity3 = threatClickListener.activity;
                        // Virus threats offer text_ignore_once as item 1 and, unless count is 8,
                        // text_add_to_ignore_list as item 2, which is why the capacity is two. The
                        // popup listener is ThreatActionListener, built from the click listener
                        // and the threat.
                        if (riskThreatData3 instanceof VirusRiskThreatData) {
                            ArrayList<ActionPopup.Item> arrayList = new ArrayList<>(2);
                            arrayList.add(new ActionPopup.Item(1, mainActivity3.getString(R.string.text_ignore_once)));
                            if (riskThreatData3.count != 8) {
                                arrayList.add(new ActionPopup.Item(2, mainActivity3.getString(R.string.text_add_to_ignore_list)));
                            }
                            ActionPopup actionPopup = new ActionPopup(mainActivity3, view);
                            actionPopup.oneLineItems = true;
                            actionPopup.items = arrayList;
                            actionPopup.listener = new ThreatActionListener(threatClickListener, riskThreatData3);
                            actionPopup.show();
                            return;
                        }
                        // Other risk threats offer only the text_ignore_once item, handled by
                        // ThreatDefaultActionListener.
                        ArrayList<ActionPopup.Item> arrayList2 = new ArrayList<>(2);
                        arrayList2.add(new ActionPopup.Item(1, mainActivity3.getString(R.string.text_ignore_once)));
                        ActionPopup actionPopup2 = new ActionPopup(mainActivity3, view);
                        actionPopup2.oneLineItems = true;
                        actionPopup2.items = arrayList2;
                        actionPopup2.listener = new ThreatDefaultActionListener(threatClickListener, riskThreatData3);
                        actionPopup2.show();
                        return;
                    }
                    String str3 = "IllegalArgument, riskThreatItemsSection.threats size: " + riskThreatSection3.threats.size()
                            + " ,position.child: " + sectionPosition3.childIndex;
                    threatLogger3.error(str3, null);
                    CrashReporter.getInstance().reportException(new IllegalStateException(str3));
                }
            }
        }
    }
}
