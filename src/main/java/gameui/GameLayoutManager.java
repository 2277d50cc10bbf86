package gameui;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** Four games a row on the game assistant's main screen. */
public final class GameLayoutManager extends GridLayoutManager {
    public GameLayoutManager(Context context) {
        super(context, 4);
    }
}
