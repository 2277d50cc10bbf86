// Stand-in for Material's exposed-dropdown end icon internals as the merged dispatcher androidx.activity.n_2
// case 2 calls them; the app shows no exposed dropdown.
package dropdown;

import android.widget.AutoCompleteTextView;

public class DropdownController {
    public AutoCompleteTextView autoCompleteView;
    public boolean popupShowing;

    public void onPopupShowingChanged(boolean showing) {
    }
}
