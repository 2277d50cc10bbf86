/*
 * Developer tool that opens news in the reader activity. onCreate builds a one-row list whose row
 * click goes to a tagged callback on this activity, and the nested dialogs offer the two ways to
 * pick what to open. ShowNewsDialogFragment either opens the URL dialog or loads the last cached
 * news item and passes its URL, tracking id and title to NewsActivity.launch with the delay flag
 * off. InputDialogFragment builds an edit box with OK and Cancel buttons and hands both the dialog
 * and the edit box to a show listener.
 */
package ora.lib.news.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.thinklist.ThinkItemAdapter;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ValueThinkItem;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import app.calvaria.CalvaRiaCache;
import app.callback.ActivityActionClickListener;
import app.callbacks.TaggedCallbackAdapter;
import app.news.NewsItem;
import app.news.web.DeveloperDialogShowListener;
import battery.clean.master.antivirus.ora.R;
import mvp.BaseMvpActivity;
import ui.view.ActivityView;

/** Developer screen of the news reader: open the last pushed news or any URL in the reader. */
public class NewsDeveloperActivity extends BaseMvpActivity<ActivityView> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_developer);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_news_developer);
        configure.setBackListener(new ActivityActionClickListener(this, 15));
        configure.apply();
        ArrayList<ValueThinkItem> items = new ArrayList<>();
        // This is the only row, so the list adapter holds a single item.
        ValueThinkItem showNews = new ValueThinkItem(this, 1, getString(R.string.show_news));
        showNews.setThinkItemClickListener(new TaggedCallbackAdapter(this, 0));
        items.add(showNews);
        ((ThinkList) findViewById(R.id.tl_main)).setAdapter(new ThinkItemAdapter(items));
    }

    /** Choice between the last pushed news and a URL typed in. */
    public static class ShowNewsDialogFragment extends ThinkDialogFragment<NewsDeveloperActivity> {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.show_news);
            // The item order fixes the index: which is 0 for the last pushed news and 1 for the
            // URL input. Any index other than 1 takes the last-news branch.
            builder.setItems(new CharSequence[]{getString(R.string.open_last_news), getString(R.string.input_news_url)}, (dialog, which) -> {
                if (which == 1) {
                    // The new dialog is shown on the activity's fragment manager, not this
                    // fragment's child manager, so it stays up after this dialog is dismissed
                    // below.
                    new InputDialogFragment().show(requireActivity().getSupportFragmentManager(), "InputDialogFragment");
                } else {
                    NewsItem item = CalvaRiaCache.loadLastNews(requireContext());
                    // When nothing is cached the result is null, and a toast replaces the launch.
                    if (item == null) {
                        Toast.makeText(requireContext(), R.string.msg_no_news, Toast.LENGTH_SHORT).show();
                    } else {
                        NewsActivity.launch(item.contentUrl, requireActivity(), item.trackingId, item.newsTitle, false);
                    }
                }
                // The dialog closes after either choice, including the case where only the no-news
                // toast was shown.
                dialog.dismiss();
            });
            return builder.create();
        }
    }

    /** A URL field; its OK button (set when shown) opens the URL in the news reader. */
    public static class InputDialogFragment extends ThinkDialogFragment<NewsDeveloperActivity> {
        public static final int DEFAULT_VALUE = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            MaterialEditText editText = new MaterialEditText(getContext());
            editText.setHint(R.string.input_news_url);
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.input_news_url);
            builder.setView(editText);
            // Both buttons start with no listener of their own; in an AlertDialog such a button
            // only dismisses the dialog.
            builder.setPositiveButton(R.string.ok, null);
            builder.setNegativeButton(R.string.cancel, null);
            AlertDialog dialog = builder.create();
            // The show listener runs once the dialog is on screen, when its buttons exist and can
            // be reached through the dialog.
            dialog.setOnShowListener(new DeveloperDialogShowListener(this, dialog, editText));
            return dialog;
        }
    }
}
