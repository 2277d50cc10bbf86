package dialogbase;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** A see-through activity that only hosts a dialog: showDialog runs on first creation. */
public abstract class BaseDialogActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showDialog();
        }
    }

    public abstract void showDialog();
}
