/*
 * Screen for setting the app-lock security question and answer. onCreate shows the question stored
 * in the private "app_lock" preferences, or the first entry of the retrieve_pwd_questions array
 * when none is stored. It fills the answer field with the stored answer decrypted using
 * AppLockConstants.ENCRYPTION_KEY, then attaches click handlers to the question row, the save
 * button and the skip link. QuestionPickerDialog lists every question from the same array as
 * checkable items and hands clicks to a QuestionSelectListener.
 */
package ora.lib.applock.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import applock.AppLockConstants;

import battery.clean.master.antivirus.ora.R;

import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import crypto.AesUtils;

import java.util.ArrayList;

import listeners.BackClickListener;
import listeners.QuestionSelectListener;

public class SecurityQuestionActivity extends BaseAppLockActivity {
    public static final int DEFAULT_QUESTION_INDEX = 0;
    public EditText answerEditText;
    /**
     * Read from the "intent_is_init_app_lock" extra with a default of false; in this class it only
     * decides whether the skip link is forced visible.
     */
    public boolean isInitAppLock;
    public TextView questionView;

    /**
     * Picker dialog hosted by a SecurityQuestionActivity, built fresh from the string array each
     * time onCreateDialog runs.
     */
    public static class QuestionPickerDialog extends ThinkDialogFragment.ActivityDialogFragment<SecurityQuestionActivity> {
        public static final int DEFAULT_SELECTED_INDEX = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Context context = getContext();
            int defaultQuestionIndex = SecurityQuestionActivity.DEFAULT_QUESTION_INDEX;
            // Building one item per array entry keeps list positions equal to array indexes, so
            // index 0 here is the same question onCreate falls back to.
            String[] securityQuestions = context.getResources().getStringArray(R.array.retrieve_pwd_questions);
            ArrayList<ThinkDialogFragment.ListItem> questionItems = new ArrayList<>(securityQuestions.length);
            int index = 0;
            // Build one selectable list item per question
            for (String question : securityQuestions) {
                ThinkDialogFragment.ListItem questionItem = new ThinkDialogFragment.ListItem(question);
                // When the list is built, only the item at the default question index starts checked.
                boolean checked = index == defaultQuestionIndex;
                questionItem.checked = checked;
                questionItems.add(questionItem);
                index++;
            }
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(getContext());
            builder.setTitle(R.string.question);
            // The listener receives the same list object the builder shows, so it sees the items
            // and their checked flags.
            QuestionSelectListener selectListener = new QuestionSelectListener(0, this, questionItems);
            builder.items = questionItems;
            builder.onItemClickListener = selectListener;
            return builder.create();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applock_security_question);
        this.isInitAppLock = getIntent().getBooleanExtra("intent_is_init_app_lock", false);
        // The title bar id is taken from a different R class than the other views on this screen.
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.setTitle(R.string.title_set_security_question);
        configure.setOnBackClickListener(new BackClickListener(this));
        configure.apply();
        findViewById(R.id.v_question).setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b_2(this, 3));
        this.questionView = findViewById(R.id.tv_question);
        // Both preference reads use the same private "app_lock" file; a null preferences object is
        // handled as if no value were stored.
        SharedPreferences preferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        String question = preferences == null ? null : preferences.getString("security_question", null);
        // With nothing stored, the first array entry is shown, which matches the dialog's default
        // index 0.
        if (question == null) {
            question = getResources().getStringArray(R.array.retrieve_pwd_questions)[0];
        }
        this.questionView.setText(question);
        this.answerEditText = findViewById(R.id.et_answer);
        SharedPreferences preferences2 = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        String encryptedAnswer = preferences2 == null ? null : preferences2.getString("encrypted_security_answer", null);
        String answer = null;
        // A missing or empty stored answer skips decryption, so answer stays null and the field
        // shows no text.
        if (!TextUtils.isEmpty(encryptedAnswer)) {
            answer = AesUtils.decrypt(AppLockConstants.ENCRYPTION_KEY, encryptedAnswer);
        }
        this.answerEditText.setText(answer);
        findViewById(R.id.btn_save).setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 8));
        View tvSkip = findViewById(R.id.tv_skip);
        tvSkip.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 6));
        // Outside initial app lock setup, the skip link keeps its visibility from the layout.
        if (this.isInitAppLock) {
            tvSkip.setVisibility(View.VISIBLE);
        }
    }
}
