/*
 * Binds update-content strings for a SimpleAdapter: it writes them into the
 * tv_list_item_update_content TextView and marks other views as handled. A null value returns
 * false, so SimpleAdapter applies its default binding.
 */
package app.ui.listener2;

import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import battery.clean.master.antivirus.ora.R;

public final class UpdateContentViewBinder implements SimpleAdapter.ViewBinder {

    @Override
    public final boolean setViewValue(View view, Object obj, String str) {
        if (obj == null) {
            return false;
        }
        if (view.getId() != R.id.tv_list_item_update_content) {
            return true;
        }
        ((TextView) view).setText((String) obj);
        return true;
    }
}
