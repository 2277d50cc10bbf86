/*
 * Language picker: builds one list item per entry of LANGUAGE_CODES, all sharing one click
 * listener, and marks the saved "language" preference as checked. Entry 0 has no code, and it
 * stays checked when nothing is saved or the saved code matches no entry. In debug mode, entries
 * with a code show the code next to their name.
 */
package ora.lib.main.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.w_2;

import battery.clean.master.antivirus.ora.R;

import app.ui.listener2.ActionClickListener;

import app.main.AppPrefs;

import app.callbacks.MultiCallback3;

import com.applovin.impl.ft_2;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

import language.LanguageUtils;

import languagelist.LanguageAdapter;
import languagelist.LanguageItem;

import logging.Logger2;

import mvp.BaseMvpActivity;

import ui.view.ActivityView;

public class ChooseLanguageActivity extends BaseMvpActivity<ActivityView> {
    public static final Logger2 LOG = new Logger2("ChooseLanguageActivity");
    /**
     * Item indices and the checked index are positions in this array, so reordering it changes
     * which language a saved code maps to.
     */
    public static final String[] LANGUAGE_CODES = {null, "en", "ar", "bg", "cs", "da", "de", "el", "es", "fi", "fr", "hi", "hu", "in", "it", "ja", "kk", "ko", "ms", "my", "nl", "no", "pl", "pt", "ro", "ru", "sk", "sr", "sv", "th", "tr", "uk", "vi", "zh", "zh_TW", "zh_HK"};
    public final MultiCallback3 itemClickListener = new MultiCallback3(this, 14);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_choose_language);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.e(R.string.change_language);
        configure.g(new ActionClickListener(this, 6));
        configure.a();
        ArrayList arrayList = new ArrayList();
        // Defaults to entry 0 when no saved code matches.
        int checkedIndex = 0;
        for (int index = 0; index < LANGUAGE_CODES.length; index++) {
            String name = LanguageUtils.getLanguageName(this, LANGUAGE_CODES[index]);
            if (AppPrefs.isDebugEnabled(this)) {
                String code = LANGUAGE_CODES[index];
                if (code != null) {
                    // The name is rebuilt with the code and braces around it, so only debug builds
                    // show the raw code.
                    name = w_2.d(ft_2.e(name, " {"), LANGUAGE_CODES[index], "}");
                }
            }
            LanguageItem languageItem = new LanguageItem(this, index, name);
            ((ImageView) languageItem.findViewById(R.id.th_iv_checked)).setColorFilter(getColor(com.ironsource.sdk.mediation.R.color.colorPrimary));
            languageItem.setThinkItemClickListener(this.itemClickListener);
            arrayList.add(languageItem);
        }
        ThinkList thinkList = findViewById(R.id.tlv_language);
        SharedPreferences sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        String string = sharedPreferences != null ? sharedPreferences.getString("language", null) : null;
        if (string != null) {
            // Entry 0 has no language code, so the search starts at 1.
            for (int index = 1; index < LANGUAGE_CODES.length; index++) {
                if (LANGUAGE_CODES[index].equals(string)) {
                    // For a saved "de" the loop stops at index 6.
                    checkedIndex = index;
                    break;
                }
            }
        }
        LanguageAdapter languageAdapter = new LanguageAdapter(arrayList);
        // Set before the adapter is attached, so the first draw already shows the checked entry.
        languageAdapter.checkedIndex = checkedIndex;
        thinkList.setAdapter(languageAdapter);
    }
}
