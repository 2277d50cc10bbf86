/*
 * List adapter offering apps that can be added as games: each row shows an icon and a label and
 * carries an add button. Pressing the button resolves the row's app and passes it to addGame on
 * the presenter of the hosting add-game activity, which is reached through the listener's owner.
 * The activity, the games list and the listener are public fields set from outside, and binding
 * and clicks read them directly.
 */
package lantevik;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import java.util.List;

import ora.lib.gameassistant.model.GameApp;
import ora.lib.gameassistant.ui.activity.AddGameActivity;

import ora.lib.gameassistant.ui.presenter.AddGamePresenter;

import app.callbacks.MultiListener;

import mvp.BaseMvpActivity;

public final class GameAddAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<GameApp> games;
    public AddGameListener listener;

    @Override
    public final int getItemCount() {
        // A null games list is treated as empty.
        return games == null ? 0 : games.size();
    }

    @Override
    public final long getItemId(int position) {
        GameApp fileInfo = games.get(position);
        // Ids come from the app's hashCode, so two equal apps share an id.
        return fileInfo.hashCode();
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = o_2.c(parent, R.layout.list_item_game_boost_add_app, parent, false);
        return new AddGameViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AddGameViewHolder addGameViewHolder = (AddGameViewHolder) holder;
        GameApp gameApp = games.get(position);
        Activity activity = this.activity;
        com.bumptech.glide.Glide.with(activity).load(gameApp).into(addGameViewHolder.iconView);
        addGameViewHolder.labelView.setText(gameApp.getLabel(activity));
    }

    public interface AddGameListener {
    }

    public final class AddGameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView iconView;
        public final TextView labelView;

        public AddGameViewHolder(View parent) {
            super(parent);
            this.iconView = parent.findViewById(R.id.iv_logo);
            this.labelView = parent.findViewById(R.id.tv_label);

            // Only the add button reacts to clicks; the row itself gets no click listener.
            Button addBtn = parent.findViewById(R.id.btn_add);
            addBtn.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            int position = getBindingAdapterPosition();
            // A negative position means the row is not bound to the adapter, so the press is
            // dropped.
            if (position < 0) {
                return;
            }

            // The size check guards against a list that shrank after binding, and without a
            // listener there is no owner through which to reach the activity.
            if (position >= games.size() || listener == null) {
                return;
            }

            GameApp app = games.get(position);
            // Hand the chosen game to the hosting activity's presenter
            BaseMvpActivity host = (AddGameActivity) ((MultiListener) listener).owner;
            ((AddGamePresenter) host.presenterDelegate.getPresenter()).addGame(app);
        }
    }
}
