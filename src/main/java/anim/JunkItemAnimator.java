package anim;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** Item animator of the junk list: the default moves, without the change cross-fade. */
public class JunkItemAnimator extends DefaultItemAnimator {
    public JunkItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
