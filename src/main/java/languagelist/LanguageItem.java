package languagelist;

import android.content.Context;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.thinklist.ThinkItem;

/** A language row with a check mark on the chosen one. */
public final class LanguageItem extends ThinkItem {
    public LanguageItem(Context context, int id, String name) {
        super(context, R.layout.list_item_language, id, name);
    }

    public void setChecked(boolean checked) {
        findViewById(R.id.th_iv_checked).setVisibility(checked ? VISIBLE : INVISIBLE);
    }
}
