package ora.lib.main.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.d0_2;
import androidx.annotation.NonNull;

import battery.clean.master.antivirus.ora.R;

import app.callback.ActivityActionClickListener;

import app.main.AppPrefs;

import debugconfig.AdsTestDefaults;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.view.TitleBar;

import compat.ColorResources;

import mainui.CopyrightLongClickListener;
import mainui.DialogShowListener;

import mvp.BaseMvpActivity;

import ui.view.ActivityView;

public class AboutActivity extends BaseMvpActivity<ActivityView> {
    public static final int REQUEST_CODE = 0;

    /**
     * Builds its dialog each time the fragment creates one; the field has a hint and no floating
     * label text.
     */
    public static class TextInputDialogFragment extends com.welvelix.common.ui.dialog.ThinkDialogFragment.ActivityDialogFragment<AboutActivity> {
        public static final int REQUEST_CODE = 0;

        @Override
        @NonNull
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            MaterialEditText materialEditText = new MaterialEditText(getActivity());
            materialEditText.setMetTextColor(ColorResources.ContextColors.getColor(getContext(), R.color.th_dialog_content_text));
            materialEditText.setFloatingLabel(2);
            materialEditText.setHint("Hello?");
            materialEditText.setFloatingLabelText(null);
            materialEditText.setSingleLine(true);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the dialog's horizontal
            // and vertical content padding become margins on both sides.
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            materialEditText.setLayoutParams(layoutParams);
            // 129 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD (128), so typed
            // characters are masked.
            materialEditText.setInputType(129);
            com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder builder = new com.welvelix.common.ui.dialog.ThinkDialogFragment.Builder(getActivity());
            builder.title = "Should I open the door for you?";
            builder.customView = materialEditText;
            builder.e(com.ironsource.sdk.mediation.R.string.ok, null);
            androidx.appcompat.app.AlertDialog dialog = builder.a();
            // The show listener is attached before the dialog is returned, so it is in place
            // before the dialog appears.
            dialog.setOnShowListener(new DialogShowListener(this, dialog, materialEditText));
            return dialog;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        TitleBar.Configure configure = ((TitleBar) findViewById(com.ironsource.sdk.mediation.R.id.title_bar)).getConfigure();
        configure.e(R.string.about);
        configure.g(new ActivityActionClickListener(this, 12));
        configure.a();
        TextView textView = findViewById(R.id.tv_version);
        Context applicationContext = getApplicationContext();
        String versionName = AdsTestDefaults.getVersionName(applicationContext);
        int versionCode = AdsTestDefaults.getVersionCode(applicationContext);
        // The label's current text is kept as a prefix: a label of "Version" with version name
        // "2.1" gives "Version 2.1", and when debug mode is on, a suffix built from "-" and the
        // version code is added; otherwise the third argument is an empty string.
        textView.setText(String.format("%s %s%s", new Object[]{textView.getText(), versionName, AppPrefs.isDebugEnabled(this) ? d0_2.c("-", versionCode) : ""}));
        ((ImageView) findViewById(R.id.iv_icon)).setClickable(true);
        TextView copyRightText = findViewById(R.id.tv_copy_right);
        copyRightText.setClickable(true);
        // Only a long press is handled here; a plain tap does nothing beyond making the text
        // clickable.
        copyRightText.setOnLongClickListener(new CopyrightLongClickListener(this));
    }
}
