/*
 * Describes the Tools tab for the tab controller. Its title comes from the tools string resource,
 * read through the given MainActivity, and it supplies one icon for the normal state and another
 * for the highlighted state.
 */
package app.toolkit;

import android.content.Context;

import androidx.annotation.NonNull;

import battery.clean.master.antivirus.ora.R;

import navigation.TabController;

import ora.battery.ui.activity.MainActivity;

public class ToolsMenuItem implements TabController.TabItem {
    @NonNull
    public final Context context;

    public ToolsMenuItem(@NonNull MainActivity context) {
        this.context = context;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.tools);
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_vector_toolkit;
    }

    @Override
    public int getHighlightIconRes() {
        return R.drawable.ic_vector_toolkit_highlight;
    }
}
