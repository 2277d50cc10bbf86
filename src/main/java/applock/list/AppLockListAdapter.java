/*
 * Flat list of apps with a lock toggle on each row, optionally preceded by one header row that
 * shows headerInfo with its summary as a tappable link. headerVisible shifts every app position by
 * one, and getItemCount, getItemId, getItemViewType and the bind and click code all apply that
 * same shift. A tap on a lock icon either deletes an already locked app's row from the locked_app
 * table at once or passes an unlocked app to the owning fragment's presenter, then flips the app's
 * locked flag.
 */
package applock.list;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.o_2;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.util.HashSet;
import java.util.List;

import applock.ui.AppLockAppListFragment;
import app.database.DatabaseOpenHelper;
import applockmodel.AppInfo;
import app.glide.GlideRequests;
import applock.LockManager;
import ora.lib.applock.config.ConfigChangeController;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import spans.ColoredClickableSpan;
import ui.view.ClipSelectionView;

public final class AppLockListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.b_2 {

    /**
     * When set, this must be an AppLockAppListFragment.AdapterListener, because every click path
     * casts it to that type to reach the fragment's presenter.
     */
    public AppLockListener listener;
    public final FragmentActivity activity;
    public List<AppInfo> items;
    /**
     * Read only when headerVisible is true; its title and summary must be non-null because the
     * header bind measures and concatenates them.
     */
    public InfoItem headerInfo;
    /**
     * Defaults to true, which keeps isEmpty false until a caller sets it to false.
     */
    public boolean loaded = true;
    public boolean headerVisible = false;

    public AppLockListAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // With the header on, one extra row precedes the apps: 5 apps give 6 rows, and a null list
        // still gives the single header row.
        if (!headerVisible) {
            return items == null ? 0 : items.size();
        } else {
            return items == null ? 1 : 1 + items.size();
        }
    }

    @Override
    public long getItemId(int position) {
        if (getItemViewType(position) == 0) {
            // The header row has a fixed id kept apart from app ids, which come from the package
            // name's hash.
            return -2137403731;
        } else {
            // Skips past the header: when it is shown, position 3 maps to items[2].
            int realPosition = headerVisible ? position - 1 : position;
            return items.get(realPosition).packageName.hashCode();
        }
    }

    @Override
    public boolean isEmpty() {
        // Reports empty only when loaded is false and there are no rows at all, header included.
        return !loaded && getItemCount() <= 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header, and only at position 0 while headerVisible; every other position
        // is an app row of type 1.
        return headerVisible && position == 0 ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = o_2.c(parent, R.layout.list_item_applock_item, parent, false);
            return new AppItemViewHolder(view);
        } else {
            View view = o_2.c(parent, R.layout.view_applock_items_header, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            int realPosition = headerVisible ? position - 1 : position;
            AppInfo appInfo = items.get(realPosition);
            AppItemViewHolder itemHolder = (AppItemViewHolder) holder;
            // The holder keeps its own copy of the lock flag because its click handler flips it
            // without a rebind.
            itemHolder.locked = appInfo.locked;
            if (itemHolder.locked) {
                itemHolder.lockIcon.setImageResource(R.drawable.ic_vector_lock);
            } else {
                itemHolder.lockIcon.setImageResource(R.drawable.ic_vector_unlock);
            }
            FragmentActivity context = activity;
            GlideRequests.with(context)
                    .load(appInfo)
                    .placeholder(android.R.drawable.sym_def_app_icon)
                    .into(itemHolder.appIcon);
            // The label is loaded before it is read, so the text is filled even on the first bind.
            appInfo.loadLabel(context);
            itemHolder.appName.setText(appInfo.label);
        } else {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.headerIcon.setImageResource(headerInfo.iconRes);
            headerHolder.headerText.setText(headerInfo.title);
            TextView textView = headerHolder.headerText;
            // Runs later on the view's message queue and replaces the plain title set just above
            // with the title followed by a clickable summary.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    // Builds "title summary " and spans only the summary: title "Apps" (length 4)
                    // with summary "Help" gives a span from index 5 to 9, covering "Help".
                    int start = headerInfo.title.length();
                    String content = new StringBuilder(headerInfo.title).insert(start, " " + headerInfo.summary).toString();
                    int linkColor = Color.parseColor("#2A6EF6");
                    SpannableString ss = new SpannableString(content + " ");
                    ColoredClickableSpan span = new ColoredClickableSpan(linkColor) {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // The summary link and the action button both hand headerInfo to the
                            // fragment's presenter, which must implement ClipSelectionView.
                            if (listener != null) {
                                InfoItem item = headerInfo;
                                ((ClipSelectionView) ((AppLockAppListFragment.AdapterListener) listener).fragment.presenterDelegate.getPresenter()).showClipContent(item);
                            }
                        }
                    };
                    ss.setSpan(span, start + 1, start + 1 + headerInfo.summary.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // LinkMovementMethod is what routes taps on the span to its onClick.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(ss);
                }
            });

        }
    }


    /**
     * Has no methods; the adapter reaches the fragment by casting an instance to
     * AppLockAppListFragment.AdapterListener.
     */
    public interface AppLockListener {
    }


    public final class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView headerIcon;
        public final TextView headerText;

        public HeaderViewHolder(View view) {
            super(view);
            headerIcon = view.findViewById(R.id.iv_icon);
            headerText = view.findViewById(R.id.tv_title);
            Button actionView = view.findViewById(R.id.btn_action);
            actionView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                InfoItem item = headerInfo;
                ((ClipSelectionView) ((AppLockAppListFragment.AdapterListener) listener).fragment.presenterDelegate.getPresenter()).showClipContent(item);
            }
        }
    }


    public final class AppItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public boolean locked = false;
        public final ImageView appIcon;
        public final TextView appName;
        public final ImageView lockIcon;

        public AppItemViewHolder(View view) {
            super(view);
            appIcon = view.findViewById(R.id.iv_icon);
            appName = view.findViewById(R.id.tv_name);
            lockIcon = view.findViewById(R.id.iv_select);
            // Taps are registered on the lock icon only, not on the whole row.
            lockIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (locked) {
                locked = false;
                lockIcon.setImageResource(R.drawable.ic_vector_unlock);
            } else {
                locked = true;
                lockIcon.setImageResource(R.drawable.ic_vector_lock);
            }
            int position = getBindingAdapterPosition();
            // getBindingAdapterPosition returns a negative value while the row is being removed or
            // rebound; such taps stop here.
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            int realPosition = position;
            if (headerVisible) {
                realPosition--;
            }
            AppInfo app = items.get(realPosition);
            if (listener == null) return;
            AppLockAppListFragment fragment = ((AppLockAppListFragment.AdapterListener) listener).fragment;
            // The fragment must be hosted by AppLockMainActivity; a detached fragment returns null
            // and the tap ends here.
            AppLockMainActivity context = (AppLockMainActivity) fragment.getContext();
            if (context == null) {
                return;
            }
            // A locked app is unlocked at once by deleting its locked_app row by package name; the
            // config-change notice goes out only when a row was actually removed.
            if (app.locked) {
                LockManager pm = LockManager.getInstance(context);
                String[] whereArgs = new String[]{app.packageName};
                int delCount = ((DatabaseOpenHelper) pm.dao.dbHelper).getWritableDatabase().delete("locked_app", "package_name = ?", whereArgs);
                boolean success = delCount > 0;
                if (success) {
                    ConfigChangeController.notifyConfigChanged(4, pm.context);
                }
            } else {
                // Locking goes through the presenter instead, with a set holding only this app.
                HashSet<AppInfo> selectedItems = new HashSet<>();
                selectedItems.add(app);
                fragment.presenterDelegate.getPresenter().showSelectedItems(selectedItems);
            }
            // The model flag flips in both branches, after the delete or the lock request has been
            // issued.
            app.locked = !app.locked;
        }
    }

}
