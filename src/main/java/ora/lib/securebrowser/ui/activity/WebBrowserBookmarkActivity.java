/*
 * Lists the browser's bookmarks and lets the user pick, add, edit or delete one. The presenter
 * supplies the list through showBookmarks, which replaces the bookmarks list that the adapter
 * reads. Tapping a row finishes with the URL under "url" for WebBrowserActivity to load. A long
 * press opens BookmarkDialog, which either opens EditBookmarkDialogFragment with the same id or
 * asks the presenter to delete the bookmark. Saving from the edit dialog goes to the presenter's
 * saveBookmark, with a negative id meaning a new bookmark. Row icons are read from favicon files
 * saved by the browser.
 */
package ora.lib.securebrowser.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.callback.ActivityActionClickListener;
import app.callbacks.ActionHandler;
import battery.clean.master.antivirus.ora.R;
import bookmark.BookmarkItem;
import browser.data.FavIconController;
import browser.data.XorInputStream;
import mvp.BaseMvpActivity;
import mvp.BindPresenter;
import ora.lib.securebrowser.ui.presenter.WebBrowserBookmarkPresenter;
import ui.click.EngineReadyDialogClickListener;

/** The browser's bookmarks: open one, add, edit or delete; returns the chosen URL under "url". */
@BindPresenter(WebBrowserBookmarkPresenter.class)
public class WebBrowserBookmarkActivity extends BaseMvpActivity<WebBrowserBookmarkPresenter> implements WebBrowserBookmarkPresenter.View {
    /**
     * The adapter's only data source; it is replaced as a whole each time the presenter sends a
     * list.
     */
    public final List<BookmarkItem> bookmarks = new ArrayList<>();
    private RecyclerView.Adapter<BookmarkHolder> adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser_bookmark);
        TitleBar titleBar = findViewById(R.id.title_bar);
        ArrayList<TitleBar.ButtonItem> items = new ArrayList<>();
        items.add(new TitleBar.ButtonItem(new TitleBar.IconRes(R.drawable.ic_vector_add), new TitleBar.TextRes(R.string.title_add_bookmark), (TitleBar.ButtonClickListener) new ActionHandler(this)));
        titleBar.buttonItems = items;
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.browser_bookmarks);
        configure.setBackListener(new ActivityActionClickListener(this, 17));
        configure.apply();
        emptyView = findViewById(R.id.tv_empty_bookmarks);
        RecyclerView recyclerView = findViewById(R.id.rv_bookmarks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<BookmarkHolder>() {
            @NonNull
            @Override
            public BookmarkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new BookmarkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_bookmark, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull BookmarkHolder holder, int position) {
                BookmarkItem item = bookmarks.get(position);
                // TextUtils.isEmpty covers both null and "", so an untitled bookmark shows its URL
                // twice.
                holder.titleView.setText(TextUtils.isEmpty(item.title) ? item.url : item.title);
                holder.urlView.setText(item.url);
                holder.bindIcon(item.url);
                // Listeners are set on every bind because holders are recycled; each lambda
                // captures the item of this bind, not of an earlier one.
                holder.itemView.setOnClickListener(v -> {
                    // WebBrowserActivity.onActivityResult reads this "url" extra and loads it.
                    setResult(RESULT_OK, new Intent().putExtra("url", item.url));
                    finish();
                });
                holder.itemView.setOnLongClickListener(v -> {
                    BookmarkDialog.newInstance(item).showSafely(WebBrowserBookmarkActivity.this, "BookmarkDialog");
                    return true;
                });
            }

            @Override
            public int getItemCount() {
                return bookmarks.size();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showBookmarks(List<BookmarkItem> items) {
        // Copies the items instead of keeping the caller's list, then rebinds every row.
        bookmarks.clear();
        bookmarks.addAll(items);
        adapter.notifyDataSetChanged();
        // The empty-state text is shown only when the new list has no bookmarks.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    static final class BookmarkHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView titleView;
        final TextView urlView;

        BookmarkHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_fav_icon);
            titleView = view.findViewById(R.id.tv_bookmark_title);
            urlView = view.findViewById(R.id.tv_bookmark_url);
        }

        void bindIcon(String url) {
            // The placeholder is set first so a recycled row never keeps the previous bookmark's
            // icon when this one has no favicon file or opening it fails.
            iconView.setImageResource(R.drawable.ic_browser_square);
            File file = FavIconController.getFaviconFile(url);
            if (file == null || !file.exists()) {
                return;
            }
            // The favicon file is read through XorInputStream with a key set before decoding;
            // try-with-resources closes the stream even if decoding fails.
            try (XorInputStream in = new XorInputStream(file.getAbsolutePath())) {
                in.key = (byte) 154;
                iconView.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                FavIconController.logger.error(null, e);
            }
        }
    }

    /** Options of one bookmark: edit or delete. */
    public static class BookmarkDialog extends ThinkDialogFragment.ActivityDialogFragment<WebBrowserBookmarkActivity> {
        /**
         * Id, title and URL are stored in arguments so the dialog can be rebuilt after recreation
         * without holding the item.
         */
        public static BookmarkDialog newInstance(BookmarkItem item) {
            BookmarkDialog dialog = new BookmarkDialog();
            Bundle args = new Bundle();
            args.putLong("id", item.id);
            args.putString("title", item.title);
            args.putString("url", item.url);
            dialog.setArguments(args);
            return dialog;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = requireArguments();
            long id = args.getLong("id");
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(args.getString("url"));
            // Item 0 edits and item 1 deletes; edit passes the existing id so saving updates this
            // bookmark rather than adding one.
            builder.setItems(new CharSequence[]{getString(R.string.edit), getString(R.string.delete)}, (dialog, which) -> {
                WebBrowserBookmarkActivity activity = (WebBrowserBookmarkActivity) requireActivity();
                if (which == 0) {
                    EditBookmarkDialogFragment.newInstance(id, args.getString("title"), args.getString("url")).showSafely(activity, "EditBookmarkDialogFragment");
                } else {
                    activity.presenterDelegate.getPresenter().deleteBookmark(id);
                }
                dialog.dismiss();
            });
            builder.setNegativeButton(R.string.cancel, new EngineReadyDialogClickListener(this, 1));
            return builder.create();
        }
    }

    /** Title and URL of a bookmark; id -1 adds a new one. */
    public static class EditBookmarkDialogFragment extends ThinkDialogFragment.ActivityDialogFragment<WebBrowserBookmarkActivity> {
        /**
         * A negative id selects the "add" title and is passed unchanged to saveBookmark.
         */
        public static EditBookmarkDialogFragment newInstance(long id, String title, String url) {
            EditBookmarkDialogFragment dialog = new EditBookmarkDialogFragment();
            Bundle args = new Bundle();
            args.putLong("id", id);
            args.putString("title", title);
            args.putString("url", url);
            dialog.setArguments(args);
            return dialog;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = requireArguments();
            long id = args.getLong("id");
            View view = View.inflate(getContext(), R.layout.dialog_edit_bookmark, null);
            EditText titleEdit = view.findViewById(R.id.et_bookmark_title);
            EditText urlEdit = view.findViewById(R.id.et_bookmark_url);
            titleEdit.setText(args.getString("title"));
            urlEdit.setText(args.getString("url"));
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(id < 0 ? R.string.title_add_bookmark : R.string.title_edit_bookmark);
            builder.setView(view);
            builder.setPositiveButton(R.string.save, (dialog, which) -> {
                // A URL that is empty after trimming saves nothing; the title is not trimmed and
                // may be empty, in which case the list shows the URL instead.
                String url = urlEdit.getText().toString().trim();
                if (!url.isEmpty()) {
                    ((WebBrowserBookmarkActivity) requireActivity()).presenterDelegate.getPresenter().saveBookmark(id, titleEdit.getText().toString(), url);
                }
            });
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }
    }
}
