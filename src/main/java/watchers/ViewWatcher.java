package watchers;

import android.widget.EditText;

/** Watches the text fields of a screen as they take focus. */
public interface ViewWatcher {
    void bindEditText(EditText view);
}
