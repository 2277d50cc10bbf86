package ora.lib.applock.business.lockingscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import battery.clean.master.antivirus.ora.R;

/** The locking screen: the code is checked by LockingScreenController; Back goes home. */
public class AppLockingActivity extends Activity {
    public String packageName;
    public EditText codeEditText;
    public TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_app_locking);
        packageName = getIntent().getStringExtra("package_name");
        codeEditText = findViewById(R.id.et_lock_code);
        messageView = findViewById(R.id.tv_lock_message);
        findViewById(R.id.btn_unlock).setOnClickListener(v -> {
            if (LockingScreenController.getInstance(this).unlock(packageName, codeEditText.getText().toString())) {
                finish();
            } else {
                codeEditText.setText("");
                messageView.setText(R.string.msg_wrong_password);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (packageName == null) {
            finishAffinity();
            return;
        }
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
