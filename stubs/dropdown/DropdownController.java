// Stand-in for Material's DropdownMenuEndIconDelegate (package-private in com.google.android.material.textfield)
// as the library copy androidx.activity.n_2 case 2 calls it; the app shows no exposed dropdown.
package dropdown;

import android.widget.AutoCompleteTextView;

public class DropdownController {
    public AutoCompleteTextView autoCompleteView;
    public boolean popupShowing;

    public void onPopupShowingChanged(boolean showing) {
    }
}
