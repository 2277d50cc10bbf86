/*
 * List adapter for games already in the assistant; it loads each row's icon through GlideRequests
 * and takes its label from the app. The constructor starts with an empty list, so the count is
 * zero until games is replaced. A long press on a row opens a removal confirmation dialog on the
 * hosting main activity and passes the app and its adapter position in the dialog's arguments.
 * Plain row clicks are only logged, and the add button gets its own listener built from this
 * holder.
 */
package lantevik;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.d0_2;
import androidx.activity.o_2;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import com.vungle.ads.p0_2;

import app.glide.GlideRequests;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import ora.lib.gameassistant.model.GameApp;
import ora.lib.gameassistant.ui.activity.GameAssistantMainActivity;

public final class GameListAdapter extends RecyclerView.Adapter {
    /**
     * Logger tagged with the adapter's simple class name, shared by the binding and click
     * handlers.
     */
    public static final Logger2 LOG = new Logger2(GameListAdapter.class.getSimpleName());
    public final FragmentActivity activity;
    public List<GameApp> games;
    public ListListener listener;

    public GameListAdapter(@NonNull FragmentActivity activity) {
        this.activity = activity;
        games = new ArrayList<>();
        // Stable ids stay off, since no per-item id is supplied; this is set in the
        // constructor.
        setHasStableIds(false);
    }

    @Override
    public final int getItemCount() {
        // A null games list counts as zero rows.
        return games == null ? 0 : games.size();
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View gameListView = o_2.c(viewGroup, R.layout.list_item_game_assistant_app, viewGroup, false);
        return new GameViewHolder(gameListView);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GameViewHolder gameViewHolder = (GameViewHolder) holder;
        LOG.debug(d0_2.c("==> onBindViewHolder position: ", position));
        GameApp gameApp = games.get(position);
        FragmentActivity activity = this.activity;
        GlideRequests.with(activity).load(gameApp).into(gameViewHolder.iconView);
        gameViewHolder.labelView.setText(gameApp.getLabel(activity));
    }

    public final class GameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final GameListAdapter adapter = GameListAdapter.this;
        public final ImageView iconView;
        public final TextView labelView;

        public GameViewHolder(View gameListView) {
            super(gameListView);
            this.iconView = gameListView.findViewById(R.id.iv_logo);
            this.labelView = gameListView.findViewById(R.id.tv_label);
            Button addBtn = gameListView.findViewById(R.id.btn_add);
            // The whole row receives both click and long-click events, while the add button has a
            // separate handler.
            gameListView.setOnClickListener(this);
            gameListView.setOnLongClickListener(this);
            addBtn.setOnClickListener(new p0_2(this, 4));
        }

        @Override
        public final void onClick(View view) {
            LOG.debug("==> onClick");
        }

        @Override
        public final boolean onLongClick(View view) {
            LOG.debug("==> onLongClick");

            int position = getBindingAdapterPosition();
            // Returning true even when nothing is done consumes the long press, so no plain click
            // follows it.
            if (listener == null) {
                return true;
            }
            // A press during a pending layout has no valid position (-1).
            if (position == RecyclerView.NO_POSITION) {
                return true;
            }
            // The position is read once and reused for both the lookup and the dialog arguments,
            // so both refer to the same row.
            GameApp app = games.get(position);
            GameAssistantMainActivity appListListener = (GameAssistantMainActivity) activity;
            // Ask for confirmation before the game is removed from the list
            GameAssistantMainActivity.RemoveGameConfirmDialogFragment dialog = new GameAssistantMainActivity.RemoveGameConfirmDialogFragment();
            Bundle bundle = new Bundle();
            // Storing the app with putParcelable requires GameApp to be Parcelable; the int keeps
            // the row position, for example 2 for the third row.
            bundle.putParcelable("key_file_info", app);
            bundle.putInt("key_adapter_position", position);
            dialog.setArguments(bundle);
            // The dialog is shown on the main activity under the tag ConfirmDeleteDialogFragment,
            // and the cast above requires the adapter's activity to be of that class.
            dialog.showSafely(appListListener, "ConfirmDeleteDialogFragment");
            return true;
        }
    }

    public interface ListListener {
    }
}
