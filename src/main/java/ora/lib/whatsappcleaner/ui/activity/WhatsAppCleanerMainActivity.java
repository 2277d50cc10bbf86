/*
 * Main screen of the cleaner: it builds a title bar with a recycle-bin button and shows the
 * media-type items in a vertical list. It also switches between a scanning state and a scanned
 * state. It starts in state 1, so the scanning view shows. showJunkItems fills the adapter and
 * then hands a task to runOnUiThread. updateState shows the empty text only when the state is
 * scanned and there are no items.
 */
package ora.lib.whatsappcleaner.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.n_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CallbackAdapter2;
import app.whatsapp.adapter.ItemAdapter;
import app.whatsapp.model.JunkItem;
import app.whatsapp.presenter.WhatsAppCleanerPresenter;

import battery.clean.master.antivirus.ora.R;

import com.vungle.ads.p0_2;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import mvp.BaseMvpActivity;
import mvp.BindPresenter;

/**
 * WhatsApp cleaner: the WhatsApp media types found on storage; a type opens its files, the title
 * button opens the file recycle bin.
 */
@BindPresenter(WhatsAppCleanerPresenter.class)
public class WhatsAppCleanerMainActivity extends BaseMvpActivity<WhatsAppCleanerPresenter> implements WhatsAppCleanerPresenter.View {
    public static final Logger logger = Logger.create(WhatsAppCleanerMainActivity.class);
    public final ItemAdapter adapter = new ItemAdapter();
    public View scanningView;
    public TextView emptyView;
    /**
     * The last state passed to updateState; only 1 and 2 change what is shown.
     */
    public int state;

    /**
     * Click handler set on the adapter; it keeps a reference to the enclosing activity.
     */
    public final class ItemClickHandler implements ItemAdapter.OnItemClickListener {
        public final WhatsAppCleanerMainActivity outer = WhatsAppCleanerMainActivity.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp_cleaner_main);
        TitleBar titleBar = findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        ArrayList<TitleBar.ButtonItem> buttons = new ArrayList<>();
        // The recycle-bin button's click goes to a CallbackAdapter2 built over this activity.
        buttons.add(new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_recycle_bin), new TitleBar.TextRes(R.string.recycle_bin), (TitleBar.ButtonClickListener) new CallbackAdapter2(this)));
        titleBar.buttonItems = buttons;
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_whatsapp_cleaner);
        configure.setBackClickListener(new p0_2(this, 14));
        configure.apply();
        scanningView = findViewById(R.id.v_scanning);
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_junk_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.listener = new ItemClickHandler();
        recyclerView.setAdapter(adapter);
        // Begins in the scanning state before any items arrive, so the empty text stays hidden.
        updateState(1);
    }

    @Override
    public void showJunkItems(List<JunkItem> items) {
        // The adapter gets the items on whatever thread calls this; only the follow-up task goes
        // through runOnUiThread.
        adapter.setItems(items);
        runOnUiThread(new n_2(this, 16));
    }

    /** 1: scanning, 2: scanned. */
    public final void updateState(int state) {
        this.state = state;
        scanningView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        // Example: state 2 with an empty adapter shows the empty text and hides the scanning view;
        // state 1 hides the empty text even with no items.
        emptyView.setVisibility(state == 2 && adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
