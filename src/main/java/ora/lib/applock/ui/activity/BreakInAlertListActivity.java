/*
 * Lists break-in reports in a RecyclerView fed by a cursor, acting as the CursorView of the
 * BreakInAlertListPresenter bound through @BindPresenter. The presenter is asked to load in
 * onStart. It answers through swapCursor, showCursorData, updateCursorItem or showEmptyView, each
 * of which replaces the adapter's cursor and updates the title bar's edit button. setSelectionMode
 * switches between the normal title bar and an edit bar holding select-all, delete and a selected
 * count, clearing the selection on every switch. Two nested dialogs ask for confirmation, each
 * with a Delete button and a Cancel button that has no listener.
 */
package ora.lib.applock.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.PartialCheckBox;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import callback.BackClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import logging.Logger2;

import ora.lib.applock.ui.presenter.BreakInAlertListPresenter;

import app.callbacks.ViewActionHandler;
import handlers.SettingsClickHandler;

import applock.BreakInReportCursor;
import adapter.BreakInAlertAdapter;

import ui.view.CursorView;
import ui.view.ProgressView;

import app.permissionguide.ClickActionListener;
import app.fragment.ClickHandler;
import app.dialog.ActionDialogClickListener;
import app.listeners.DialogClickListener;

import mvp.BindPresenter;

import ora.lib.whatsappcleaner.ui.activity.AppController;

@BindPresenter(BreakInAlertListPresenter.class)
public class BreakInAlertListActivity extends BaseAppLockActivity<ProgressView> implements CursorView {
    public static final Logger2 log3 = new Logger2("BreakInAlertListActivity");

    /**
     * Starts hidden and is made visible only by swapCursor, when the adapter has at least one
     * item.
     */
    public TitleBar.ButtonItem mEditItem;
    public TitleBar mTitleBar;
    public BreakInAlertAdapter mBreakInAlertAdapter;

    public ViewGroup mEditTitleBar;
    public PartialCheckBox mSelectAllCheckBox;
    public ImageView mDeleteImageView;
    public TextView mSelectedCountView;

    public static final int SCRIM_COLOR = Color.parseColor("#1A000000");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_break_in_alert_list_edit);
        ArrayList<TitleBar.ButtonItem> titleItems = new ArrayList<>();

        mEditItem = new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_edit),
                new TitleBar.TextRes(R.string.edit),
                new ViewActionHandler(this, 10));
        mEditItem.visible = false;
        titleItems.add(mEditItem);
        titleItems.add(new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_setting),
                new TitleBar.TextRes(R.string.settings),
                new SettingsClickHandler(this, 6)));

        mTitleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = mTitleBar.getConfigure();
        mTitleBar.buttonItems = titleItems;
        configure.setTitle(R.string.title_break_in_alerts);
        configure.setOnBackClickListener(new BackClickListener(this, 7));
        configure.apply();

        ThinkRecyclerView mRvBreakInAlerts = findViewById(R.id.trv_break_in_alerts);
        mRvBreakInAlerts.setHasFixedSize(true);
        mRvBreakInAlerts.setLayoutManager(new LinearLayoutManager(this));
        mRvBreakInAlerts.setEmptyView(findViewById(R.id.ll_empty_view));

        // The adapter starts outside edit mode, with an empty selection map and a report cursor
        // wrapping null, so it can be bound before the presenter delivers data.
        BreakInAlertAdapter breakInAlertAdapter = new BreakInAlertAdapter();
        breakInAlertAdapter.inEditMode = false;
        breakInAlertAdapter.selectedItems = new HashMap<>();
        breakInAlertAdapter.reportCursor = new BreakInReportCursor(null);
        mBreakInAlertAdapter = breakInAlertAdapter;
        mRvBreakInAlerts.setAdapter(breakInAlertAdapter);
        // setSelectionMode later casts this callback back to BreakInAlertListSelectionListener, so
        // it must stay that type.
        mBreakInAlertAdapter.selectionListener = new BreakInAlertListSelectionListener(this);

        mEditTitleBar = findViewById(R.id.rl_edit_title_bar);

        findViewById(R.id.iv_turn_off_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectionMode(false);
            }
        });

        mDeleteImageView = findViewById(R.id.iv_delete);
        mDeleteImageView.setOnClickListener(new ClickActionListener(this, 4));

        mSelectedCountView = findViewById(R.id.tv_selected_count);

        mSelectAllCheckBox = findViewById(R.id.cb_select);
        mSelectAllCheckBox.setCheckState(2);

        mSelectAllCheckBox.setOnClickListener(new ClickHandler(this, 4));

        AppController.getInstance().onFeatureOpened();


    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads (again) the reports on every visit.
        presenterDelegate.getPresenter().showProgress();
    }

    @Override
    public final void onDestroy() {
        // Swapping in null detaches the adapter from its cursor before the activity is torn down.
        mBreakInAlertAdapter.swapCursor(null);
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // In edit mode, Back only leaves edit mode. A second Back then closes the screen.
        if (mBreakInAlertAdapter.inEditMode) {
            setSelectionMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void swapCursor(Cursor cursor) {
        mBreakInAlertAdapter.swapCursor(cursor);
        mBreakInAlertAdapter.notifyDataSetChanged();

        mEditItem.visible = mBreakInAlertAdapter.getItemCount() > 0;
        mTitleBar.refresh();
    }

    @Override
    public final void showCursorData(Cursor cursor) {
        mBreakInAlertAdapter.swapCursor(cursor);
        mBreakInAlertAdapter.notifyDataSetChanged();

        if (cursor.getCount() <= 0) {
            if (mEditItem != null) {
                mEditItem.visible = false;
                mTitleBar.refresh();
            }
        }
        setSelectionMode(false);
    }

    @Override
    public final void updateCursorItem(Cursor cursor, int position) {
        mBreakInAlertAdapter.swapCursor(cursor);
        mBreakInAlertAdapter.notifyItemRemoved(position);

        if (cursor.getCount() <= 0) {
            if (mEditItem != null) {
                mEditItem.visible = false;
                mTitleBar.refresh();
            }
        }
        setSelectionMode(false);
    }

    @Override
    public final void showEmptyView() {
        mBreakInAlertAdapter.swapCursor(null);
        mBreakInAlertAdapter.notifyDataSetChanged();

        if (mEditItem != null) {
            mEditItem.visible = false;
            mTitleBar.refresh();
        }
        setSelectionMode(false);
    }

    /**
     * Every switch clears the shared selection map and passes the now-empty map to the listener.
     * For example, selecting three rows and then tapping the close icon leaves zero selected.
     * Exactly one of the two title bars is then made visible.
     */
    public final void setSelectionMode(boolean editMode) {
        BreakInAlertAdapter adapter = mBreakInAlertAdapter;
        HashMap selectedItems = adapter.selectedItems;
        selectedItems.clear();
        adapter.inEditMode = editMode;
        adapter.notifyDataSetChanged();
        BreakInAlertAdapter.SelectionCallback callback = adapter.selectionListener;
        if (callback != null) {
            ((BreakInAlertListSelectionListener) callback).onSelectionChanged(selectedItems);
        }
        if (editMode) {
            mTitleBar.setVisibility(View.GONE);
            mEditTitleBar.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setVisibility(View.VISIBLE);
            mEditTitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * The positive Delete button is routed to DialogClickListener with code 0. Cancel has no
     * listener.
     */
    public static class ConfirmDeleteDialog extends ThinkDialogFragment.ActivityDialogFragment<BreakInAlertListActivity> {
        public static final int NONE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.dialog_content_confirm_delete_break_in_alert);
            builder.setPositiveButton(R.string.delete, new DialogClickListener(this, 0));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            return builder.create();
        }
    }

    /**
     * Same layout as ConfirmDeleteDialog, but Delete is routed to ActionDialogClickListener with
     * code 1.
     */
    public static class ConfirmClearDialog extends ThinkDialogFragment.ActivityDialogFragment<BreakInAlertListActivity> {
        public static final int NONE = 0;

        @NonNull
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getActivity());
            builder.setTitle(R.string.confirm);
            builder.setMessage(R.string.dialog_content_confirm_clear_break_in_alerts);
            builder.setPositiveButton(R.string.delete, new ActionDialogClickListener(this, 1));
            builder.setNegativeButton(com.ironsource.sdk.mediation.R.string.cancel, null);
            return builder.create();
        }
    }
}
