package recommend;

import android.view.View;

/** A click on a recommendation card's feature button. */
public interface CardClickListener extends View.OnClickListener {
}
