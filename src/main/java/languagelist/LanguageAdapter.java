/*
 * Hands the base adapter a list view that resets each row's check mark whenever the row is read,
 * so a change to checkedIndex shows on the next read.
 */
package languagelist;

import com.welvelix.common.ui.thinklist.ThinkItemAdapter;

import java.util.AbstractList;
import java.util.List;

/** The language rows; the row at {@link #checkedIndex} shows its check mark when the list takes it. */
public final class LanguageAdapter extends ThinkItemAdapter {
    public int checkedIndex;

    public LanguageAdapter(List<LanguageItem> items) {
        super(new CheckingList(items));
        ((CheckingList) this.items).adapter = this;
    }

    private static final class CheckingList extends AbstractList<LanguageItem> {
        final List<LanguageItem> items;
        LanguageAdapter adapter;

        CheckingList(List<LanguageItem> items) {
            this.items = items;
        }

        @Override
        public LanguageItem get(int index) {
            LanguageItem item = items.get(index);
            item.setChecked(index == adapter.checkedIndex);
            return item;
        }

        @Override
        public int size() {
            return items.size();
        }
    }
}
