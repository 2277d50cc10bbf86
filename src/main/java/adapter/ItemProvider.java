/*
 * Abstract item source that reports a count, builds page views and per-position tabs, and carries
 * a DataSetObservable for change notices.
 */
package adapter;

import android.content.Context;
import android.database.DataSetObservable;

import pages.PageView;

import tabs.TabView;

public abstract class ItemProvider {

    public abstract int getCount();

    public abstract PageView createPageView(Context context);

    public abstract TabView createTab(int position, Context context);

    public final DataSetObservable observable = new DataSetObservable();
}
