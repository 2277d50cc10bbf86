// Stand-in for the fast-scroll library's popup text source as androidx.activity.n_2 case 9 asks it.
package fastscroll;

public interface PopupTextProvider {
    CharSequence getPopupText();
}
