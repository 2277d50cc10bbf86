/*
 * Lets the user edit a URL prefilled from the "url" extra and returns the trimmed text under
 * "url". The keyboard's Go action and the Go button both end in go(). Empty input finishes without
 * setting a result, so the caller sees a cancel.
 */
package ora.lib.securebrowser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import battery.clean.master.antivirus.ora.R;

/** Edits the browser's URL; returns it under "url". */
public class WebBrowserEditUrlActivity extends AppCompatActivity {
    private EditText urlEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser_edit_url);
        urlEdit = findViewById(R.id.et_url);
        urlEdit.setText(getIntent().getStringExtra("url"));
        // Selects the whole URL so typing replaces it rather than appending.
        urlEdit.selectAll();
        urlEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                go();
                return true;
            }
            // Other editor actions are left to the default handling.
            return false;
        });
        findViewById(R.id.btn_go).setOnClickListener(v -> go());
    }

    private void go() {
        String url = urlEdit.getText().toString().trim();
        // Only non-empty text is returned; otherwise the default cancelled result stands.
        if (!TextUtils.isEmpty(url)) {
            setResult(RESULT_OK, new Intent().putExtra("url", url));
        }
        finish();
        // Turns off the closing animation so returning to the browser is instant.
        overridePendingTransition(0, 0);
    }
}
